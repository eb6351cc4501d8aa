/*
 * Builds one row of a member table: a background with columns for type, name, title, the first
 * word of the detail, level and the first word of the location, plus an info button. GetType and
 * GetStatus turn numeric codes into display strings and return an empty string for codes they do
 * not handle. The constructor keeps every field, so the info button's handler can open a
 * GroupInfoBox with the full details. The selection and move overrides only forward to the base
 * list item.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.ListItem4;
import app.ui.ShrinkButton;
import utils.DebugLog;

public class MemberListItem extends ListItem4 {
	int type;
	String name, title, location, detail;
	int level, statusCode, score;
	CCLabel locationLabel;
	CCSprite background;

	/**
	 * Only codes 0 and 1 map to text; any other status yields an empty string.
	 */
	public String GetStatus(int statusCode) {
		String statusCodeString = "";
		switch (statusCode) {
		case 0:
			statusCodeString = StringEncryptor.getInstance()
					.decode("JAnHnQRCEuG6hE8K4bqJBwk=");
			break;
		case 1:
			statusCodeString = StringEncryptor.getInstance().decode(
					"xbfCgk0W4bqPQQ3huooACw==");
			break;
		}
		return statusCodeString;

	}

	/**
	 * Codes 1 to 4 each map to a label, and anything else, including 0, gives an empty string,
	 * which makes the type column blank.
	 */
	public String GetType(int type) {
		String typeString = "";
		switch (type) {
		case 1:
			typeString = StringEncryptor.getInstance().decode("IAgLEQEODQo=");
			break;
		case 2:
			typeString = StringEncryptor.getInstance().decode("MQgIERYEBQ==");
			break;
		case 3:
			typeString = StringEncryptor.getInstance().decode("Kg4PDA==");
			break;
		case 4:
			typeString = StringEncryptor.getInstance().decode("MQgDBA==");
			break;
		}
		return typeString;

	}

	public MemberListItem(int type, String name, String job, int level,
			int statusCode, int score, String location, String detail) {
		this.type = type;
		this.name = name;
		// The constructor's job parameter is stored as title and shown in its own column.
		this.title = job;
		this.level = level;
		this.statusCode = statusCode;
		this.score = score;
		this.location = location;
		this.detail = detail;
		background = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"BQYyDBYEBDAJBQ8aOkYNEkAYDAY="));
		background.setAnchorPoint(CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(0, 0));

		this.addChild(background);

		// Every column label is vertically centred on the row, 2 units above its middle.
		CCLabel labelType = CCLabel.makeLabel(GetType(type),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				11);
		labelType.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		labelType.setPosition(CGPoint.ccp(5, 2 + background.getContentSize().height
				* GameController.screenScale / 2));
		labelType.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelType);

		CCLabel labelName = CCLabel.makeLabel("" + name, StringEncryptor
				.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11);
		labelName.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// Columns sit at fractions of the background width plus offsets; with width 420 and
		// screenScale 1: name 50, title 135, detail 225, level 290, location 330.
		labelName.setPosition(CGPoint.ccp(background.getContentSize().width / 7
				* GameController.screenScale - 10, 2 + background
				.getContentSize().height * GameController.screenScale / 2));
		labelName.setColor(ccColor3B.ccc3(100, 149, 237));
		this.addChild(labelName);

		CCLabel labelTitle = CCLabel.makeLabel("" + title, StringEncryptor
				.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11);
		labelTitle.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		labelTitle.setPosition(CGPoint.ccp(background.getContentSize().width * 2
				/ 6 * GameController.screenScale - 5, 2 + background
				.getContentSize().height * GameController.screenScale / 2));
		labelTitle.setColor(ccColor3B.ccc3(100, 149, 237));
		this.addChild(labelTitle);

		// Only the text before the first space is shown; detail must be non-null, and an empty
		// detail shows an empty label.
		CCLabel lablelDetail = CCLabel.makeLabel("" + detail.split(" ")[0],
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				11);
		lablelDetail.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		lablelDetail.setPosition(CGPoint.ccp(background.getContentSize().width
				* 3 / 6 * GameController.screenScale + 15, 2 + background
				.getContentSize().height * GameController.screenScale / 2));
		lablelDetail.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(lablelDetail);

		CCLabel labelLevel = CCLabel.makeLabel("" + level, StringEncryptor
				.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11);
		labelLevel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		labelLevel.setPosition(CGPoint.ccp(background.getContentSize().width * 4
				/ 6 * GameController.screenScale + 10, 2 + background
				.getContentSize().height * GameController.screenScale / 2));
		labelLevel.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(labelLevel);

		// The label is kept as a field, unlike the other column labels, and shows only the
		// location's first word.
		locationLabel = CCLabel
				.makeLabel("" + location.split(" ")[0], StringEncryptor
						.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11);
		locationLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		locationLabel.setPosition(CGPoint.ccp(background.getContentSize().width
				* 5 / 6 * GameController.screenScale - 20, 2 + background
				.getContentSize().height * GameController.screenScale / 2));
		locationLabel.setColor(ccColor3B.ccc3(100, 149, 237));
		this.addChild(locationLabel);

		ShrinkButton infoButton = new ShrinkButton(StringEncryptor.getInstance()
				.decode("Dj4KDAQVNgcHH0ceC0k="), 1);
		// The button's horizontal scale is set to the ratio uiScaleY / uiScaleX, independent of
		// its vertical scale.
		infoButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		infoButton.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// x is the background width minus the button width plus 5, so the button's right edge sits
		// 5 units past the background; e.g. widths 420 and 40 give x = 385.
		infoButton.setPosition(CGPoint.ccp((background.getContentSize().width - (infoButton
				.getContentSize().width - 5)) * GameController.screenScale,
				(background.getContentSize().height - infoButton
						.getContentSize().height)
						/ 2 * GameController.screenScale));
		this.addChild(infoButton);
		infoButton.setClickTarget(this, StringEncryptor.getInstance().decode(
				"KA8OCQsCAiYACgY="));

		// Set after all children are added, so the row's size is exactly the background's.
		this.setContentSize(background.getContentSize());

	}

	public void OnclickInfo(Object ojb) {
		DebugLog.Log(StringEncryptor.getInstance().decode(
				"KAMHAAEVSRwLAg0LFw==")
				+ name);

		// The info box receives the type and status as display strings, not codes, and uses the
		// full detail and location rather than the first words.
		new GroupInfoBox(GetType(type), name, title, level,
				GetStatus(statusCode), score, location, detail,
				GameController.currentScreen).openInfo();
	}

	@Override
	public void cancelMove() {
		super.cancelMove();

	}

	public int getType() {
		return type;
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
