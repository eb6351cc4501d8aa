/*
 * Builds one row of a score table: a background sprite and five size-10 labels placed at fixed
 * fractions of the row width, namely the left edge, one third, one half, two thirds and five
 * sixths. Rows alternate between two dark background colors by index parity, which gives a striped
 * table. The list-item overrides only pass through to ListItem4.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import app.ui.ListItem4;

public class ScoreRow extends ListItem4 {
	/**
	 * Held after construction, but the labels display the values as they were when the row was
	 * built.
	 */
	String name, score, total;
	int count;
	int points;
	CCSprite background;
	int order;

	/**
	 * index drives only the stripe color and is not stored.
	 */
	public ScoreRow(int index, String name2, String score2, String total2, int count2, int points2, int order) {
		this.name = name2;
		this.score = score2;
		this.total = total2;
		this.count = count2;
		this.points = points2;
		this.order = order;
		background = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BQYyDQsSNh0bAwcJFFsdTx4GBQ=="));
		background.setAnchorPoint(CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(0, 0));
		this.addChild(background);

		CCLabel labelName = CCLabel.makeLabel(name, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelName.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		labelName.setPosition(CGPoint.ccp(5, background.getContentSize().height * GameController.screenScale / 2 + 2));
		labelName.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelName);

		// The score label is given a fixed 60 by 20 box, left aligned, so a long score stays
		// inside that width.
		CCLabel labelScore = CCLabel.makeLabel(score + "", 60, 20, CCLabel.TextAlignment.LEFT, codec.StringEncryptor
				.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelScore.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// With a row width of 300 and screenScale 1, the score starts at 95, the total at 160, the
		// count at 210 and the points at 250.
		labelScore.setPosition(CGPoint.ccp(background.getContentSize().width / 3 * GameController.screenScale - 5,
				background.getContentSize().height * GameController.screenScale / 2 + 2));
		labelScore.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelScore);
		CCLabel labelTotal = CCLabel.makeLabel(total2 + "", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelTotal.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		labelTotal.setPosition(CGPoint.ccp(
				background.getContentSize().width / 2 * GameController.screenScale + 10,
				background.getContentSize().height * GameController.screenScale / 2 + 2));
		// The total column uses a warm tint, unlike the white used by the other labels.
		labelTotal.setColor(ccColor3B.ccc3(255, 228, 181));
		this.addChild(labelTotal);
		CCLabel labelCount = CCLabel.makeLabel(count2 + "", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelCount.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		labelCount.setPosition(CGPoint.ccp(background.getContentSize().width * 2 / 3 * GameController.screenScale
				+ 10, background.getContentSize().height * GameController.screenScale / 2 + 2));
		labelCount.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelCount);
		CCLabel labelScorePoint = CCLabel.makeLabel(points2 + "", codec.StringEncryptor
				.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		labelScorePoint.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		labelScorePoint.setPosition(CGPoint.ccp(background.getContentSize().width * 5 / 6
				* GameController.screenScale, background.getContentSize().height * GameController.screenScale / 2 + 2));
		labelScorePoint.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelScorePoint);
		// Even indexes get the darker color and odd ones the lighter, so rows 0, 1 and 2 go dark,
		// light, dark.
		if (index % 2 == 0) {
			background.setColor(ccColor3B.ccc3(30, 27, 66));
		} else {
			background.setColor(ccColor3B.ccc3(51, 45, 98));
		}
		this.setContentSize(background.getContentSize());
	}

	/**
	 * These overrides add nothing and defer to ListItem4's behavior.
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
