/*
 * Shows one photo full-screen as a reusable singleton screen. setPhoto, reached through
 * viewPhotoByNodeID or loadingScreen, stores the photo and its album position. It also sets which
 * context-menu items show, rebuilds the pager with an empty page on each side that has a
 * neighbour, and starts the spinner. visit then polls PhotoCache each frame until the photo
 * arrives, and adds it with a like/comment caption and two buttons. Swiping onto a neighbour page
 * runs scrollLayer, fly, gotoNewPage and loadPhoto, which step index and album.albumId together
 * and rebuild the pager around the new photo. Touches toggle the title panel, and the context menu
 * sends comment, like, post, owner-info, save and blog actions.
 */
package app.game.group;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;

import app.ui.ContextMenu;
import ui.ScrollLayer;
import ui.ScrollLayerDelegate;
import app.ui.ShrinkButton;
import big.io.stream.packet.PhotoAlbum;
import blog.BlogCommentPage;
import blog.BlogMenuScreen;
import blog.CacheItem;
import blog.CommentPhotoCell;
import blog.PhotoCache;
import codec.StringEncryptor;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * The Class PhotoViewScreen.
 */
public class PhotoViewScreen extends GroupScreen2 implements ScrollLayerDelegate {

	/**
	 * Reused across calls until clearInstance is called.
	 */
	private static PhotoViewScreen instance;

	private CCSprite spinner;
	private CCSprite photoSprite = null;
	private PhotoAlbum album;
	/**
	 * Zero-based position in the album; index and count are both -1 when no album is given.
	 */
	private int index;
	private int count;
	private int ownerId;
	private CommentPhotoCell photoNode;
	/**
	 * typeFlag 1 shows the post item; viewFlag 1 shows the comment item and the right button and
	 * makes the caption tappable; extraFlag 1 shows the like item and the left button.
	 */
	private byte typeFlag;
	private byte viewFlag;
	private CCLayer photoContainer;
	/**
	 * Replaced by a new ScrollLayer every time the photo or album position changes.
	 */
	private ScrollLayer pageView;
	private CCLabel commentLabel;
	/**
	 * Its width holds the like count and its height the comment count, as the caption code reads
	 * them.
	 */
	public CacheItem cacheItem = null;
	private ShrinkButton leftButton;
	private ShrinkButton rightButton;
	/**
	 * Counts loadPhoto calls; an interstitial is requested on the 4th, 7th, 10th call and so on,
	 * since the check runs before the increment.
	 */
	private int photoLoadCount = 0;
	private byte extraFlag = 0;
	// ---------context menu-----------
	private ContextMenu contextMenu;
	/**
	 * When false, onMenuButtonClicked ignores the menu button.
	 */
	private boolean menuEnabled = true;

