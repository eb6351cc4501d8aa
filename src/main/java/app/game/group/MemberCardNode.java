/*
 * Draws one member card for a list: a background with the name, the level, an optional message
 * button, a delete button and, once available, the member's photo. Clicking the message button
 * opens the shared hint popup at the card's position, and clicking delete sends a request carrying
 * the user id. onAppear fills in the photo from the photo cache on a later appearance if it was
 * missing before. The selection callbacks tint the background and resetState clears the tint.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import blog.PhotoCache;
import codec.StringEncryptor;
import app.ui.ListItem3;
import app.ui.ShrinkButton;

public class MemberCardNode extends ListItem3 {
	CCSprite background;
	CCSprite photo;
	/**
	 * -1 means no user, and onAppear then skips the photo lookup.
	 */
	int userId = -1;
	String message, title;

	public MemberCardNode(int userId, String name, String location, int level,
			String message) {
		this.userId = userId;
		this.message = message;
		// The location is kept as the popup title, so the message popup is headed by the location
		// rather than the name.
		this.title = location;

		background = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"Dw4fOhIABwoCQhkAAg=="));
		background.setAnchorPoint(CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(3, 0));
		this.addChild(background);

		// The card's size is the background's, and every later position is derived from it.
		this.setContentSize(CGSize.make(background.getContentSize().width,
				background.getContentSize().height));

		CCLabel upLabel = CCLabel.makeLabel(name, StringEncryptor.getInstance()
				.decode("JhMEBA5MKwACCCQ6"), 14);
		upLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		upLabel.setPosition(CGPoint.ccp(
				this.getContentSize().width * GameController.screenScale / 2,
				this.getContentSize().height * GameController.screenScale - 22));
		upLabel.setColor(ccColor3B.ccc3(100, 0, 100));
		this.addChild(upLabel);

		CCLabel downLabel = CCLabel.makeLabel("" + level, StringEncryptor
				.getInstance().decode("JhMEBA5MKwACCCQ6"), 15);
		downLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		// The level is right-anchored 12 units from the right edge, so longer numbers grow
		// leftwards.
		downLabel.setPosition(CGPoint.ccp(this.getContentSize().width
				* GameController.screenScale - 12, 40));
		this.addChild(downLabel);
		downLabel.setColor(ccColor3B.ccc3(255, 0, 0));

		// the message button is only shown when there is a message
		if (this.message.length() > 0) {
			ShrinkButton msgBtn = new ShrinkButton(StringEncryptor.getInstance()
					.decode("Dw4fOg8EBxpAHAcJ"), 0, 3);
			msgBtn.setTouchSwallow(true);
			msgBtn.setClickTarget(this, StringEncryptor.getInstance().decode(
					"CA8vEQwsDBwdDQ4LJkINAgU="));
			msgBtn.setAnchorPoint(CGPoint.ccp(0, 0));
			msgBtn.setPosition(CGPoint.ccp(5, 7));
			this.addChild(msgBtn);
		}

		ShrinkButton delBtn = new ShrinkButton(StringEncryptor.getInstance()
				.decode("Dw4fOg8EBxpAHAcJ"), 2, 3);
		delBtn.setIsTouchEnabled(true);
		delBtn.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8vEQwlDAMLGAwtCUcHCg=="));
		delBtn.setAnchorPoint(CGPoint.ccp(0, 0));
		// The delete button is right-aligned with a 2-unit margin, using its own scaled width.
		delBtn.setPosition(CGPoint.ccp(this.getContentSize().width
				* GameController.screenScale
				- delBtn.getContentSize().width * GameController.screenScale
				- 2, 7));
		this.addChild(delBtn);

	}

	public void onBtnDeleteClick(Object sender) {
		// The request carries only the user id; no local removal of the card happens here.
		GameController.c_request(null, 97, true, new Object[] { userId });

	}

	public void onBtnMessageClick(Object sender) {
		// The card's own position converted to world space becomes the popup's anchor, which
		// showHintPopup then clamps to the screen.
		CGPoint pos = this.convertToWorldSpace(this.getPosition().x,
				this.getPosition().y);
		GameController.showHintPopup(title, message, pos);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		// load the photo lazily, once it is available in the cache
		if (userId != -1 && photo == null) {
			// A null result leaves photo unset, so the next onAppear tries again.
			photo = PhotoCache.getInstance().findCPhoto(userId, (byte) 7);
			if (photo != null) {
				photo.setAnchorPoint(CGPoint.ccp(0.5f, 0));
				// The photo is centred horizontally with its top 26 units below the card's top,
				// which clears the name label.
				photo.setPosition(CGPoint.ccp(
						this.getContentSize().width
								* GameController.screenScale / 2,
						this.getContentSize().height
								* GameController.screenScale
								- photo.getContentSize().height
								* GameController.screenScale - 26));
				this.addChild(photo);
			}
		}
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		background.setColor(ccColor3B.ccc3(190, 255, 190));

	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	@Override
	public void resetState() {
		super.resetState();
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}
}
