/*
 * Builds one player row and handles its two buttons. The constructor stores the decoded fields,
 * then adds the background, info button, placeholder icon, name label, transfer button, money icon
 * and label, role sprite, and two cropped slices of the background texture used as edge bars.
 * Clicking info sends request 31 when the current screen is a PlayerListPage and request 30
 * otherwise, both carrying userId. Clicking transfer opens a text prompt on the current screen;
 * c_transferMoney then checks the entered value and sends request 58 with the row's userId. The
 * photo is fetched lazily in onAppear, and the selection callbacks tint the background and both
 * bars yellow, then white again.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import blog.MenuActions;
import blog.PhotoCache;
import blog.PlayerListPage;
import app.ui.ListItem4;
import app.ui.ShrinkButton;
import utils.DebugLog;

public class PlayerListItem extends ListItem4 {
	public int userId;
	/**
	 * The value -1 means there is no photo, so onAppear skips the cache lookup.
	 */
	public int photoId;
	public String displayName;
	public String amountText;
	public String message;
	public byte rank;
	public byte typeId;
	public byte state;
	public byte optionFlags;
	public boolean hasBadge;
	public int index;
	private boolean useShortFormat;

	CCSprite background, leftBar, rightBar;
	CCSprite photo;

	/**
	 * Creates no child sprites, so the select, cancel and reset overrides here expect an instance
	 * built by the full constructor.
	 */
	public PlayerListItem() {
	}

	/**
	 * shortLabel picks the compact amount format and rankingPane picks which info button image is
	 * used.
	 */
	public PlayerListItem(int userId, String string, byte rank, byte typeId, int index, long amountShort,
			int photoId, String message, byte state, byte optionFlags, boolean shortLabel, boolean rankingPane) {
		this.userId = userId;
		displayName = string;
		this.rank = rank;
		// low seven bits hold the type, the high bit marks a badge
		this.typeId = (byte) (typeId & 0x7F);
		// For example a raw byte 0x83 stores typeId 3 with hasBadge true, and 0x03 stores typeId 3
		// with hasBadge false.
		hasBadge = (typeId & 0x80) == 0x80;
		this.index = index;
		if (shortLabel) {
			// bit 0x40 of the user's status flags hides amounts
			if ((GameController.userData.statusFlags & 0x40) == 0) {
				amountText = GameUtils.getDisplayAmount(amountShort, '.') + "";
			} else {
				amountText = codec.StringEncryptor.getInstance().decode("V0EJDAcM");
			}
		} else {
			amountText = GameUtils.getDisplayAmount(amountShort, '.');
			// In session opcode 750 the amount is a distance. Values under 1000 get an " m"
			// suffix, and larger ones are divided by 1000 in integer math first, so 2500 is
			// formatted from 2 with "km".
			if (GameController.gameSession.opcode == 750) {
				if (amountShort < 1000) {
					amountText += " m";
				} else {
					amountText = GameUtils.getDisplayAmount(amountShort / 1000, '.') + "km";
				}
			}
		}
		this.photoId = photoId;
		this.message = GameUtils.adaptEmotionText(message);
		this.state = state;
		this.optionFlags = optionFlags;
		this.useShortFormat = shortLabel;

		this.background = CCSprite.sprite(codec.StringEncryptor.getInstance()
				.decode("BQYyFQ4AEAocQhkAAg=="));
		background.setAnchorPoint(CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(0, 0));
		// z -2 keeps the background behind the edge bars, which are added at -1.
		this.addChild(background, -2);

		this.setContentSize(CGSize.make(background.getContentSize().width, background.getContentSize().height));
		GroupScreen2 sc = GameController.currentScreen;
		ShrinkButton btnInfo;
		if (rankingPane) {
			btnInfo = new ShrinkButton(codec.StringEncryptor.getInstance().decode("BRUyHQ0ABQYLAgELOkwcCUAYDAY="), 2);
		} else {
			btnInfo = new ShrinkButton(codec.StringEncryptor.getInstance().decode("BRUyEQoEBAMHCQcGAHEGGQZGEg8O"),
					2);
		}
		btnInfo.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnInfo.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// Vertically centers the button by halving the leftover height, 10 scaled points from the
		// left.
		btnInfo.setPosition(CGPoint.ccp(10 * GameController.screenScale,
				(background.getContentSize().height - btnInfo.getContentSize().height) / 2 * GameController.screenScale));
		this.addChild(btnInfo);
		btnInfo.setClickTarget(this, codec.StringEncryptor.getInstance().decode("KA8OCQsCAiYACgY="));

		CCSprite userIcon = CCSprite.sprite(codec.StringEncryptor.getInstance()
				.decode("CBcIFz0AHw4aDUceC0k="));
		userIcon.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Sized to a 40-unit square, then scaled to 0.65 with the X scale corrected by the
		// uiScaleY/uiScaleX ratio so it keeps its aspect.
		userIcon.setContentSize(CGSize.make(40 * GameController.layoutScale, 40 * GameController.layoutScale));
		userIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 0.65f);
		userIcon.setScaleY(0.65f);
		userIcon.setPosition(CGPoint.ccp(55, 20));

		boolean showRank = false;
		if (this.typeId > 0 && (this.optionFlags & 0x08) > 0) {
			showRank = true;
		}
		this.addChild(userIcon);

		CCLabel nickLabel = CCLabel.makeLabel(string, 230, 20, CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor.getInstance().decode("JhMEBA5MJDs="),
				14);
		nickLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// The name starts MenuActions.pageHeight to the right of the icon's center and is centered
		// vertically.
		nickLabel.setPosition(CGPoint.ccp(userIcon.getPosition().x + MenuActions.pageHeight,
				background.getContentSize().height / 2 * GameController.screenScale));
		if (!showRank) {
			nickLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		} else {
			nickLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		this.addChild(nickLabel);

		ShrinkButton btnTransfer = new ShrinkButton(codec.StringEncryptor.getInstance()
				.decode("BRUyBgoUEAoAGAALC3EGGQZGEg8O"), 1);
		btnTransfer.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnTransfer.setAnchorPoint(CGPoint.ccp(0, 0));
		// Right edge lands 3 points inside the row's right edge, and the button rests 5 scaled
		// points above the bottom.
		btnTransfer.setPosition(CGPoint.ccp(background.getContentSize().width * GameController.screenScale
				- btnTransfer.getContentSize().width * GameController.screenScale - 3,
				5 * GameController.screenScale));
		this.addChild(btnTransfer);
		btnTransfer.setClickTarget(this, codec.StringEncryptor.getInstance().decode("KA8OCQsCAjscDQcIAFw="));
		btnTransfer.setVisible(false);
		// The transfer button stays hidden unless GameController.scoreValue is exactly 1.
		if (GameController.scoreValue == 1)
			btnTransfer.setVisible(true);

		CCSprite moneyIcon = CCSprite.sprite(codec.StringEncryptor.getInstance()
				.decode("ChIyDAwHBjAcGQsXS14KBg=="));
		moneyIcon.setAnchorPoint(CGPoint.ccp(1, 0));
		moneyIcon.setPosition(CGPoint.ccp(
				background.getContentSize().width * GameController.screenScale - 5,
				background.getContentSize().height * GameController.screenScale - 20));
		moneyIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.addChild(moneyIcon);

		// Follows the same rules as amountText above, computed again for the label.
		String moneyString;
		if (shortLabel) {
			if ((GameController.userData.statusFlags & 0x40) == 0) {
				moneyString = GameUtils.getDisplayAmount(amountShort, '.') + "";
			} else {
				moneyString = codec.StringEncryptor.getInstance().decode("V0EJDAcM");
			}
		} else {
			moneyString = GameUtils.getDisplayAmount(amountShort, '.');
			if (GameController.gameSession.opcode == 750) {
				if (amountShort < 1000) {
					moneyString += " m";
				} else {
					moneyString = GameUtils.getDisplayAmount(amountShort / 1000, '.') + "km";
				}
			}
		}
		// The money label is added only when status bit 0x40 is clear, so with that bit set only
		// the icon shows.
		if ((GameController.userData.statusFlags & 0x40) == 0) {
			CCLabel moneyLabel = CCLabel.makeLabel(moneyString, codec.StringEncryptor.getInstance()
					.decode("NQ4PChYORD0LCxwCBFw="), 14);
			moneyLabel.setAnchorPoint(CGPoint.ccp(1, 0));
			moneyLabel.setPosition(CGPoint.ccp(
					moneyIcon.getPosition().x - 20,
					background.getContentSize().height * GameController.screenScale - 23));
			moneyLabel.setColor(ccColor3B.ccc3(255, 255, 255));
			this.addChild(moneyLabel);
		}

		CCSprite role;
		// Types 1 to 3 get the first role image and every other value gets the second.
		if (typeId > 0 && typeId < 4) {
			role = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgICCz0OBwMHAgxAFUAD"));
		} else {
			role = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgICCz0ODwkCBQcLS14KBg=="));
		}
		role.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		role.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// Placed left of the transfer button by the button's width plus 5, then scaled.
		role.setPosition(CGPoint.ccp(
				btnTransfer.getPosition().x - (btnTransfer.getContentSize().width + 5) * GameController.screenScale,
				background.getContentSize().height * GameController.screenScale / 2));
		this.addChild(role);

		leftBar = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BQYyFQ4AEAocQhkAAg=="));
		// Keeps only the left (pageHeight + 23) * layoutScale of the background texture, so the
		// strip under the icon and name can be tinted with the row.
		leftBar.setTextureRect(CGRect.make(0, 0, (MenuActions.pageHeight + 23) * GameController.layoutScale,
				leftBar.getContentSize().height));
		leftBar.setAnchorPoint(CGPoint.ccp(0, 0));
		leftBar.setPosition(CGPoint.ccp(0, 0));
		this.addChild(leftBar, -1);

		rightBar = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BQYyFQ4AEAocQhkAAg=="));
		// Keeps the last 55 * layoutScale of the texture and places it 55 points from the row's
		// right edge, lining the slice up with the same part of the background.
		rightBar.setTextureRect(CGRect.make(rightBar.getContentSize().width - GameController.layoutScale * 55, 0,
				GameController.layoutScale * 55, rightBar.getContentSize().height));
		rightBar.setAnchorPoint(CGPoint.ccp(0, 0));
		rightBar.setPosition(CGPoint.ccp(background.getContentSize().width * GameController.screenScale - 55, 0));
		this.addChild(rightBar, -1);

	}

	/**
	 * The transfer goes ahead only with rights bit 0x2. Text that fails to parse becomes 0, so
	 * "abc" and "-5" both give the invalid-amount notice, while "100" sends request 58 with
	 * {userId, 100}. Without the right, notice 28 is shown.
	 */
	public static void c_transferMoney(GroupScreen2 sc, PlayerListItem item, String value) {
		int val = 0;
		if ((GameController.userData.rightFlags & 0x2) > 0) {
			try {
				val = Integer.parseInt(value);
			} catch (Exception e) {
				val = 0;
			}

			if (val <= 0) {
				GameController.showCNotifyMessage(-1, EncodedStrings.notifyInvalidAmount, sc);
				return;
			}
			GameController.c_request(sc, 58, true, new Object[] { item.userId, val });
			return;
		}
		GameController.showCNotifyMessage(28, EncodedStrings.notifyNotAllowed, sc);
	}

	/**
	 * The request id depends on the current screen's type: 31 on a PlayerListPage, 30 elsewhere.
	 */
	public void OnclickInfo(Object invoker) {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("KAMHAAEVSRwLAg0LFw=="));
		GroupScreen2 sc = GameController.currentScreen;
		if (sc instanceof PlayerListPage) {
			GameController.c_request(sc, 31, true, new Object[] { this.userId });
		} else
			GameController.c_request(sc, 30, true, new Object[] { this.userId });
	}

	/**
	 * Shows the amount prompt only when status bit 0x40 is clear, which is the same bit that hides
	 * amounts in this row.
	 */
	public void OnclickTranfer(Object invoker) {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("KAMHAAEVSSAADwUHBkUwEw8GBAQb"));
		GroupScreen2 sc = GameController.currentScreen;
		if ((GameController.userData.statusFlags & 0x40) == 0)
			sc.showMessageInput(2, EncodedStrings.transferPrompt, 5);

	}

	/**
	 * Only whitens the background, and it does not call the base cancelMove.
	 */
	@Override
	public void cancelMove() {
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	/**
	 * Runs each time the row appears. If the cache has no photo yet, photo stays null and the
	 * lookup is tried again next time, while a photo that is found is added once.
	 */
	@Override
	public void onAppear() {
		if (this.photoId != -1 && this.photo == null) {
			photo = PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if (photo != null) {
				photo.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				photo.setContentSize(CGSize.make(40 * GameController.layoutScale, 40 * GameController.layoutScale));
				photo.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 0.85f);
				photo.setScaleY(0.85f);
				// Drawn at 0.85 scale and offset slightly from the 0.65 placeholder icon, so it
				// covers it.
				photo.setPosition(CGPoint.ccp(60, 26));

				this.addChild(photo);
			}
		}
	}

	@Override
	public void onBeginSelect() {
		// The yellow tint covers the background and both edge bars so the whole row reads as
		// pressed.
		super.onBeginSelect();
		background.setColor(ccColor3B.ccc3(255, 255, 0));
		leftBar.setColor(ccColor3B.ccc3(255, 255, 0));
		rightBar.setColor(ccColor3B.ccc3(255, 255, 0));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(ccColor3B.ccc3(255, 255, 255));
		leftBar.setColor(ccColor3B.ccc3(255, 255, 255));
		rightBar.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	/**
	 * Restores all three sprites to white without calling the base resetState.
	 */
	@Override
	public void resetState() {
		background.setColor(ccColor3B.ccc3(255, 255, 255));
		leftBar.setColor(ccColor3B.ccc3(255, 255, 255));
		rightBar.setColor(ccColor3B.ccc3(255, 255, 255));
	}
}
