/*
 * Keeps an in-memory list of photos keyed by node id and type, and turns their stored bytes into
 * Android bitmaps, cocos2d sprites or textures. A lookup that misses adds an empty placeholder. It
 * then either queues that placeholder in pendingItems or sends a photo request through the game
 * connection. When the reply arrives, updateCacheItem fills the placeholder's bytes and later
 * lookups return it. Eviction removes items that hold data and are not system icons, scanning from
 * the earliest added.
 */
package blog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.game.group.GameController;
import codec.StringEncryptor;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class PhotoCache {
	public static int maxItems = 10;
	/**
	 * Entries in insertion order; each (nodeId, type) pair appears at most once, since
	 * findCacheItem adds only after its scan finds no match.
	 */
	private Vector items = new Vector();
	public static final String CACHE_TAG = StringEncryptor.getInstance()
			.decode("JSgqKiwkNiwvLyEr");
	private static PhotoCache instance;
	/**
	 * Holds placeholders waiting for a download from photoBaseUrl; findCacheItem adds to it and
	 * nothing in this class removes from it.
	 */
	public ArrayList pendingItems = new ArrayList();

	public PhotoCache() {
	}

	// Record store lookup is not available; nothing is ever found here.
	private CacheItem FindPhotoInRs(int nodeId, byte type) {
		CacheItem item = null;
		return item;
	}

	/**
	 * Keeps placeholders whose data is still null, so a pending photo is not re-requested, and
	 * keeps any item whose node id matches a system icon.
	 */
	private boolean canbeDeleted(CacheItem item) {
		if (item.data != null) {
			for (int i = 0; i < GameController.systemIcons.length; i++) {
				if (GameController.systemIcons[i].nodeId == item.nodeId)
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Types 7, 9, 13 and 14 are the ones findCacheItem also looks up in the record store after a
	 * memory miss.
	 */
	private boolean cacheInRecordstore(byte type) {
		switch (type) {
		case 7:
		case 9:
		case 13:
		case 14:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Drops the singleton so the next getInstance call builds a new, empty cache.
	 */
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Any type without its own case, such as 6 or 9, keeps the pageHeight square default; type 4
	 * is screen width by screen height less 40.
	 */
	public static short[] getDimensionByType(byte type) {
		short width;
		short height;
		width = height = (short) MenuActions.pageHeight;
		switch (type) {
		case 1:
			width = height = (short) MenuActions.pageHeight;
			break;
		case 2:
			width = height = 40;
			break;
		case 3:
			width = height = (short) MenuActions.pageMargin;
			break;
		case 4:
			width = (short) GameController.getWidth();
			height = (short) (GameController.getHeight() - 40);
			break;
		case 5:
			width = height = (short) MenuActions.pageWidth;
			break;
		case 7:
			width = height = (short) MenuActions.listPageSize;
			break;
		case 8:
			width = height = (short) MenuActions.refreshInterval;
			break;
		case 10:
			width = height = (short) MenuActions.pageHeight;
			break;
		case 13:
			width = height = 40;
			break;
		case 14:
			width = height = (short) MenuActions.pageHeight;
			break;
		case 15:
			width = height = 400;
			break;
		case 16:
			width = height = (short) MenuActions.pageHeight;
			break;
		default:
			break;
		}
		return new short[] { width, height };
	}

	public static PhotoCache getInstance() {
		if (instance == null)
			instance = new PhotoCache();
		return instance;
	}

	public void deleteAllItems() {
		items.removeAllElements();
	}

	/**
	 * Removes only the first match; afterwards the next findCacheItem for that pair misses and
	 * requests the photo again.
	 */
	public void deleteItemByNodeID(int nodeId, byte type) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CacheItem item = (CacheItem) items.elementAt(i);
			if (item.nodeId == nodeId && item.type == type) {
				items.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * Unlike the overload taking a CacheItem, this one crops the image to a circle before building
	 * the sprite; any decode error yields null.
	 */
	public CCSprite findCPhoto(int nodeId, byte type) {
		CCSprite node = null;
		CacheItem cit = findCacheItem(nodeId, type);
		try {
			if (cit != null) {
				// Image bytes start at offset 13 of the stored reply, which still holds its
				// header.
				Bitmap img = BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
				img = getCroppedBitmap(img);
				node = CCSprite.sprite(img, null);
			}
		} catch (Exception e) {
		}
		return node;
	}

	public CCSprite findCPhoto(CacheItem cit) {
		CCSprite node = null;
		try {
			if (cit != null) {
				Bitmap img = BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
				node = CCSprite.sprite(img, null);
			}
		} catch (Exception e) {
		}
		return node;
	}

	public CCTexture2D findCTexturePhoto(int nodeId, byte type) {
		CCTexture2D texture = null;
		CacheItem cit = findCacheItem(nodeId, type);
		try {
			if (cit != null) {
				Bitmap img = BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
				texture = CCTextureCache.sharedTextureCache().addImage(img, null);
			}
		} catch (Exception e) {
		}
		return texture;
	}

	public CCTexture2D findCTexturePhoto(CacheItem cit) {
		CCTexture2D texture = null;
		try {
			if (cit != null) {
				Bitmap img = BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
				texture = CCTextureCache.sharedTextureCache().addImage(img, null);
			}
		} catch (Exception e) {
		}
		return texture;
	}

	/**
	 * Returns the item only once its data has arrived; null means the photo is still pending or
	 * was just requested.
	 */
	public CacheItem findCacheItem(int nodeId, byte type) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CacheItem item = (CacheItem) items.elementAt(i);
			// A placeholder found here returns null without sending another request, so each photo
			// is requested once until deleted or filled.
			if (item.nodeId == nodeId && item.type == type) {
				if (item.data != null)
					return item;
				else
					return null;
			}
		}
		if (cacheInRecordstore(type)) {
			CacheItem item = FindPhotoInRs(nodeId, type);
			if (item != null && item.data != null)
				return item;
		}
		// Null data marks the placeholder as pending, which also keeps canbeDeleted from evicting
		// it.
		CacheItem item = new CacheItem(nodeId, type, (short) 0, (short) 0, null);
		items.addElement(item);
		// request photo
		short[] dim = getDimensionByType(type);
		// The compound assignment casts the scaled size back to short; for example, type 2 at
		// layoutScale 2 requests 80 by 80.
		dim[0] *= GameController.layoutScale;
		dim[1] *= GameController.layoutScale;

		// With a non-empty photoBaseUrl and photoDownloadFailures below 4, the item is only queued in pendingItems
		// and no request is sent here.
		if (!GameController.photoBaseUrl.equals("")
				&& GameController.photoDownloadFailures < 4) {
			pendingItems.add(item);
		} else {
			GameController.connection.sendGetPhotoReq(nodeId, type, dim[0],
					dim[1]);

		}

		return null;
	}

	public Bitmap findPhoto(int nodeId, byte type) {
		CacheItem cit = findCacheItem(nodeId, type);
		try {
			if (cit != null)
				return BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
		} catch (Exception e) {
		}
		return null;
	}

	public Bitmap findPhoto(CacheItem cit) {
		try {
			if (cit != null)
				return BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
		} catch (Exception e) {
		}
		return null;
	}

	public Bitmap findPhoto2(int nodeId, byte type) {
		CacheItem cit = findCacheItem(nodeId, type);
		try {
			if (cit != null)
				return BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
		} catch (Exception e) {
		}
		return null;
	}

	public Bitmap findPhoto2(CacheItem cit) {
		try {
			if (cit != null)
				return BitmapFactory.decodeByteArray(cit.data, 13,
						cit.data.length - 13);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Paints an opaque circle of radius width/2 at the centre, then SRC_IN draws the source only
	 * over that circle and leaves the rest transparent. For an 80x60 bitmap the circle has radius
	 * 40 at (40,30), so the bitmap edges cut off its top and bottom.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public void insertToRecordStore(int nodeId, byte type, short w, short h,
			byte[] data) {
	}

	/**
	 * i advances only when an item is kept, because removeElementAt shifts the next item into slot
	 * i.
	 */
	public void releaseAllCache() {
		int i = 0;
		while (items.size() > i) {
			CacheItem item = (CacheItem) items.elementAt(i);
			if (canbeDeleted(item)) {
				items.removeElementAt(i);
				continue;
			} else
				i++;
		}
	}

	public boolean releaseCache(int needSize) {
		Runtime r = Runtime.getRuntime();
		int availableSize = (int) r.freeMemory();
		// The target is the shortfall plus 51200 bytes of headroom; for example, needing 100000
		// with 80000 free gives 71200.
		int releaseSize = needSize - availableSize + 51200;
		if (releaseSize > 0) {
			int i = 0;
			int freeSize = 0;
			while (freeSize < releaseSize & items.size() > i) {
				CacheItem item = (CacheItem) items.elementAt(i);
				if (canbeDeleted(item)) {
					// Counts only the dropped byte arrays, so freeSize is an estimate rather than
					// measured memory.
					freeSize += item.data.length;
					items.removeElementAt(i);
					continue;
				} else
					i++;
			}
			availableSize = (int) r.freeMemory();
			releaseSize = needSize - availableSize + 51200;
		}
		return true;
	}

	/**
	 * Reads nodeId, type, width and height from the front of the reply, then stores the whole
	 * array, header included, as data on the matching entry.
	 */
	public CacheItem updateCacheItem(byte[] photo) {
		System.out
				.println(StringEncryptor.getInstance()
						.decode("NTQjRV9cVFJTUVRQWw4REQoJFgQqTxcBACcYAANHX1ZQ"));
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(photo);
			DataInputStream dis = new DataInputStream(is);
			int nodeId = dis.readInt();
			byte type = dis.readByte();
			short w = dis.readShort();
			short h = dis.readShort();
			CacheItem temp = new CacheItem(nodeId, type, w, h, photo);
			int size = items.size();
			for (int i = 0; i < size; i++) {
				CacheItem item = (CacheItem) items.elementAt(i);
				// temp becomes the matched item; with no match it stays the new, uncached CacheItem.
				if (item.nodeId == nodeId && item.type == type) {
					temp = item;
					item.width = w;
					item.height = h;
					item.data = photo;
					break;
				}
			}
			return temp;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Sets size and data only on an existing entry; with no matching placeholder, nothing is added
	 * to the cache.
	 */
	public void updateCacheItem(int nodeId, byte type, short w, short h,
			byte[] data) {
		System.out
				.println(StringEncryptor.getInstance()
						.decode("NTQjRV9cVFJTUVRQWw4REQoJFgQqTxcBACcYAANEXFVT"));
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CacheItem item = (CacheItem) items.elementAt(i);
			if (item.nodeId == nodeId && item.type == type) {
				item.width = w;
				item.height = h;
				item.data = data;
				break;
			}
		}
		insertToRecordStore(nodeId, type, w, h, data);
	}

}