	/** Instantiates a new photo view screen. */
	public PhotoViewScreen() {
		this.screenId = 28;
		this.active = false;
		this.setContentSize(CGSize.make(GameController.getWidth() * GameController.layoutScale, GameController.getHeight()* GameController.layoutScale));
		photoContainer = CCLayer.node();
		photoContainer.setContentSize(this.getContentSize());
		photoContainer.setAnchorPoint(CGPoint.ccp(0, 0));
		photoContainer.setPosition(CGPoint.ccp(0, 0));
		// Starts with a single page, so there is nothing to swipe to until an album is set.
		Vector items = new Vector();
		items.add(photoContainer);
		pageView = new ScrollLayer(items, 0);
		pageView.delegate = this;
		pageView.showPagesIndicator = false;
		this.addChild(pageView);
		//
		photoSprite = null;
		cacheItem = null;
		typeFlag = 0;
		viewFlag = 0;
		extraFlag = 0;
		menuEnabled = true;
		leftButton = null;
		rightButton = null;
		// spinner
		spinner = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"BQ0CBAYIBwhAHAcJ"));
		spinner.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		spinner.setPosition(CGPoint.ccp((getContentSize().width * GameController.screenScale) / 2,
				(getContentSize().height * GameController.screenScale) / 2));
		this.addChild(spinner);
		spinner.setVisible(false);

		// create context menu for commands list
		contextMenu = new ContextMenu();
			// Item ids 0 to 5 match the cases in onContextMenuClick and the indices passed to
			// setVisibled in setPhoto.
			contextMenu.addItem(0, Strings.comment, "");
			contextMenu.addItem(1, Strings.like, "");
			contextMenu.addItem(2, Strings.post, "");
			contextMenu.addItem(3, Strings.ownerInfo,	"");
		contextMenu.addItem(4, Strings.savePhoto, "");
		contextMenu.addItem(5, Strings.blog, "");
		contextMenu.onActivate();
		// z-order 95 keeps the menu above the pager and photo.
		this.addChild(contextMenu, 95);
		contextMenu.setClickTarget(this,
				StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
	}

	public static void clearInstance(){
		instance = null;
	}
	public static PhotoViewScreen getInstance() {
		if (null == instance) {
			instance = new PhotoViewScreen();
		}
		return instance;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Claims every touch so that ccTouchesEnded is delivered.
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Cancels any pending scheduled call first so that toggling never leaves two timers
		// running.
		this
				.unschedule(StringEncryptor.getInstance().decode(
						"DwgJADYIHQMLPAgAAEI="));
		if (GameController.titlePanel.getVisible()) {
			GameController.titlePanel.setVisible(false);
			// Removing and re-adding at z-order 95 puts the menu back on top of children added
			// since.
			this.removeChild(contextMenu, false);
			this.addChild(contextMenu, 95);
			if (GameController.isEnabled) AppDelegate.getInstance().showAds(0);
		} else {
			GameController.titlePanel.setVisible(true);
			// Schedules the same selector that was cancelled above, with a 7 second interval.
			this
					.schedule(
							StringEncryptor.getInstance().decode(
									"DwgJADYIHQMLPAgAAEI="),
							7.0f);
			AppDelegate.getInstance().showAds(80);

		}
		return true;
	}

	public void changeCommentCount(short num) {
		if (cacheItem == null)
			return;
		// Adds num to the comment count, which is kept as a short.
		cacheItem.height = (short) (cacheItem.height + num);
		String strDisplay = "";
		if (cacheItem != null) {
			// E.g. 3 likes and 2 comments gives "3 like 2 comment"; with no likes the text starts
			// with a space.
			if (cacheItem.width > 0) {
				strDisplay = cacheItem.width
						+ " " + Strings.like;
			}
			if (cacheItem.height > 0) {
				strDisplay += " " + cacheItem.height + " "
						+ Strings.comment;
			}
		}
		if (commentLabel != null) {
			commentLabel.setString(strDisplay);
		}
	}

	@Override
	public void fly(boolean next) {
		// next maps to direction 2, which moves back one photo; otherwise direction 3 moves
		// forward.
		if (next) {
			gotoNewPage(2);
		} else {
			gotoNewPage(3);
		}
	}

	@Override
	public Object[] getParentParams() {
		PhotoAlbum _pAlbum = album;
		if (album == null) {
			_pAlbum = null;
		}
		// The order matches the indices loadingScreen reads: id, owner, album, typeFlag, cell,
		// viewFlag, extraFlag.
		return new Object[] { screenCode, ownerId, _pAlbum, typeFlag,
				photoNode, viewFlag, extraFlag };
	}

	public void gotoNewPage(int direc) {
		// Paging is ignored until the current photo has been shown.
		if (this.photoSprite == null)
			return;
		switch (direc) {
		case 2:
			if (index > 0) {
				index--;
				// albumId is moved together with index so that setPhoto, reading albumId later,
				// restores the same position.
				album.albumId--;
				this.loadPhoto();
			}
			break;
		case 3:
			if (index < count - 1) {
				index++;
				album.albumId++;
				this.loadPhoto();
			}
			break;
		default:
			break;
		}

	}

	public void hideTitlePanel(float dt) {
		if (GameController.isEnabled) AppDelegate.getInstance().showAds(0);
		GameController.titlePanel.setVisible(false);
		if (null != contextMenu) contextMenu.closeContextMenu();
		this
				.unschedule(StringEncryptor.getInstance().decode(
						"DwgJADYIHQMLPAgAAEI="));
	}

	public void loadPhoto() {
		if ((photoLoadCount > 0) && (photoLoadCount % 3 == 0)) {
			AppDelegate.getInstance().showIntertitial();
		}
		photoLoadCount++;
		// The title shows the one-based position, e.g. index 2 of 5 reads "3/5".
		setTitleU(Strings.photo + " "+ (index + 1) + "/" + count);
		GameController.setTitleText(Strings.photo + " "+ (index + 1) + "/" + count);
		// Clearing photoSprite makes visit poll the cache for the new id.
		screenCode = album.photoNodeIds[index];
		photoSprite = null;
		final CCRotateBy roundForever = CCRotateBy
				.action(0.5f, 180f);
		spinner.setVisible(true);
		// Stops the previous rotation before starting a new one so actions do not pile up.
		spinner.cleanup();
		spinner.runAction(CCRepeatForever.action(roundForever));
		photoNode = new CommentPhotoCell(false, (byte) 5, screenCode);
		// --xoa pageview---
		this.photoContainer.removeAllChildren(true);
		this.photoContainer.removeFromParentAndCleanup(true);
		this.pageView.removeFromParentAndCleanup(true);
		Vector items = new Vector();
		int scrollTo = 0;
		// The pager becomes [previous, photo, next] without the missing ends; e.g. index 0 of 5
		// gives [photo, next] and index 4 of 5 gives [previous, photo].
		if (index > 0) {
			CCLayer item = CCLayer.node();
			item.setContentSize(this.getContentSize());
			item.setAnchorPoint(CGPoint.ccp(0, 0));
			item.setPosition(CGPoint.ccp(0, 0));
			items.add(item);
			scrollTo = 1;
		}
		items.add(this.photoContainer);
		if (index < count - 1) {
			CCLayer item = CCLayer.node();
			item.setContentSize(this.getContentSize());
			item.setAnchorPoint(CGPoint.ccp(0, 0));
			item.setPosition(CGPoint.ccp(0, 0));
			items.add(item);
		}
		pageView = new ScrollLayer(items, 0);
		pageView.delegate = this;
		pageView.showPagesIndicator = false;
		this.addChild(pageView);
		// With a previous page present, the photo is page 1 and the pager is moved there.
		if (scrollTo != 0) {
			pageView.selectPage(1);
			pageView.selectPage(1);
		}
	}

	@Override
	public void loadingScreen(Object[] params) {
		Object betweenAlbum = params[2];
		// Passes direct as true and keeps the current menuEnabled value.
		viewPhotoByNodeID((Integer) params[0], (Integer) params[1],
				(PhotoAlbum) betweenAlbum, (Byte) params[3],
				true, (CommentPhotoCell) params[4],
				(Byte) params[5], (Byte) params[6], menuEnabled);
	}

	@Override
	public void onActivate() {
		super.onActivate();
		if (GameController.isEnabled) {
			AppDelegate.getInstance().showAd(true);
			AppDelegate.getInstance().showIntertitial();
		}
	}

	/**
	 * On bt comment clicked.
	 * 
	 * @param pSender
	 *            the sender
	 */
	public void onBtCommentClicked(Object pSender) {
		BlogCommentPage commentPage = BlogCommentPage.getInstance();
		int currentId = GameController.userData.userId;
		boolean isOwner = (ownerId == currentId);
		BlogCommentPage.getInstance().setParentB1(this);
		// Detaches the cell from its current parent before the comment page takes it.
		photoNode.removeFromParentAndCleanup(true);
		commentPage.setNodeObject(photoNode, isOwner);
		// Request 64 carries the cell id, 0 and type 2, the same as onMenuCommentSelected.
		GameController.c_request(this,
				64, true,
				new Object[] { photoNode.getId(), 0,
						(byte) 2 });

	}

	public void onBtLikeClicked(Object pSender) {
		// Raises the local like count before request 67 is sent; the caption is not refreshed
		// here.
		this.cacheItem.width++;
		final int toSrcId = this.ownerId;
		GameController.c_request(
				this,
				67,
				true,
				new Object[] {
						screenCode,
						GameController.userData.userId,
						toSrcId,
						(byte) 1,
						-1, (byte)2});
	}

	public void onContextMenuClick(Object pSender) {
		ContextMenu pmenu = (ContextMenu) pSender;
		int selectTag = pmenu.selectedId;
		switch (selectTag) {
		case 0:
			this.onMenuCommentSelected(null);
			break;
		case 1:
			this.onBtLikeClicked(null);
			break;
		case 2:
			// Posting needs bit 0 of the user's flags; otherwise a no-permission message is shown.
			if ((GameController.userData.flags & 1) > 0) {
				GameController.c_request(this,
						93, true,
						new Object[] { screenCode });
			} else {
				GameController.showCNotifyMessage(
						28,
						Strings.noPostPermission, this);
			}
			break;
		case 3:
			GameController.c_request(this,
					99,
					true, new Object[] {
							GameController.userData.userId,
							screenCode });
			break;
		case 4:
			// Saving needs both the cache entry and the shown sprite; if findPhoto2 returns null
			// nothing happens.
			if (cacheItem == null || photoSprite == null) {
				GameController.showCNotifyMessage(-1,
						Strings.photoNotReady,
						GameController.currentScreen);
			} else {
				PhotoCache photoCacheMgr = PhotoCache
						.getInstance();
				Bitmap image = photoCacheMgr
						.findPhoto2(this.cacheItem);
				if (image != null) {
					saveBitmap(image);
				}
			}
			break;
		case 5:
			BlogMenuScreen.getInstance().goToBlogMainMenu(
					2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		if (GameController.isEnabled) AppDelegate.getInstance().showAd(false);
	}

	@Override
	public void onMenuButtonClicked(Object pSender) {
		if (this.menuEnabled == false)
			return;
		// The menu only toggles once a photo is on screen.
		if (this.photoSprite != null) {
			contextMenu.onToggleMenu(pSender);
		}
	}

	public void onMenuCommentSelected(Object pSender) {
		BlogCommentPage commentPage = BlogCommentPage.getInstance();
		int currentId = GameController.userData.userId;
		boolean isOwner = (ownerId == currentId);
		BlogCommentPage.getInstance().setParentB1(this);
		photoNode.removeFromParentAndCleanup(true);
		commentPage.setNodeObject(photoNode, isOwner);
		GameController.c_request(this,
				64, true,
				new Object[] { photoNode.getId(), 0,
						(byte) 2 });
	}

	public void saveBitmap(Bitmap bm) {
		try {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ StringEncryptor.getInstance().decode(
							"SCUuLC9OKg4DCRsPSg==");
			// The file name depends only on ownerId, so saving another photo of the same owner
			// replaces the file.
			String fileSaveName = path
					+ StringEncryptor.getInstance().decode(
							"BVAy") + ownerId
					+ StringEncryptor.getInstance().decode(
							"SREDAg==");
			FileOutputStream fOut = new FileOutputStream(fileSaveName);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			
			fOut.flush();
			fOut.close();
			
			GameController.showCNotifyMessage(-1,
					Strings.saveSuccess, null);
		} catch (Exception e) {
			// Any failure, from path to write, is logged and reported with the save-failed
			// message.
			Log
					.e(StringEncryptor.getInstance()
							.decode("JA4YCQZBBwAaTBoPE0s="),
							e.toString());
			GameController.showCNotifyMessage(-1,
					Strings.saveFailed, null);
		}
	}

	public void saveImageSuccess() {
	}

	@Override
	public void scrollLayer(ScrollLayer sender, int offset) {
		int pages = pageView.totalScreens();
		// Settling on the last page steps forward and on page 0 steps back; e.g. in [photo, next],
		// page 0 calls fly(true), which does nothing because index is 0.
		if (pages > 0) {
			if (offset == pages - 1)
				fly(false);
			else if (offset == 0)
				fly(true);
		}
		// Re-added so the menu stays above the newly built pager.
		this.removeChild(contextMenu, false);
		this.addChild(contextMenu, 95);
	}

	@Override
	public void scrollLayerScrollingStarted(ScrollLayer sender) {

	}

	public void setPhoto(int ownerId, CommentPhotoCell photoNode,
			int photoNodeId, PhotoAlbum album, byte typeFlag, byte viewFlag,
			byte extraFlag) {
		this.ownerId = ownerId;
		this.photoNode = photoNode;
		this.screenCode = photoNodeId;
		this.album = album;
		// Both are reset so that a missing album leaves no stale position.
		this.index = -1;
		this.count = -1;
		this.typeFlag = typeFlag;
		this.viewFlag = viewFlag;
		this.extraFlag = extraFlag;

		contextMenu.setVisibled(0, this.viewFlag == 1);
		contextMenu.setVisibled(1, this.extraFlag == 1);
		contextMenu.setVisibled(2, this.typeFlag == 1);
		// Owner info shows only for another user's photo with a known owner.
		contextMenu.setVisibled(3,
				(this.ownerId != GameController.userData.userId & this.ownerId != -1));
		// Saving is offered only when the photo belongs to an album with a selected entry.
		boolean canTag = true;
		if (this.album == null)
			canTag = false;
		else if (this.album.selectedIndex == -1)
			canTag = false;
		contextMenu.setVisibled(4, canTag);
		contextMenu.resetPosition();
		if (album != null) {
			this.index = this.album.albumId;
			this.count = this.album.photoCount;
			setTitleU(Strings.photo + " " + (this.index + 1) + "/"
					+ this.count);
			GameController.setTitleText(Strings.photo
					+ " " + (this.index + 1) + "/" + this.count);
			// --xoa pageview---

			this.photoContainer.removeFromParentAndCleanup(true);
			this.pageView.removeFromParentAndCleanup(true);
			Vector items = new Vector();
			int scrollTo = 0;
			if (index > 0) {
				CCLayer item = CCLayer.node();
				item.setContentSize(this.getContentSize());
				item.setAnchorPoint(CGPoint.ccp(0, 0));
				item.setPosition(CGPoint.ccp(0, 0));
				items.add(item);
				scrollTo = 1;
			}
			items.add(this.photoContainer);
			if (index < count - 1) {
				CCLayer item = CCLayer.node();
				item.setContentSize(this.getContentSize());
				item.setAnchorPoint(CGPoint.ccp(0, 0));
				item.setPosition(CGPoint.ccp(0, 0));
				items.add(item);
			}
			pageView = new ScrollLayer(items, 0);
			pageView.delegate = this;
			pageView.showPagesIndicator = false;
			this.addChild(pageView);
			if (scrollTo != 0) {
				pageView.selectPage(1);
				pageView.selectPage(1);
			}

		} else {
			setTitleU(Strings.photo);
			GameController.setTitleText(Strings.photo);
		}
		// Clearing the sprite and container makes visit fetch and lay out the photo again.
		photoSprite = null;
		photoContainer.removeAllChildren(true);
		final CCRotateBy roundForever = CCRotateBy
				.action(0.5f, 180f);
		spinner.setVisible(true);
		spinner.cleanup();
		spinner.runAction(CCRepeatForever.action(roundForever));

	}

	public void viewPhotoByNodeID(int photoNodeId, int ownerId,
			PhotoAlbum album, byte typeFlag,boolean direct,
			CommentPhotoCell _photoNode, byte viewFlag, byte extraFlag, boolean menuEnabled) {
		this.menuEnabled = menuEnabled;
		// Sets up the singleton, not necessarily this object, and then makes it the current
		// screen.
		PhotoViewScreen screen = PhotoViewScreen.getInstance();
		if(_photoNode == null){
			CommentPhotoCell photoNode = new CommentPhotoCell(false, (byte) 5, photoNodeId);
			screen.setPhoto(ownerId, photoNode, photoNodeId, album,typeFlag, viewFlag, extraFlag);
		}else{
			screen.setPhoto(ownerId, _photoNode, photoNodeId, album,typeFlag, viewFlag, extraFlag);
		}
		// A direct call passes 2 to setScreen, otherwise 1.
		int dirPointer = 1;
		if (direct)
			dirPointer = 2;
		GameController.setScreen(screen, dirPointer);
	}

	// shows the photo and its controls once it is found in the cache
	@Override
	public void visit(GL10 gl) {
		super.visit(gl);
		// Polls the cache on every frame until the sprite is found; after that photoSprite is
		// non-null and polling stops until the next photo change.
		if ((screenCode != -1) && (photoSprite == null)) {
			PhotoCache photoCacheMgr = PhotoCache.getInstance();
			photoSprite = photoCacheMgr.findCPhoto(screenCode,
					(byte) 4);
			if (photoSprite != null) {
				photoSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				photoSprite.setPosition(CGPoint.ccp(
						(getContentSize().width * GameController.screenScale) / 2,
						(getContentSize().height * GameController.screenScale) / 2));
				this.photoContainer.removeAllChildren(true);
				spinner.cleanup();
				spinner.setVisible(false);
				photoContainer.addChild(photoSprite);
				cacheItem = photoCacheMgr.findCacheItem(screenCode,
						(byte) 4);
				String strDisplay = "";
				if (cacheItem != null) {
					if (cacheItem.width > 0) {
						strDisplay = cacheItem.width
								+ " " + Strings.like;
					}
					if (cacheItem.height > 0) {
						strDisplay += " " + cacheItem.height + " "
								+ Strings.comment;
					}
				}
				commentLabel = CCLabel.makeLabel(strDisplay,

				StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"),
						15.0f);
				commentLabel.setColor((ccColor3B.ccc3(0xFF, 0xFF, 0xFF)));
				// Unless viewFlag is 1 the caption is a plain label; otherwise it is wrapped in a
				// menu item so that tapping it calls a handler.
				if (viewFlag != 1) {
					commentLabel.setAnchorPoint(CGPoint.ccp(0, 0));
					// Right-aligns the caption 5 units from the right edge and 3 above the bottom.
					commentLabel.setPosition(CGPoint.ccp(
							this.getContentSize().width
									* GameController.screenScale
									- commentLabel.getContentSize().width
									* GameController.screenScale - 5, 3));
					photoContainer.addChild(commentLabel);
				} else {
					CCMenu menuDisplay = CCMenu.menu();
					menuDisplay.setContentSize(commentLabel
							.getContentSize());
					menuDisplay.setAnchorPoint(CGPoint.ccp(0, 0));
					menuDisplay.setPosition(CGPoint.ccp(
							this.getContentSize().width
									* GameController.screenScale
									- commentLabel.getContentSize().width
									* GameController.screenScale - 5, 3));
					CCMenuItem menuItem = CCMenuItemLabel
							.item(
									commentLabel,
									this,
									StringEncryptor.getInstance().decode(
											"CA8gAAwUKgADAQwAEX0BDQsLFgQN"));
					menuItem.setAnchorPoint(CGPoint.ccp(0, 0));
					menuItem.setPosition(CGPoint.ccp(0, 0));
					menuDisplay.addChild(menuItem);
					photoContainer.addChild(menuDisplay);
				}

				leftButton = new ShrinkButton(
						StringEncryptor.getInstance().decode(
								"FwkCEQ0+BQYFCUceC0k="),
						1,
						2);
				leftButton.setTouchMargin(3, 3);
				leftButton
						.setClickTarget(
								this,
								StringEncryptor.getInstance().decode(
										"CA8vES4IAgotAAANDksA"));
				leftButton.setAnchorPoint(CGPoint.ccp(0, 0));
				leftButton.setPosition(CGPoint.ccp(5, 3));
				// The left button is added in every case but shown only when extraFlag is 1.
				leftButton.setVisible(extraFlag == 1);
				photoContainer.addChild(leftButton);

				rightButton = new ShrinkButton(
						StringEncryptor.getInstance().decode(
								"FwkCEQ0+BQYFCUceC0k="),
						0,
						2);
				rightButton.setTouchMargin(3, 3);
				leftButton.setTouchMargin(3, 3);
				rightButton
						.setClickTarget(
								this,
								StringEncryptor.getInstance().decode(
										"CA8vESEOBAILAh0tCUcHCgsM"));
				rightButton.setAnchorPoint(CGPoint.ccp(0, 0));
				// Placed 10 units to the right of the left button's scaled right edge.
				rightButton.setPosition(CGPoint.ccp(10
						+ (leftButton.getContentSize().width * GameController.screenScale)
						+ leftButton.getPosition().x, 3));
				rightButton.setVisible((viewFlag == 1));
				photoContainer.addChild(rightButton);

			}
		}

	}

}
