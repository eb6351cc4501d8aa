package app.game.group;

import blog.PhotoCache;
import codec.StringEncryptor;
import app.ui.ListItem3;
import app.ui.ShrinkButton;

public class MemberCardNode extends ListItem3 {
	k.a.h.j_2 background;
	k.a.h.j_2 photo;
	/**
	 * -1 means no user; onAppear then never looks up a photo.
	 */
	int userId = -1;
	String message, title;

	public MemberCardNode(int userId, String name, String location, int level,
			String message) {
		this.userId = userId;
		this.message = message;
		this.title = location;

		background = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode(
				"Dw4fOhIABwoCQhkAAg=="));
		background.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		background.setPosition(k.a.m.c_2.ccp(3, 0));
		this.addChild(background);

		this.setContentSize(k.a.m.f_2.make(background.getContentSize().a,
				background.getContentSize().b));

		k.a.h.d_2 upLabel = k.a.h.d_2.makeLabel(name, StringEncryptor.getInstance()
				.decode("JhMEBA5MKwACCCQ6"), 14);
		upLabel.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0));
		upLabel.setPosition(k.a.m.c_2.ccp(
				this.getContentSize().a * GameController.screenScale / 2,
				this.getContentSize().b * GameController.screenScale - 22));
		upLabel.setColor(k.a.m.j_2.ccc3(100, 0, 100));
		this.addChild(upLabel);

		k.a.h.d_2 downLabel = k.a.h.d_2.makeLabel("" + level, StringEncryptor
				.getInstance().decode("JhMEBA5MKwACCCQ6"), 15);
		downLabel.setAnchorPoint(k.a.m.c_2.ccp(1, 0));
		downLabel.setPosition(k.a.m.c_2.ccp(this.getContentSize().a
				* GameController.screenScale - 12, 40));
		this.addChild(downLabel);
		downLabel.setColor(k.a.m.j_2.ccc3(255, 0, 0));

		// the message button is only shown when there is a message
		if (this.message.length() > 0) {
			ShrinkButton msgBtn = new ShrinkButton(StringEncryptor.getInstance()
					.decode("Dw4fOg8EBxpAHAcJ"), 0, 3);
			msgBtn.setTouchSwallow(true);
			// The handlers are bound by method name, so onBtnMessageClick and onBtnDeleteClick
			// must keep their names.
			msgBtn.setClickTarget(this, StringEncryptor.getInstance().decode(
					"CA8vEQwsDBwdDQ4LJkINAgU="));
			msgBtn.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
			msgBtn.setPosition(k.a.m.c_2.ccp(5, 7));
			this.addChild(msgBtn);
		}

		ShrinkButton delBtn = new ShrinkButton(StringEncryptor.getInstance()
				.decode("Dw4fOg8EBxpAHAcJ"), 2, 3);
		delBtn.setIsTouchEnabled(true);
		delBtn.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8vEQwlDAMLGAwtCUcHCg=="));
		delBtn.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		delBtn.setPosition(k.a.m.c_2.ccp(this.getContentSize().a
				* GameController.screenScale
				- delBtn.getContentSize().a * GameController.screenScale
				- 2, 7));
		this.addChild(delBtn);

	}

	public void onBtnDeleteClick(Object sender) {
		// Deletion only sends request 97 with the user id; this card is not removed here.
		GameController.c_request(null, 97, true, new Object[] { userId });

	}

	public void onBtnMessageClick(Object sender) {
		// The popup is placed at the card's world position and then clamped to the screen by
		// showHintPopup.
		k.a.m.c_2 pos = this.convertToWorldSpace(this.getPosition().a,
				this.getPosition().b);
		GameController.showHintPopup(title, message, pos);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		// load the photo lazily, once it is available in the cache
		if (userId != -1 && photo == null) {
			photo = PhotoCache.getInstance().findCPhoto(userId, (byte) 7);
			if (photo != null) {
				photo.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0));
				photo.setPosition(k.a.m.c_2.ccp(
						this.getContentSize().a
								* GameController.screenScale / 2,
						this.getContentSize().b
								* GameController.screenScale
								- photo.getContentSize().b
								* GameController.screenScale - 26));
				this.addChild(photo);
			}
		}
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		background.setColor(k.a.m.j_2.ccc3(190, 255, 190));

	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
	}

	@Override
	public void resetState() {
		super.resetState();
		background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
	}
}
