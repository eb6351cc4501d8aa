/*
 * Builds one game row as a cocos2d node tree: a background sprite always, and only when
 * BoardScreen reports the game as supported, an icon, title, grid image, last value, count with
 * unit label and a hidden rotated badge. The ListItem4 selection callbacks drive the row's look:
 * pressing tints the background green, and releasing restores it and toggles the badge. A hidden
 * badge pops in by shrinking from scale 2 to 1, and a visible one is hidden. noticeBadge is
 * assigned only on the supported path, so the badge methods expect that path to have run.
 */
package app.game.group;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import app.ui.ListItem4;
import app.game.view.BoardScreen;

public class GameListItem extends ListItem4 {
	/**
	 * Identifier passed in by the caller, kept for getGame and used to pick the icon and title.
	 */
	public int gameId;
	CCSprite background;
	/**
	 * Assigned only when the game is supported, and shown or hidden by the select, cancel and
	 * setNoticeVisible calls.
	 */
	CCSprite noticeBadge;

	/**
	 * newGame picks the grid image, countValue feeds the right-aligned count, and lastValue is
	 * printed as the middle number.
	 */
	public GameListItem(int gameId, int newGame, int countValue, byte lastValue) {
		this.gameId = gameId;
		background = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("FQADDj0DDkEeAg4="));
		background.setAnchorPoint(CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(0, 0));
		this.addChild(background);
		String iconName;
		// For an unsupported game the row keeps only its background, but it still gets a content
		// size so the list can lay it out.
		if (BoardScreen.isGameSupported(gameId)) {
			iconName = "ig" + gameId + codec.StringEncryptor.getInstance().decode("SREDAg==");
		} else {
			setContentSize(background.getContentSize());
			return;
		}

		CCSprite iconImage = CCSprite.sprite(iconName);
		iconImage.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		iconImage.setScale(0.5f);
		// The icon is drawn at half scale, with its left edge at x 5 and its vertical middle on
		// the row's center line.
		iconImage.setPosition(CGPoint.ccp(5, background.getContentSize().height * GameController.screenScale / 2));
		this.addChild(iconImage);

