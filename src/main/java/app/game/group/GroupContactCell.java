/*
 * Builds one list row for a group contact: a background, a framed portrait slot, the title, the
 * number and phone lines with small icons, a message with emoticon parsing, an overlay and a
 * button that opens the dialer. The constructor lays everything out once, using the background
 * sprite's size and the GameController scale factors. A kind code may pick a fixed icon from an
 * atlas; otherwise onAppear later fetches the portrait for photoId from PhotoCache. The selection
 * callbacks and resetState tint only the background, switching between light green and white.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import android.content.Intent;
import android.net.Uri;
import blog.PhotoCache;
import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.ListItem3;
import app.ui.ShrinkButton;

public class GroupContactCell extends ListItem3 {
	private CCSprite background;
	public String title;
	public String message;
	public String number;
	public String phoneNumber;
	/**
	 * Kind code that selects the atlas icon in the constructor; getId returns it.
	 */
	public int kind;
	/**
	 * Portrait key for PhotoCache; -1 means onAppear loads no portrait.
	 */
	public int photoId;
	CCSprite photoFrame;
	/**
	 * Holds either the atlas icon chosen by kind or the cached portrait, whichever is set first;
	 * once it is non-null, onAppear never replaces it.
	 */
	private CCSprite photo;

	/**
	 * The number is turned into text for its label; the message parameter is trimmed and capped
	 * for display, while the message field keeps the value as passed.
	 */
	public GroupContactCell(int kindId, String title, String message, int number, String phoneNumber, int phId) {
		super();
		kind = kindId;
		this.title = title;
		this.message = message;
		this.number = "" + number;
		this.phoneNumber = "" + phoneNumber;
		photoId = phId;
		background = CCSprite.sprite(StringEncryptor.getInstance().decode("AAgLET0CBgsLMwAaAEM7AwlGEg8O"));
		background.setAnchorPoint(CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(3, 0));
		addChild(background);
		// The cell's size comes from the background texture, so this must run before every later
		// position that is measured from getContentSize().height.
		setContentSize(CGSize.make(background.getContentSize().width, background.getContentSize().height));

		photoFrame = CCSprite.sprite(StringEncryptor.getInstance().decode("BhcMEQMTNg0JQhkAAg=="));
		// Forces a square of 40 layout units, then multiplies the x scale by uiScaleY/uiScaleX so
		// the frame stays square when the UI is scaled unevenly on the two axes.
		photoFrame.setContentSize(CGSize.make(GameController.layoutScale * 40, GameController.layoutScale * 40));
		photoFrame.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		photoFrame.setScaleY(1.f);
		photoFrame.setAnchorPoint(CGPoint.ccp(.5f, .5f));
		// Centres the frame 10 units left of half its width and 120 units below the top, both
		// multiplied by screenScale.
		photoFrame.setPosition(CGPoint.ccp((photoFrame.getContentSize().width / 2 - 10) * GameController.screenScale,
				(getContentSize().height - 120) * GameController.screenScale));
		addChild(photoFrame);

		CCSprite sliceSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BgIOChcPHTAJBQ8aS14KBg=="));
		// Widens the sampled texture rect by one unit on each side and adds five units of height
		// beyond the texture's own size.
		sliceSprite.setTextureRect(CGRect.make(-1, 0, sliceSprite.getContentSize().width + 2, sliceSprite.getContentSize().height + 5));
		sliceSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		sliceSprite.setPosition(CGPoint.ccp(55, getContentSize().height * GameController.screenScale - 27));
		addChild(sliceSprite);

		CCLabel nameLabel = CCLabel.makeLabel(title, 80, 20, CCLabel.TextAlignment.LEFT,
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14.0f);
		nameLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		// The text lines stack downward at x 75: the number sits 25 below the title and the phone
		// 22 below the number.
		nameLabel.setPosition(CGPoint.ccp(55 + 20, getContentSize().height * GameController.screenScale - 25));
		nameLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(nameLabel);

		CCLabel plabel = CCLabel.makeLabel(this.number, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14.0f);
		plabel.setAnchorPoint(CGPoint.ccp(0, 0));
		plabel.setPosition(CGPoint.ccp(55 + 20, nameLabel.getPosition().y - 25));
		plabel.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(plabel);

		CCLabel phone = CCLabel.makeLabel(this.phoneNumber, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14.0f);
		phone.setAnchorPoint(CGPoint.ccp(0, 0));
		phone.setPosition(CGPoint.ccp(55 + 20, plabel.getPosition().y - 22));
		phone.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(phone);

		CCSprite sliceSprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
		sliceSprite1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite1.setAnchorPoint(CGPoint.ccp(0, 0));
		// Icons take their y from the labels, so the labels they line up with must be created
		// first.
		sliceSprite1.setPosition(CGPoint.ccp(55, plabel.getPosition().y + 3));
		addChild(sliceSprite1);

		CCSprite sliceSprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("BAABCT0GAAkaQhkAAg=="));
		sliceSprite2.setTextureRect(CGRect.make(-1, 0, sliceSprite2.getContentSize().width + 2, sliceSprite2.getContentSize().height + 5));
		sliceSprite2.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite2.setAnchorPoint(CGPoint.ccp(0, 0));
		sliceSprite2.setPosition(CGPoint.ccp(55, phone.getPosition().y + 0));
		addChild(sliceSprite2);

		message = message.trim();
		
		// Keeps at most 100 characters: a 150-character message shows its first 100, one of
		// exactly 100 keeps all 100, and shorter ones are unchanged.
		if(message.length()>=100){
			message = message.substring(0,100);
		}

		EmoticonLabel l = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				ccColor3B.ccc3(255, 255, 255), 12, getContentSize().width - GameController.layoutScale * 6, 70, 20);
		l.setEmoParse(true);
		l.setText(message);

		l.setAnchorPoint(CGPoint.ccp(0, 0));
		// Puts the label's top 80 units below the cell's top, whatever height the wrapped text
		// ends up with.
		l.setPosition(CGPoint.ccp(10, getContentSize().height * GameController.screenScale - 80 - l.getContentSize().height
				* GameController.screenScale));

		addChild(l);

		// This sprite is added after the message, at the same origin as the background, so it sits
		// over everything added before it.
		CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("AAgLET0CBgsLMw8BCloBEzEKBU8ZQBM="));
		bg.setAnchorPoint(CGPoint.ccp(0, 0));
		bg.setPosition(CGPoint.ccp(3, 0));
		addChild(bg);

		// 按钮
		ShrinkButton saveButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBgMNBTAJBQ8aS14KBg=="), 1);
		saveButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		saveButton.setScaleY(1.f);
		saveButton.setTouchSwallow(true);
		saveButton.setAnchorPoint(CGPoint.ccp(0.5f, 0.f));
		saveButton.setAnchorPointScale(CGPoint.ccp(0.5f, .5f));
		saveButton.setPosition(CGPoint.ccp(40, 15));
		saveButton.setShrinkParameter(.95f, .95f, 0.97f);
		saveButton.setClickTarget(this, StringEncryptor.getInstance().decode("BAABCSAUHRsBAioCDE0PBAo="));
		// Added with z-order 1, so the button draws above the other children.
		addChild(saveButton, 1);

		// 加载图片资源...
		int px = -1;
		int py = -1;
		switch (kind) {
		case 76:
			px = 0;
			py = 0;
			break;
		case 78:
			px = 1;
			py = 0;
			break;
		case 80:
			px = 2;
			py = 0;
			break;
		case 81:
			px = 3;
			py = 0;
			break;
		case 82:
			px = 4;
			py = 0;
			break;
		case 83:
			px = 0;
			py = 1;
			break;
		case 84:
			px = 1;
			py = 1;
			break;
		case 85:
			px = 2;
			py = 1;
			break;
		case 86:
			px = 3;
			py = 1;
			break;
		case 87:
			px = 4;
			py = 1;
			break;
		case 88:
			px = 5;
			py = 1;
			break;
		}
		if (px >= 0) {
			photo = CCSprite.sprite(StringEncryptor.getInstance().decode("AAAAAD0IHQoDMw8HHQAUDwk="));
			// The atlas is cut into six columns and two rows; e.g. kind 85 gives px 2 and py 1, so
			// a 600 by 200 atlas yields a rect at 200,100 sized 100 by 100.
			float w = photo.getContentSize().width / 6;
			float h = photo.getContentSize().height / 2;
			photo.setTextureRect(CGRect.make(px * w, py * h, w, h));
			photo.setAnchorPoint(CGPoint.ccp(.5f, .5f));
			photo.setPosition(CGPoint.ccp(26, getContentSize().height * GameController.screenScale - 43));
			addChild(photo);
		}

	}

	/**
	 * Opens the system dialer with phoneNumber placed after a decoded scheme prefix; ACTION_DIAL
	 * lets the user confirm the call rather than placing it, and any exception from parsing or
	 * starting the activity is caught and dropped.
	 */
	public void callButtonClicked(Object obj) {

		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(StringEncryptor.getInstance().decode("EwQBXw==") + phoneNumber));
			AppDelegate.getInstance().startActivity(intent);

		} catch (Exception e) {

		}
	}

	/**
	 * Returns the kind code, not photoId.
	 */
	public int getId() {
		return kind;
	}

	@Override
	public void onAppear() {
		// Loads the portrait the first time the row appears; if the cache returns null, photo
		// stays null and the lookup is tried again on the next appearance.
		if (photoId != -1 && photo == null) {
			photo = PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if (photo != null) {
				photo.setAnchorPoint(CGPoint.ccp(.5f, .5f));
				photo.setContentSize(CGSize.make(GameController.layoutScale * 40, GameController.layoutScale * 40));
				// Shrinks the portrait to 76 percent on both axes with the same uneven-scale
				// correction as the frame, then offsets it 19 and 23 units from the frame's
				// position.
				photo.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 0.76f);
				photo.setScaleY(0.76f);
				photo.setPosition(CGPoint.ccp(photoFrame.getPosition().x + 19 * GameController.screenScale,
						photoFrame.getPosition().y + 23 * GameController.screenScale));
				addChild(photo);
			}
		}
	}

	@Override
	public void resetState() {
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// Light green while pressed; onEndSelect and resetState both restore white.
		background.setColor(ccColor3B.ccc3(190,255,190));	
	}
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}
}
