package app.game.group;

import app.ui.ListItem4;
import app.game.view.BoardScreen;

/**
 * One row of the game list: icon, title, grid image, last value, count with unit, and a notice
 * badge that is toggled on selection.
 */
public class GameListItem extends ListItem4 {
	int gameId;
	k.a.h.j_2 background;
	k.a.h.j_2 noticeBadge;

	public GameListItem(int gameId, int newGame, int countValue, byte lastValue) {
		this.gameId = gameId;
		background = k.a.h.j_2.sprite(codec.StringEncryptor.getInstance().decode("FQADDj0DDkEeAg4="));
		background.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		background.setPosition(k.a.m.c_2.ccp(0, 0));
		this.addChild(background);
		String iconName;
		// A game that is not supported gets only a background; its noticeBadge stays null, so the
		// badge methods would fail on such a row.
		if (BoardScreen.isGameSupported(gameId)) {
			iconName = "ig" + gameId + codec.StringEncryptor.getInstance().decode("SREDAg==");
		} else {
			setContentSize(background.getContentSize());
			return;
		}

		k.a.h.j_2 iconImage = k.a.h.j_2.sprite(iconName);
		iconImage.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		iconImage.setScale(0.5f);
		iconImage.setPosition(k.a.m.c_2.ccp(5, background.getContentSize().b * GameController.screenScale / 2));
		this.addChild(iconImage);

		k.a.h.d_2 labelTitle = k.a.h.d_2.makeLabel(BoardScreen.getGameTitleAgg(gameId), codec.StringEncryptor.getInstance()
				.decode("NQ4PChYORD0LCxwCBFw="), 14);
		labelTitle.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		labelTitle.setPosition(k.a.m.c_2.ccp(iconImage.getContentSize().a * 0.7f * GameController.screenScale + 8,
				background.getContentSize().b * GameController.screenScale / 2 + 3));
		labelTitle.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(labelTitle);

		String tableImage = codec.StringEncryptor.getInstance().decode("FQADDlM+WEEeAg4=");
		k.a.h.j_2 sl = k.a.h.j_2.sprite(tableImage);

		// size is computed but never read.
		float size = sl.getContentSize().a / 3;
		// newGame picks a cell of a 3 by 3 grid, row y2 and column x2, both from 1. Example:
		// newGame 4 gives row 2, column 2; from 9 up it clamps to row 3, column 3. A negative
		// value gives column 0 or less.
		int x2 = newGame % 3 + 1;
		int y2 = newGame / 3 + 1;
		if (y2 > 3) {
			x2 = 3;
			y2 = 3;
		}
		k.a.h.h_2 node = k.a.h.h_2.node();
		node.setContentSize(sl.getContentSize());

		sl.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		String grdImg = codec.StringEncryptor.getInstance().decode("FQADDg==") + y2 + "_" + x2
				+ codec.StringEncryptor.getInstance().decode("SREDAg==");
		k.a.h.j_2 sl3 = k.a.h.j_2.sprite(grdImg);
		sl3.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		sl3.setPosition(k.a.m.c_2.ccp(0, 0));
		sl3.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		node.addChild(sl3);
		node.setAnchorPoint(k.a.m.c_2.ccp(1, 0.5f));
		node.setPosition(k.a.m.c_2.ccp(background.getContentSize().a * GameController.screenScale / 2, background
				.getContentSize().b * GameController.screenScale / 2 + 3));
		this.addChild(node);

		k.a.h.d_2 labelScore = k.a.h.d_2.makeLabel("" + lastValue, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		labelScore.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		labelScore.setPosition(k.a.m.c_2.ccp(
				5 + background.getContentSize().a * GameController.screenScale / 2,
				background.getContentSize().b * GameController.screenScale / 2 + 3));
		labelScore.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(labelScore);

		k.a.h.d_2 labelCount = k.a.h.d_2.makeLabel(countValue + "", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		labelCount.setAnchorPoint(k.a.m.c_2.ccp(1, 0.5f));

		labelCount.setPosition(k.a.m.c_2.ccp(
				background.getContentSize().a * GameController.screenScale - 55,
				background.getContentSize().b * GameController.screenScale / 2 + 3));
		labelCount.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(labelCount);

		k.a.h.d_2 unitCount = k.a.h.d_2.makeLabel(EncodedStrings.unitText, codec.StringEncryptor.getInstance()
				.decode("NQ4PChYORD0LCxwCBFw="), 14);
		unitCount.setAnchorPoint(k.a.m.c_2.ccp(1, 0.5f));
		unitCount.setPosition(k.a.m.c_2.ccp(
				background.getContentSize().a * GameController.screenScale - 15,
				background.getContentSize().b * GameController.screenScale / 2 + 3));

		unitCount.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(unitCount);

		noticeBadge = k.a.h.j_2.sprite(codec.StringEncryptor.getInstance().decode("CQ4ZDAEENgYaCQRAFUAD"));
		noticeBadge.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
		noticeBadge.setPosition(k.a.m.c_2.ccp(background.getContentSize().a * GameController.screenScale / 2 + 100,
				background.getContentSize().b * GameController.screenScale / 2 + 4));
		k.a.h.d_2 labelNotice = k.a.h.d_2.makeLabel(EncodedStrings.noticeText, codec.StringEncryptor.getInstance()
				.decode("NQ4PChYORD0LCxwCBFw="), 14);
		labelNotice.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
		labelNotice.setPosition(k.a.m.c_2.ccp(noticeBadge.getContentSize().a * GameController.screenScale / 2, noticeBadge
				.getContentSize().b * GameController.screenScale / 2));
		labelNotice.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		noticeBadge.addChild(labelNotice);
		noticeBadge.setRotation(-30);
		noticeBadge.setVisible(false);
		this.addChild(noticeBadge);

		setContentSize(background.getContentSize());
	}

	@Override
	public void cancelMove() {
		super.cancelMove();
		// Stops the pending scale action before hiding, so the pop-in cannot run on a hidden
		// badge.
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
		background.setColor(k.a.m.j_2.ccc3(190, 255, 190));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		// reset
		background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		// Each end of a selection toggles the badge; showing it starts at scale 2 and the action
		// animates it over 0.3 seconds with a target of 1.
		if (noticeBadge.getVisible()) {
			noticeBadge.cleanup();
			noticeBadge.setVisible(false);
		} else {

			noticeBadge.setScale(2f);
			k.a.a.d.k_2 act1 = k.a.a.d.k_2
					.action(0.3f, 1f);
			noticeBadge.setVisible(true);
			noticeBadge.runAction(act1);
		}
	}

	@Override
	public void resetState() {
		super.resetState();
		background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
	}

	public void setNoticeVisible(boolean visible) {
		noticeBadge.setVisible(visible);
	}
}
