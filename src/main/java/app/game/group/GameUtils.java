/*
 * Static helpers for the game: big-endian byte/int packing, money and text formatting for labels,
 * cocos2d node builders, input validators, two string ciphers, asset decryption, and Android
 * queries for network, installed packages and device identity. No instance state is kept. The
 * static strings are decoded once when the class loads and are read by encrypt/decrypt,
 * decryptFile with makeCipher, and getSystemAccountName. Several helpers read GameController
 * statics (layoutScale, screenScale, emoticons, userData, photoDownloadFailures), so those must be
 * ready before the helpers are called. adaptEmotionText produces the 0x4000-based glyph characters
 * that getWidthEP measures.
 */
package app.game.group;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import codec.StringEncryptor;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.extensions.scroll.CCScrollView;
import app.ui.FontStyle;
import layer.item.LayerItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class GameUtils {
	/**
	 * Account type that getSystemAccountName passes to AccountManager.getAccountsByType.
	 */
	private static String accountType = StringEncryptor.getInstance().decode("BA4ASwUOBggCCQ==");
	// PBE salt bytes
	private static final byte[] salt = { 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Character ring shared by encrypt and decrypt: a character's position in this string is what
	 * gets shifted, and the starting shift is half its length.
	 */
	static String	alphabet	= StringEncryptor.getInstance().decode("ST5GSFNTWltbWl5WXB4FAw0MBwcORh0DDgIBCwEGHxUSGRAUFhEWFC0rLSFrIiYmISgqJWM6JjU/PjY6IzgwOTQ/");
	/**
	 * Passphrase that decryptFile hands to makeCipher.
	 */
	public static String password = StringEncryptor.getInstance().decode("BQgKAw0Z");
	
	/**
	 * Each digest byte becomes two lowercase hex digits: OR-ing 0x100 makes toHexString return
	 * three characters, and the first is dropped, so 0x0A gives "10a" and then "0a". The input
	 * uses the platform default charset. If the algorithm is unavailable, null is returned.
	 */
	public static String MD5(String s) {
		MessageDigest m;
		String result = null;
		try {
			m = MessageDigest.getInstance(StringEncryptor.getInstance().decode("KiVY"));

			byte[] digest = m.digest(s.getBytes());
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < digest.length; i++)
				hexString.append(Integer.toHexString(0xFF & digest[i] | 0x100).substring(1, 3));
			return hexString.toString();

		} catch(NoSuchAlgorithmException e) {
		}
		return result;
	}
	
	/**
	 * Walks source with `from` while `display` tracks the matching position in temp, which shrinks
	 * as matches are collapsed. Example: with emoticons[2] equal to ":)", "a:)b" becomes 'a',
	 * (char)0x4002, 'b'. The ':' is overwritten at display 1, the ')' is deleted, `from` jumps to
	 * 3 and display becomes 2.
	 */
	public static String adaptEmotionText(String source) {
		int from = 0;
		int display = 0;
		int canExpand = 4;
		boolean tag = false;
		int length = source.length();
		int size = length;
		StringBuffer temp = new StringBuffer(source);
		while(from < size) {
			int indexBegin = from;
			// The window is at most four characters and is clipped at the end of source.
			int indexEnd = (size > from + canExpand ? from + canExpand : size);
			String subStr = source.substring(indexBegin, indexEnd);
			tag = false;
			int key = -1;
			subStr = subStr.toUpperCase();
			// Compares the uppercased window with entries 0 to 24, skipping empty ones. There is
			// no break, so when several entries match, the highest index wins.
			for(int i = 0; i < 25; i++)
				if(GameController.emoticons[i].length() > 0 && subStr.startsWith(GameController.emoticons[i])) {
					tag = true;
					key = i;
				}
			if(!tag) {
				display += 1;
				from += 1;
				continue;
			}
			String emo = GameController.emoticons[key];
			// 16384 is 0x4000, the threshold getWidthEP uses to recognize glyph characters.
			int emotIndex = 16384 + key;
			temp.setCharAt(display, (char) emotIndex);
			// Removes the remaining emo.length() - 1 characters of the match, leaving the single
			// glyph character.
			temp.replace(display + 1, display + emo.length(), "");
			from += emo.length();
			display += 1;
		}
		String out = temp.toString();
		return out;
	}
	
	/**
	 * If the whole string fits, it is returned unchanged. Otherwise prefixes are measured one
	 * character longer each time. The first prefix that is too wide makes the method return the
	 * prefix one shorter, provided that is at least one character. If no proper prefix exceeds the
	 * width, s is returned whole.
	 */
	public static String adaptTextByWidth(String s, float width, String fontName, int fontSize) {
		CGSize sizeLbl = CCTexture2D.calculateTextSize(s, fontName, fontSize);
		if (sizeLbl.width <= width)
		{
			return s;
		} else {
			for (int i=1;i<s.length();i++)
			{
				sizeLbl = CCTexture2D.calculateTextSize(s.substring(0, i), fontName, fontSize);
				if (sizeLbl.width > width)
				{
					if (i>1)
					{
						return s.substring(0, i-1);
					}
				}
			}
			
		}
		return s;
	}

	/**
	 * Big-endian: b[0] supplies the top byte. Each mask drops the sign extension of the shifted
	 * byte. Example: {0, 0, 1, 0xFF} gives 0x100 | 0xFF = 511. At least four bytes are required.
	 */
	public static int byteToInt(byte[] b) {
		int ret = 0;
		int[] mask = { 0xff << 24, 0xff << 16, 0xff << 8, 0xff };
		for (int i = 0; i < 4; i++) {
			int q = 24 - 8 * i;
			ret |= (b[i] << q) & mask[i];
		}
		return ret;
	}
	
	/**
	 * Same big-endian decoding, reading b[offset] through b[offset + 3].
	 */
	public static int byteToInt(byte[] b, int offset) {
		int ret = 0;
		int[] mask = { 0xff << 24, 0xff << 16, 0xff << 8, 0xff };
		for (int i = 0; i < 4; i++) {
			int q = 24 - 8 * i;
			ret |= (b[i + offset] << q) & mask[i];
		}
		return ret;
	}

	/**
	 * The first four bytes form the high word and the next four the low word. Masking lower with
	 * 0xFFFFFFFFL stops a negative low word from filling the high half with ones, for example when
	 * lower is -1. At least eight bytes are needed.
	 */
	public static long byteToLong(byte[] data) {
		long ret;
		int higher = GameUtils.byteToInt(data);
		int lower = GameUtils.byteToInt(GameUtils.subArray(data, 4, 4));
		ret = ((long) higher) << 32;
		ret = ret | (0xFFFFFFFFL & lower);
		return ret;
	}
	
	/**
	 * Removes every entry whose id equals item.id. Decrementing i after a removal rechecks the
	 * element that shifted into slot i. Entries that are not LayerItem cause a ClassCastException.
	 */
	public static void clearItemULayer(Vector vecLayer, LayerItem item) {
		if (vecLayer.size() > 0) {
			LayerItem temp;
			for (int i = 0; i < vecLayer.size(); i++) {
				temp = (LayerItem) vecLayer.get(i);
				if (temp.id == item.id) {
					vecLayer.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * The result holds all of first followed by all of second.
	 */
	public static byte[] concat(byte[] first, byte[] second) {
		int lenFirst = first.length;
		int lenSecond = second.length;
		byte[] result = new byte[lenFirst + lenSecond];
		
		for (int i = 0; i < lenFirst; i++) {
			result[i] = first[i];
		}
		for (int i = 0; i < lenSecond; i++) {
			result[i + lenFirst] = second[i];
		}
		return result;
	}
	
	/**
	 * PNG is lossless, so the quality value 100 has no effect. width * height only sizes the
	 * initial buffer.
	 */
	public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		return byteArray;
	}

	/**
	 * Truncates rather than rounds: 1234567 gives "1 M", 25300 gives "25 K", and 999 stays "999".
	 */
	public static String convertMoney(long mn) {
		StringBuffer rs = new StringBuffer("" + mn);
		int len = rs.length();
		if (len > 6) {
			rs.replace(len - 6, len, " M");
		} else if (len > 3) {
			rs.replace(len - 3, len, " K");
		}
		return rs.toString();
	}
	
	/**
	 * Builds a horizontally stretchable bar from one image: a left cap, a right cap and a middle
	 * slice. Cap widths are in layout units and are multiplied by GameController.layoutScale. The
	 * node's width is the scaled sum of the three widths, and its height is the image height.
	 */
	public static CCNode create3PatchSprite(String imgName, float leftWidth, float rightWidth, float sceleWidth) {
		CCNode node = CCNode.node();
		CCSprite leftSp = CCSprite.sprite(imgName);
		node.setContentSize(CGSize.make((leftWidth + sceleWidth + rightWidth) * GameController.layoutScale, leftSp.getContentSize().height));
		leftSp.setTextureRect(CGRect.make(0, 0, leftWidth * GameController.layoutScale, leftSp.getContentSize().height));
		leftSp.setAnchorPoint(CGPoint.ccp(0, 0));
		leftSp.setPosition(CGPoint.ccp(0, 0));
		
		CCSprite rightSp = CCSprite.sprite(imgName);
		// The right cap's texture rect is cut from the right edge of the image. Anchor (1, 0)
		// places the cap's right edge at the node's width times screenScale.
		rightSp.setTextureRect(CGRect.make(rightSp.getContentSize().width - (rightWidth * GameController.layoutScale), 0, rightWidth * GameController.layoutScale, rightSp.getContentSize().height));
		rightSp.setAnchorPoint(CGPoint.ccp(1, 0));
		rightSp.setPosition(CGPoint.ccp(node.getContentSize().width * GameController.screenScale, 0));
		
		CCSprite sceleSp = CCSprite.sprite(imgName);
		sceleSp.setAnchorPoint(CGPoint.ccp(0, 0));
		sceleSp.setPosition(CGPoint.ccp(leftWidth, 0));
		// The middle slice starts one scaled unit past the left cap and ends one scaled unit
		// before the right cap.
		sceleSp.setTextureRect(CGRect.make(
				(1+leftWidth) * GameController.layoutScale, 
				0, 
				sceleSp.getContentSize().width - (leftWidth + rightWidth+2) * GameController.layoutScale, 
				leftSp.getContentSize().height));
		
		// With equal z order, cocos2d draws children in insertion order, so the middle is added
		// first and the caps draw over its ends.
		node.addChild(sceleSp);
		
		node.addChild(leftSp);
		node.addChild(rightSp);
		if (sceleWidth > 0) {
		// The slice is stretched to sceleWidth * layoutScale. For example, with sceleWidth 100,
		// layoutScale 1.5 and a 50-wide slice, scaleX is 3. A non-positive sceleWidth hides the
		// slice.
		sceleSp.setScaleX((sceleWidth * GameController.layoutScale) / sceleSp.getContentSize().width);
		sceleSp.setVisible(true);
		} else {
			sceleSp.setVisible(false);
		}
		
		return node;
	}
	
	public static CCScrollView createScrollViewForNode(CCLayer node, CGSize sizeView) {
		CCScrollView m_scrollView = CCScrollView.view(CGSize.zero());
		
		node.setAnchorPoint(CGPoint.ccp(0, 0));
		// The initial offset is (view height - content height) * screenScale, which lines up the
		// top of the content with the top of the view. For example, a 400-high view and 1000-high
		// content at scale 1 give an offset of -600.
		m_scrollView.setContentOffset(CGPoint.ccp(0, sizeView.height * GameController.screenScale - node.getContentSize().height * GameController.screenScale));
		m_scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		m_scrollView.setPosition(CGPoint.ccp(0, 0));
		m_scrollView.setViewSize(sizeView);
		
		m_scrollView.direction = 2;
		
		m_scrollView.setContentSize(node.getContentSize());
		m_scrollView.addChild(node);
		
		return m_scrollView;
	}

	/**
	 * Inverse of encrypt. Each output character is the ring character at the input's index minus
	 * the previous shift, wrapping below zero. The shift then becomes the input character's index.
	 * Example with a ring "ABCD" and a starting shift of 2: "CD" decrypts to "AB".
	 */
	public static String decrypt(String data){
		String out="";
		int a=alphabet.length()/2;
		String ths = alphabet;
		for(char b:data.toCharArray()){
			int t=ths.indexOf(b)-a;
			if(t<0){
				t+=ths.length();
			}
			out+=ths.charAt(t);
			a=ths.indexOf(b);
		}
		return out;
	}

	/**
	 * Decrypts an asset file and strips its trailing padding bytes
	 * @param filename The filename
	 * @return The file contents
	 * @throws IOException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] decryptFile(String filename) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// The whole asset is read into one array sized by available(), then decrypted with a
		// cipher from makeCipher(password, false).
		InputStream is = AppDelegate.getInstance().getAssets().open(filename);
		Cipher pbeCipher = makeCipher(GameUtils.password, false);
		byte[] res = new byte[is.available()];
		is.read(res, 0, res.length);
		is.close();
		byte[] buf = pbeCipher.doFinal(res);

		// Strips trailing pad bytes: a last byte of 1 to 8 gives the number of bytes to remove, so
		// 3 drops the final three bytes. Any other last byte leaves the buffer whole.
		byte tog = buf[buf.length - 1];   
		if (tog >= 1 && tog <= 8) {       
		    buf = Arrays.copyOfRange(buf, 0, buf.length - tog);
		} 
		return buf;
	}

    /**
     * Chained shift over the ring. Each character moves forward by the previous output index,
     * starting at half the ring length, and wraps at the end. Example with a ring "ABCD": "AB"
     * encrypts to "CD". Every '.' in the result is replaced with '=' at the end.
     */
    public static String encrypt(String data){
	    String rs="";
	    int a=alphabet.length()/2;
	    String ths = alphabet;
	    for(char b:data.toCharArray()){
		    int t=a+ths.indexOf(b);
		    if(t>=ths.length()){
			    t-=ths.length();
		    }
		    rs+=ths.charAt(t);
		    a=t;
	    }
	    rs = rs.replace('.', '=');
	    return rs;
    }

	/**
	 * Reads the whole response body through readBytes. On any exception it logs, increments
	 * GameController.photoDownloadFailures and returns null.
	 */
	public static byte[] getBytesFromURL(String url){ 
        byte[] data = null; 
        HttpURLConnection con =null; 
        try{ 
	        URL adress = new URL(url); 
	        con = (HttpURLConnection) adress.openConnection(); 
	        con.setDoInput(true); 
	        con.connect(); 
	        InputStream dis = con.getInputStream();
	        System.out.println(StringEncryptor.getInstance().decode("ExNNIic1Kzo=")); 
	        data = readBytes(dis); 
        }catch(Exception e){
	        System.out.println(StringEncryptor.getInstance().decode("JCA5JipBLio6Ljw=")); 
	        GameController.photoDownloadFailures ++;
        } 
        return data;

	}
	
	/**
	 * Inserts the delimiter every three digits from the right. Insertions go leftward, so earlier
	 * ones don't shift later positions. Example: 1234567 with '.' inserts at 4, then at 1, giving
	 * "1.234.567". Stopping at i > 0 avoids a leading delimiter.
	 */
	public static String getDisplayAmount(int amount, char delimiter) {
		int temp = 0;
		StringBuffer rs = new StringBuffer("" + amount);
		int i = rs.length() - 3;
		while (i > temp) {
			rs.insert(i, delimiter);
			i -= 3;
		}
		return rs.toString();
	}
	
	/**
	 * Same grouping as the int overload, for long values.
	 */
	public static String getDisplayAmount(long amount, char delimiter) {
		int temp = 0;
		StringBuffer rs = new StringBuffer("" + amount);
		int i = rs.length() - 3;
		while (i > temp) {
			rs.insert(i, delimiter);
			i -= 3;
		}
		return rs.toString();
	}

	/**
	 * More than nine digits: the last nine are replaced with " B", so 12345678901 gives "~12 B".
	 * Eight or nine digits: the last six are replaced with " M", so 123456789 gives "~123 M".
	 * Shorter values are grouped as in getDisplayAmount.
	 */
	public static String getDisplayAmountOnGame(long amount, char delimiter) {
		int temp = 0;
		StringBuffer rs = new StringBuffer("" + amount);
		int len = rs.length();
		if (len > 9) {
			rs.replace(len - 9, len, " B");
			return "~" + rs.toString();
		} else if (len > 7) {
			rs.replace(len - 6, len, " M");
			return "~" + rs.toString();
		}
		int i = rs.length() - 3;
		while (i > temp) {
			rs.insert(i, delimiter);
			i -= 3;
		}
		return rs.toString();
	}

	/**
	 * left fills the low 32 bits without sign extension, and right's eight bits sit above them.
	 * Example: left -1 and right 2 give 0x2FFFFFFFF.
	 */
	public static long getLong(int left, byte right) {
		long ret;
		long hi = left & 0xFFFFFFFFL;
		long lo = right & 0xFF;
		ret = (lo << 32) | hi;
		return ret;
	}
	
	/**
	 * BigInteger with signum 1 reads the digest as a positive number before it is formatted with
	 * the decoded pattern under Locale.ROOT. Unlike MD5 above, a missing algorithm raises
	 * IllegalStateException instead of returning null.
	 */
	public static String getMD5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringEncryptor.getInstance().decode("KiVY"));
            md.update(input.getBytes(Charset.forName(StringEncryptor.getInstance().decode("MjUrSFo="))));
            return String.format(Locale.ROOT, StringEncryptor.getInstance().decode("QlFeVxo="), new BigInteger(1, md.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
	
	/**
	 * A positive oldVal is kept. Otherwise a tier is chosen from the balance: at least 10000 gives
	 * 1000, at least 1000 gives 100, at least 100 gives 10, and anything lower gives 0. Example: a
	 * balance of 5000 gives 100.
	 */
	public static int getMinBet(int oldVal) {
		int rs = oldVal;
		if (rs <= 0)
		{
			if (GameController.userData.balance >= 10000) {
				rs = 1000;
			} else if (GameController.userData.balance >= 1000) {
				rs = 100;
			} else if (GameController.userData.balance >= 100) {
				rs = 10;
			} else {
				rs = 0;
			}
		}
		return rs;
	}
	
	public static long getSizeInBytes(Bitmap bitmap) {
		// Includes any row padding in getRowBytes. The product is computed as an int before it is
		// widened to long.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	/**
	 * Any exception from the telephony lookup, such as a missing permission, is replaced by a
	 * decoded fallback string.
	 */
	public static String getSysId(Activity activity) {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();

		} catch (Exception e) {
			imei = StringEncryptor.getInstance().decode("VlBcVE9RWV9e");
		}
		return imei;
	}
	
	/**
	 * Returns the first account of accountType whose name passes the test, or "" when there is
	 * none.
	 */
	public static String getSystemAccountName(Activity activity) {
		AccountManager manager = AccountManager.get(activity); 
		Account[] accounts = manager.getAccountsByType(accountType); 
		
		String sysAccount = "";
		for (int i = 0; i < accounts.length; i++) {
		    if (accounts[i].name == null || !(accounts[i].name).equals("")) {
		    	
		    	sysAccount = accounts[i].name;
		    	break;
		    }
		}

		return sysAccount;
	}
	
	/**
	 * Reads the raw resource one character at a time with the default charset. data is set only
	 * after the full read, so any failure yields "". Both streams are closed in the finally block.
	 */
	public static String getTextFromFile(Context context, int fileId) {
		String data = "";
		InputStream inS = null;
		InputStreamReader inReader = null;
		try {
			inS = context.getResources().openRawResource(fileId);
			if(inS != null) {
				inReader = new InputStreamReader(inS);
				int token;
				StringBuffer str = new StringBuffer();
				while ((token = inReader.read()) != -1) {
					str.append((char) token);
				}
				data = str.toString();
			}
			
		}catch(Exception e) {
			
		} finally {
			try {
				if(inS != null)
					inS.close();
				if(inReader != null)
					inReader.close();
					
			}catch(Exception e) {
			}
		}
		return data;
	}

	public static String getTypeMoney() {
		if (GameController.paused) {
		}
		return "";
	}

	
	/**
	 * Measures text produced by adaptEmotionText. Each character at or above 0x4000 counts as 22 *
	 * layoutScale, and each run of plain text between glyphs is measured once with sizeWithFont.
	 * Example: "ab", glyph, "c" gives width("ab") + 22 * scale + width("c").
	 */
	public static float getWidthEP(FontStyle fontStyle, String str) {
		
		int i, left = 0, len = str.length();
		float xpos = 0;
		char c;
		for (i = 0; i < len; i++) {
			c = str.charAt(i);
			// characters from 0x4000 up are emoticon glyphs with a fixed width
			if (c >= 0x4000) {
				float w;
				w = 22 * GameController.layoutScale;
				xpos += (w);
				if(i != left) {
					xpos += sizeWithFont(str.substring(left,i), fontStyle).width;
				}
				left = i+1;
			}
		}
		if( left < len){
			xpos += sizeWithFont(str.substring(left,len), fontStyle).width;
		}
		return xpos;
	}

	public static void goApp(final String address, final Context context) {
		
		// The launch work runs in LaunchAppTask, posted to the UI thread. goLink does the same
		// with GoLinkTask.
		LaunchAppTask runnable = new LaunchAppTask(context, address);
		AppDelegate.getInstance().runOnUiThread(runnable);
	}
	
	public static void goLink(final String address) {
		GoLinkTask runnable = new GoLinkTask(address);
		AppDelegate.getInstance().runOnUiThread(runnable);
	}

	/**
	 * checkKey % 10000 stays within ±9999, so it fits in a short. XOR is self-inverse, so applying
	 * this twice with the same key returns t.
	 */
	public static short hashCodeShort(short t, int checkKey) {
		short c = (short) (checkKey % 10000);
		return (short) (c ^ t ^ 0xCE);
	}
	
	public static short hashCodeShort(short t, String checkKey) {
		// As above, but keyed by the string's hashCode. The result is likewise self-inverse.
		short c = (short) (checkKey.hashCode() % 10000);
		return (short) (c ^ t ^ 0xAF);
	}
	
	/**
	 * XORs each character with t and 0x1D. Running the result through again with the same t
	 * restores the original.
	 */
	public static String hashCodeStr(short t, String original) {
		String tmpReturn = "";
		int size = original.length();
		short c;
		for (int i=0;i <size; i++) {
			c = (short) original.charAt(i);
			c ^= t;
			c ^= 0x1D;
			tmpReturn += (char) c;
		}
		return tmpReturn;
	}
	
	/**
	 * Returns the index of the first character equal to key as a one-character string. A longer
	 * key never equals a single character, so the result is -1 even when s contains it.
	 */
	public static int indexOf(String s, String key, int times) {
		if (s.contains(key)) {
			String tmp = "";
			char[] arraySource = s.toCharArray();
			for (int i = 0; i < arraySource.length; i++) {
				tmp = new String(new char[] { arraySource[i] });
				if (tmp.equals(key)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}
	
	public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) AppDelegate.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active connected network, while isOnline also accepts one that is still
        // connecting.
        return 
        		(connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnected());
	}

	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) AppDelegate.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Linear scan of installed applications by exact package name. The overload below uses the
	 * given context instead of AppDelegate.getContext().
	 */
	public static boolean isPackageExists(String target) {
		List<ApplicationInfo> packages;
		PackageManager pm;
		boolean rs = false;
		pm = AppDelegate.getContext().getPackageManager();
		packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(target)) {
				rs = true;
				break;
			}
		}
		return rs;
	}
	
	public static boolean isPackageExists(String target, Context context) {
		List<ApplicationInfo> packages;
		PackageManager pm;
		boolean rs = false;
		pm = context.getPackageManager();
		packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(target)) {
				rs = true;
				break;
			}
		}
		return rs;
	}
	
	/**
	 * Accepts 10 to 12 ASCII digits beginning with "0" or "84". Numbers starting "09" may have at
	 * most 10 digits and "01" at most 11, and two decoded prefixes are limited to 11 and 12.
	 * Example: "0912345678" passes, while "09123456789" fails.
	 */
	public static boolean isPhoneNumber(String phoneNumber) {

		if (phoneNumber == null || phoneNumber.length() < 10
				|| phoneNumber.length() > 12) {
			return false;
		}
		int i = 0;

		for (i = 0; i < phoneNumber.length(); i++) {
			char c = phoneNumber.charAt(i);
			if (c <= '9' && c >= '0') {
			} else
				return false;
		}

		if (!(phoneNumber.startsWith("0", 0) || phoneNumber.startsWith("84", 0))) {
			return false;
		}

		if (phoneNumber.startsWith("09", 0) && phoneNumber.length() > 10)
			return false;

		if (phoneNumber.startsWith(StringEncryptor.getInstance().decode("X1VU"), 0)
				&& phoneNumber.length() > 11)
			return false;

		if (phoneNumber.startsWith("01", 0) && phoneNumber.length() > 11)
			return false;

		if (phoneNumber.startsWith(StringEncryptor.getInstance().decode("X1Vc"), 0)
				&& phoneNumber.length() > 12)
			return false;

		return true;

	}
	
	/**
	 * Validates the given text <code>s</code> is a valid account name.
	 * An account name must consist from 4 to 20 alphanumeric characters,
	 * . or _, and must not start with a digit.
	 * @param s The account name
	 * @return True if <code>s</code> is a valid account name, otherwise false
	 */
	public static boolean isValidAccountName(String s) {
		int len = s.length();
		if(len < 4 || len > 20) {
			return false;
		}
		char ch;
		for(int i = 0; i < len; ++i) {
			ch = s.charAt(i);
			if(!(ch >= '0' && ch <= '9') 
					&& !(ch >= 'A' && ch <= 'Z')
					&& !(ch >= 'a' && ch <= 'z') 					
					&& ch != '.' 
					&& ch != '_') {
				return false;
			}
			
		}
		// The length check above guarantees charAt(0) exists.
		char first = s.charAt(0);
		if(first >= '0' && first <= '9') {
			return false;
		}
		return true;
	}
	
	/**
	 * Check whether the<code>text</code> valid to input<code>s</code>
	 * @param s A statement describing a card text. Its second, third and fourth fields are:
	 * type - 0: allows alphanumeric characters; 1: letters only; 2: numeric only
	 * lenMin - Minimum length
	 * lenMax - Maximum length
	 * A statement with fewer than four fields accepts any text.
	 * @param text The text to input.
	 * @return True if<code>text</code> is valid to<code>s</code>, otherwise false
	 */
	public static boolean isValidCardTextInput(String s, String text) {
		// split treats every character of the separator as a delimiter and drops empty fields, so
		// field positions count only non-empty pieces. Non-numeric fields 1 to 3 throw
		// NumberFormatException. Example: fields x, 2, 4, 6 accept 4 to 6 digits.
		String[] d = split(s, StringEncryptor.getInstance().decode("Oz1W"));
		if(d.length < 4) {
			return true;
		}
		int type = Integer.parseInt(d[1]);
		
		int lenMin = Integer.parseInt(d[2]);
		int lenMax = Integer.parseInt(d[3]);
		
		if(lenMin > text.length() || lenMax < text.length()) {
			return false;
		}
		
		// A type other than 0, 1 or 2 accepts any characters once the length check has passed.
		switch(type) {
		case 0:
			for(int i = 0; i < text.length(); ++i) {
				char ch = text.charAt(i);
				if(!(ch >= '0' && ch <= '9') 
						&& !(ch >= 'a' && ch <= 'z')
						&& !(ch >= 'A' && ch <= 'Z') ) {
					return false;
				}
			}
			break;
		case 1:			
			for(int i = 0; i < text.length(); ++i) {
				char ch = text.charAt(i);				
				if (! ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) ) {
					return false;					
				}
			}
			break;
			
		case 2:
			for(int i = 0; i < text.length(); ++i) {
				char ch = text.charAt(i);
				if ( !(ch >= '0' && ch <= '9') ) {
					return false;										
				}
			}
			break;
		}
		return true;
	}
	
	/**
	 * Validates the given<code>day</code>,<code>month</code> and <code>year</code> are valid values.
	 * @param day Day [1-31]
	 * @param month Month [1-12]
	 * @param year Year [0-99]
	 * @return True if the given values are valid or all empty, otherwise false
	 */
	public static boolean isValidDate(String day,String month, String year ) {
		// An unparseable field stays 0, so day and month then fail, but year 0 is in range. Day
		// and month are not checked against each other.
		if(day.length()==0 && month.length()==0 && year.length()==0){
			return true;
		}
		boolean rs = true;
		int dayInt=0,monthInt=0,yearInt=0;
		try{dayInt=Integer.parseInt(day);}catch(Exception e){}
		//1. Check day
		if(dayInt<1 || dayInt> 31) {
			return false;
		}
		//2. Check month
		try{monthInt=Integer.parseInt(month);}catch(Exception e){}
		if(monthInt<1 || monthInt> 12) {
			return false;
		}
		//3. Check year
		try{yearInt=Integer.parseInt(year);}catch(Exception e){}
		if(yearInt<0 || yearInt> 99) {
			return false;
		}
		return rs;
	}
	
	public static CGSize sizeWithFont(String ctext, FontStyle fontStyle) {
		return CCTexture2D.calculateTextSize(ctext, fontStyle.name, fontStyle.size);
	}
	
	/**
	 * Example: split("a,,b;", ",;") gives {"a", "b"}. Leading, trailing and repeated separators
	 * never produce empty strings.
	 */
	public static String[] split(String original,String separator) {
		Vector nodes = new Vector();
		// Parse nodes into vector
		StringBuffer sbf=new StringBuffer();
		char[] arraySource = original.toCharArray();		
		for(int i = 0; i < arraySource.length; i++) {
			// Separator
			if (separator.indexOf(arraySource[i]) != -1) { 					
				if(sbf.length()>0){	
				nodes.addElement(sbf.toString());					
				sbf.setLength(0);
				}	
			} else {	
			sbf.append(arraySource[i]);				
			}
		}
		if(sbf.length()>0){	
			nodes.addElement(sbf.toString());	
		}
		String[] result;
		result = new String[nodes.size()];
		for (int loop = 0; loop < result.length; loop++)
			result[loop] = (String) nodes.elementAt(loop);
		return result;
	 }
	
	/**
	 * Copies arr[start] through arr[start + len - 1] and throws if that range exceeds arr.
	 */
	public static byte[] subArray(byte[] arr, int start, int len) {
		byte[] sub = new byte[len];
		for (int i = start; i < start + len; i++) {
			sub[i - start] = arr[i];
		}
		return sub;
	}
	
	/**
	 * Big-endian inverse of byteToInt: 511 gives {0, 0, 1, -1}.
	 */
	public static byte[] toByte(int a) {
		byte[] ret = new byte[4];
		int q, i;
		for (i = 0; i < 4; i++) {
			q = 8 * (3 - i);
			ret[i] = (byte) ((a >> q) & 0xff);
		}
		return ret;
	}

	/**
	 * null or empty input gives "". Only the first character is uppercased, using the default
	 * locale.
	 */
	public static String upperFirstString(String src) {
		String temp = "";
		if (src != null && src.length() > 0) {
			temp = "" + src.charAt(0);
			String temp1 = ""; 
			if(src.length()>1){
				temp1 = src.substring(1);
			}
			src = temp.toUpperCase() + temp1;
		} else
			src = "";
		return src;
	}
	
	/**
	 * Creates a cipher instance, either for encryption or for decryption.
	 * @param pass The password.
	 * @param encryptMode True for encryption, false for decryption.
	 * @return The cipher.
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 */
	private static Cipher makeCipher(String pass, Boolean encryptMode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException
	{
        // Use a KeyFactory to derive the corresponding key from the passphrase:
        PBEKeySpec keySpec = new PBEKeySpec(pass.toCharArray());
        // The key factory and the cipher are requested with the same decoded name, so the derived
        // key fits the cipher. The parameter spec pairs the salt field with an iteration count of
        // 42.
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringEncryptor.getInstance().decode("NyMoMgsVASIqWSgAAWohMg=="));
        SecretKey key = keyFactory.generateSecret(keySpec);

        // Build the PBE parameter set:
        PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 42);

        // Create the cipher:
        Cipher pbeCipher = Cipher.getInstance(StringEncryptor.getInstance().decode("NyMoMgsVASIqWSgAAWohMg=="));

        // Transform the key and parameters into a usable form for this cipher:
        if (encryptMode)
        	pbeCipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec);
        else
        	pbeCipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);
		return pbeCipher;
	}
	
	/**
	 * Read bytes from the input stream
	 * @param inputStream InputStream
	 * @return The bytes read from the input stream
	 * @throws IOException
	 */
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		// Copies the stream in 1024-byte chunks until read returns -1. The stream is left open for
		// the caller to close.
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		  
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		  
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}
}