		CCLabel labelTitle = CCLabel.makeLabel(BoardScreen.getGameTitleAgg(gameId), codec.StringEncryptor.getInstance()
				.decode("NQ4PChYORD0LCxwCBFw="), 14);
		labelTitle.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// The title starts 8 points past 70 percent of the icon's scaled width and sits 3 points
		// above center, on the same line as the other labels.
		labelTitle.setPosition(CGPoint.ccp(iconImage.getContentSize().width * 0.7f * GameController.screenScale + 8,
				background.getContentSize().height * GameController.screenScale / 2 + 3));
		labelTitle.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelTitle);

		String tableImage = codec.StringEncryptor.getInstance().decode("FQADDlM+WEEeAg4=");
		CCSprite sl = CCSprite.sprite(tableImage);

		float size = sl.getContentSize().width / 3;
		// newGame becomes a 1-based column and row in a 3-wide grid, so newGame 4 gives x2 2 and
		// y2 2.
		int x2 = newGame % 3 + 1;
		int y2 = newGame / 3 + 1;
		// Any newGame of 9 or more gives a row past 3, so it is clamped to the last cell, 3_3.
		if (y2 > 3) {
			x2 = 3;
			y2 = 3;
		}
		CCNode node = CCNode.node();
		// The table sprite only supplies the node's size; the grid sprite drawn inside is the one
		// chosen from x2 and y2.
		node.setContentSize(sl.getContentSize());

		sl.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		String grdImg = codec.StringEncryptor.getInstance().decode("FQADDg==") + y2 + "_" + x2
				+ codec.StringEncryptor.getInstance().decode("SREDAg==");
		CCSprite sl3 = CCSprite.sprite(grdImg);
		sl3.setAnchorPoint(CGPoint.ccp(0, 0));
		sl3.setPosition(CGPoint.ccp(0, 0));
		sl3.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		node.addChild(sl3);
		// Anchored at its right middle and placed at half the row width, so the grid image ends
		// exactly at the row's center.
		node.setAnchorPoint(CGPoint.ccp(1, 0.5f));
		node.setPosition(CGPoint.ccp(background.getContentSize().width * GameController.screenScale / 2, background
				.getContentSize().height * GameController.screenScale / 2 + 3));
		this.addChild(node);

		CCLabel labelScore = CCLabel.makeLabel("" + lastValue, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		labelScore.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// Starts 5 points right of center, just after the grid image.
		labelScore.setPosition(CGPoint.ccp(
				5 + background.getContentSize().width * GameController.screenScale / 2,
				background.getContentSize().height * GameController.screenScale / 2 + 3));
		labelScore.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelScore);

		CCLabel labelCount = CCLabel.makeLabel(countValue + "", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		// Right-anchored 55 points from the right edge; the unit label below is right-anchored 15
		// points from that edge, so the count sits just left of it.
		labelCount.setAnchorPoint(CGPoint.ccp(1, 0.5f));

		labelCount.setPosition(CGPoint.ccp(
				background.getContentSize().width * GameController.screenScale - 55,
				background.getContentSize().height * GameController.screenScale / 2 + 3));
		labelCount.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelCount);

		CCLabel unitCount = CCLabel.makeLabel(EncodedStrings.unitText, codec.StringEncryptor.getInstance()
				.decode("NQ4PChYORD0LCxwCBFw="), 14);
		unitCount.setAnchorPoint(CGPoint.ccp(1, 0.5f));
		unitCount.setPosition(CGPoint.ccp(
				background.getContentSize().width * GameController.screenScale - 15,
				background.getContentSize().height * GameController.screenScale / 2 + 3));

		unitCount.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(unitCount);

		noticeBadge = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("CQ4ZDAEENgYaCQRAFUAD"));
		noticeBadge.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		noticeBadge.setPosition(CGPoint.ccp(background.getContentSize().width * GameController.screenScale / 2 + 100,
				background.getContentSize().height * GameController.screenScale / 2 + 4));
		CCLabel labelNotice = CCLabel.makeLabel(EncodedStrings.noticeText, codec.StringEncryptor.getInstance()
				.decode("NQ4PChYORD0LCxwCBFw="), 14);
		labelNotice.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		labelNotice.setPosition(CGPoint.ccp(noticeBadge.getContentSize().width * GameController.screenScale / 2, noticeBadge
				.getContentSize().height * GameController.screenScale / 2));
		labelNotice.setColor(ccColor3B.ccc3(255, 255, 255));
		noticeBadge.addChild(labelNotice);
		// Tilted and hidden at creation; onEndSelect or setNoticeVisible reveals it later.
		noticeBadge.setRotation(-30);
		noticeBadge.setVisible(false);
		this.addChild(noticeBadge);

		setContentSize(background.getContentSize());
	}

	@Override
	public void cancelMove() {
		super.cancelMove();
		noticeBadge.cleanup();
		noticeBadge.setVisible(false);
	}

	public int getGame() {
		return gameId;
	}

	public boolean getNoticeVisible() {
		return noticeBadge.getVisible();
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		background.setColor(ccColor3B.ccc3(190, 255, 190));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		// reset
		background.setColor(ccColor3B.ccc3(255, 255, 255));
		// Each completed selection flips the badge: a visible badge is hidden, and a hidden one is
		// shown.
		if (noticeBadge.getVisible()) {
			noticeBadge.cleanup();
			noticeBadge.setVisible(false);
		} else {

			// The badge starts at double size and shrinks to normal over 0.3 seconds.
			noticeBadge.setScale(2f);
			CCScaleTo act1 = CCScaleTo
					.action(0.3f, 1f);
			noticeBadge.setVisible(true);
			noticeBadge.runAction(act1);
		}
	}

	@Override
	public void resetState() {
		super.resetState();
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	public void setNoticeVisible(boolean visible) {
		noticeBadge.setVisible(visible);
	}
}
