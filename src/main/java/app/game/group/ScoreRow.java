package app.game.group;

import app.ui.ListItem4;

/**
 * One row of a score table with five columns: name, score, total, count and points.
 */
public class ScoreRow extends ListItem4 {
	String name, score, total;
	int count;
	int points;
	k.a.h.j_2 background;
	int order;

	public ScoreRow(int index, String name2, String score2, String total2, int count2, int points2, int order) {
		this.name = name2;
		this.score = score2;
		this.total = total2;
		this.count = count2;
		this.points = points2;
		this.order = order;
		background = k.a.h.j_2.sprite(codec.StringEncryptor.getInstance().decode("BQYyDQsSNh0bAwcJFFsdTx4GBQ=="));
		background.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		background.setPosition(k.a.m.c_2.ccp(0, 0));
		this.addChild(background);

		k.a.h.d_2 labelName = k.a.h.d_2.makeLabel(name, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelName.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		labelName.setPosition(k.a.m.c_2.ccp(5, background.getContentSize().b * GameController.screenScale / 2 + 2));
		labelName.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(labelName);

		// Only the score label gets a fixed 60 by 20 box with left alignment; the other labels
		// take their text's size.
		k.a.h.d_2 labelScore = k.a.h.d_2.makeLabel(score + "", 60, 20, k.a.h.f_2.LEFT, codec.StringEncryptor
				.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelScore.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		// Columns start near 1/3, 1/2, 2/3 and 5/6 of the background width, so the layout follows
		// the texture size.
		labelScore.setPosition(k.a.m.c_2.ccp(background.getContentSize().a / 3 * GameController.screenScale - 5,
				background.getContentSize().b * GameController.screenScale / 2 + 2));
		labelScore.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(labelScore);
		k.a.h.d_2 labelTotal = k.a.h.d_2.makeLabel(total2 + "", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelTotal.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		labelTotal.setPosition(k.a.m.c_2.ccp(
				background.getContentSize().a / 2 * GameController.screenScale + 10,
				background.getContentSize().b * GameController.screenScale / 2 + 2));
		// The total column is tinted apart from the white columns.
		labelTotal.setColor(k.a.m.j_2.ccc3(255, 228, 181));
		this.addChild(labelTotal);
		k.a.h.d_2 labelCount = k.a.h.d_2.makeLabel(count2 + "", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelCount.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		labelCount.setPosition(k.a.m.c_2.ccp(background.getContentSize().a * 2 / 3 * GameController.screenScale
				+ 10, background.getContentSize().b * GameController.screenScale / 2 + 2));
		labelCount.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(labelCount);
		k.a.h.d_2 labelScorePoint = k.a.h.d_2.makeLabel(points2 + "", codec.StringEncryptor
				.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelScorePoint.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		labelScorePoint.setPosition(k.a.m.c_2.ccp(background.getContentSize().a * 5 / 6
				* GameController.screenScale, background.getContentSize().b * GameController.screenScale / 2 + 2));
		labelScorePoint.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(labelScorePoint);
		// Even and odd indexes get alternating shades; index is used only here and is not kept.
		if (index % 2 == 0) {
			background.setColor(k.a.m.j_2.ccc3(30, 27, 66));
		} else {
			background.setColor(k.a.m.j_2.ccc3(51, 45, 98));
		}
		this.setContentSize(background.getContentSize());
	}

	/**
	 * These overrides only call the base class, so selection never tints this row.
	 */
	@Override
	public void cancelMove() {
		super.cancelMove();
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
	}

	@Override
	public void resetState() {
		super.resetState();
	}
}
