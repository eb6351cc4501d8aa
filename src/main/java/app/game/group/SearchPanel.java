/*
 * Singleton form for player search, shown inside a PopupDialog. The constructor lays out labelled
 * controls row by row: each control sits to the right of its label, and each row sits 35 units
 * below the one above, starting from the background height. The search handler closes the popup,
 * checks the name and level range, and then sends request 28 with the collected criteria. The GPS
 * handler passes the same criteria to GpsLocator without those checks. closePanel requires the
 * panel's parent to be the PopupDialog.
 */
package app.game.group;

import org.cocos2d.nodes.CCNode;
import static org.cocos2d.types.CGPoint.ccp;
import static org.cocos2d.types.ccColor3B.ccc3;

import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import app.ui.CheckBox;
import app.ui.EditBox;
import app.ui.ItemPicker;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import utils.GpsLocator;

public class SearchPanel extends CCNode {
	private ItemPicker genderMenu;
	private ItemPicker minLevelMenu;
	private ItemPicker maxLevelMenu;
	private ItemPicker rankMenu;
	private EditBox nameField, idField;
	private CheckBox onlineCheckBox;
	private ShrinkButton searchButton;

	private static SearchPanel instance;

	public static SearchPanel getInstance() {
		if (instance == null) {
			instance = new SearchPanel();
		}

		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public SearchPanel() {
		CCSprite bg = CCSprite
				.sprite(StringEncryptor.getInstance()
						.decode("FAgDAg4ENgkcDQQLS14KBg=="));
		bg.setAnchorPoint(ccp(0, 0));
		bg.setPosition(ccp(0, 0));
		// The panel takes its size from the background sprite, and the first row's y is derived
		// from it.
		this.setContentSize(bg.getContentSize());
		addChild(bg);

		CCLabel nameLabel = CCLabel
				.makeLabel(
						Strings.playerName,
						StringEncryptor.getInstance().decode(
								"JhMEBA4sPQ=="), 15);
		nameLabel.setColor(ccc3(255, 255, 255));
		nameLabel.setAnchorPoint(ccp(0, 0));
		// y is the scaled height minus 60. For a height of 300 at scale 1, the rows fall at 240,
		// 205, 170, 135 and 100, and the buttons at 55.
		nameLabel.setPosition(ccp(20, getContentSize().height * GameController.screenScale - 60));
		addChild(nameLabel);

		nameField = new EditBox(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="));
		nameField.setLimit(20);
		nameField.setAnchorPoint(ccp(0, 0));
		// Each control is placed 10 units right of its label's scaled width and 3 units lower, so
		// it lines up with the label.
		nameField.setPosition(ccp(nameLabel.getPosition().x + nameLabel.getContentSize().width * GameController.screenScale + 10, nameLabel.getPosition().y - 3));
		addChild(nameField);

		CCLabel genderLabel = CCLabel.makeLabel(Strings.gender,
                StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		genderLabel.setColor(ccc3(255, 255, 255));
		genderLabel.setAnchorPoint(ccp(0, 0));
		genderLabel.setPosition(ccp(nameField.getPosition().x + nameField.getContentSize().width * GameController.screenScale + 20, nameLabel.getPosition().y));
		addChild(genderLabel);

		genderMenu = new ItemPicker();
		genderMenu.addItem(-1, " ");
		genderMenu.addItem(0, Strings.male);
		genderMenu.addItem(1, "Nữ");
		genderMenu.selectItem(0);
		genderMenu.setAnchorPoint(ccp(0, 0));
		genderMenu.setPosition(ccp(genderLabel.getPosition().x + genderLabel.getContentSize().width * GameController.screenScale + 10, genderLabel.getPosition().y - 3));
		addChild(genderMenu);

		CCLabel minLevelLabel = CCLabel.makeLabel(Strings.minLevel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		minLevelLabel.setColor(ccc3(255, 255, 255));
		minLevelLabel.setAnchorPoint(ccp(0, 0));
		minLevelLabel.setPosition(ccp(20, genderLabel.getPosition().y - 35));
		addChild(minLevelLabel);

		minLevelMenu = new ItemPicker();
		minLevelMenu.addItem(-1, " ");
		// After the blank entry, the picker offers values 0 to 99; the max picker below does the
		// same.
		for (int i = 0; i < 100; i++) {
			minLevelMenu.addItem(i, "" + i);
		}
		minLevelMenu.selectItem(0);
		minLevelMenu.setAnchorPoint(ccp(0, 0));
		minLevelMenu.setPosition(ccp(minLevelLabel.getPosition().x + minLevelLabel.getContentSize().width * GameController.screenScale + 10, minLevelLabel.getPosition().y - 3));
		addChild(minLevelMenu);

		CCLabel maxLevelLabel = CCLabel.makeLabel(Strings.maxLevel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		maxLevelLabel.setColor(ccc3(255, 255, 255));
		maxLevelLabel.setAnchorPoint(ccp(0, 0));
		maxLevelLabel.setPosition(ccp(minLevelMenu.getPosition().x + minLevelMenu.getContentSize().width * GameController.screenScale + 10, minLevelLabel.getPosition().y));
		addChild(maxLevelLabel);

		maxLevelMenu = new ItemPicker();
		maxLevelMenu.addItem(-1, " ");
		for (int i = 0; i < 100; i++) {
			maxLevelMenu.addItem(i, "" + i);
		}
		maxLevelMenu.selectItem(0);
		maxLevelMenu.setAnchorPoint(ccp(0, 0));
		maxLevelMenu.setPosition(ccp(maxLevelLabel.getPosition().x + maxLevelLabel.getContentSize().width * GameController.screenScale + 10, maxLevelLabel.getPosition().y - 3));
		addChild(maxLevelMenu);

		CCLabel idLabel = CCLabel.makeLabel(Strings.playerId, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		idLabel.setColor(ccc3(255, 255, 255));
		idLabel.setAnchorPoint(ccp(0, 0));
		idLabel.setPosition(ccp(20, minLevelLabel.getPosition().y - 35));
		addChild(idLabel);

		idField = new EditBox(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="));
		idField.setLimit(20);
		idField.setAnchorPoint(ccp(0, 0));
		idField.setPosition(ccp(idLabel.getPosition().x + idLabel.getContentSize().width * GameController.screenScale + 10, idLabel.getPosition().y - 3));
		addChild(idField);
		// When bit 0x40 of the user's flags is set, the id row is hidden, but
		// onSearchButtonClicked still reads idField.
		if ((GameController.userData.flags & 0x40) > 0) {
			idLabel.setVisible(false);
			idField.setVisible(false);
		}

		CCLabel rankLabel = CCLabel.makeLabel(Strings.rank, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		rankLabel.setColor(ccc3(255, 255, 255));
		rankLabel.setAnchorPoint(ccp(0, 0));
		rankLabel.setPosition(ccp(20, idLabel.getPosition().y - 35));
		addChild(rankLabel);

		rankMenu = new ItemPicker();
		// Unlike the level pickers, rank has no blank entry, only values 0 to 9.
		for (int i = 0; i < 10; i++) {
			rankMenu.addItem(i, "" + i);
		}
		rankMenu.selectItem(0);
		rankMenu.setAnchorPoint(ccp(0, 0));
		rankMenu.setPosition(ccp(rankLabel.getPosition().x + rankLabel.getContentSize().width * GameController.screenScale + 10, rankLabel.getPosition().y - 3));
		addChild(rankMenu);

		onlineCheckBox = new CheckBox(Strings.onlineOnly, ccc3(255, 255, 255), false);
		onlineCheckBox.setAnchorPoint(ccp(0, 0));
		onlineCheckBox.setPosition(ccp(20, rankLabel.getPosition().y - 35));
		addChild(onlineCheckBox);

		searchButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRVDFQwG"), 1);
		searchButton.setTitle(Strings.search, ccc3(150, 68, 0));
		searchButton.setAnchorPoint(ccp(0, 0));
		searchButton.setPosition(ccp(20, onlineCheckBox.getPosition().y - 45));
		searchButton.setClickTarget(this, StringEncryptor.getInstance()
				.decode("CA8+AAMTCgcsGR0aCkAnDQcLCQQN"));
		addChild(searchButton);

		ShrinkButton backButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRVDFQwG")	, 1);
		backButton.setTitle(Strings.back, ccc3(255, 255, 255));
		backButton.setAnchorPoint(ccp(0, 0));
		// The back button uses the same image as search and is placed on the same row at x 220.
		backButton.setPosition(ccp(220, onlineCheckBox.getPosition().y - 45));
		backButton.setClickTarget(this, StringEncryptor.getInstance()
				.decode("CA8+AAMTCgcpPDosEFoQDgArDggKRREN"));
		addChild(backButton);

	}

	public void closePanel() {
		PopupDialog popup = (PopupDialog) getParent();
		// A parent that is not a PopupDialog throws ClassCastException, and a null parent throws
		// NullPointerException.
		popup.hidePopup();
	}

	public void onSearchButtonClicked(Object sender) {
		// The popup closes before validation, so a rejected search leaves only the notice on
		// screen.
		closePanel();

		String name = nameField.getText().trim();
		if (name.length() <= 0) {
			GameController.showCNotifyMessage(-1, Strings.emptyName, null);
			return;
		}

		int minLevel = minLevelMenu.getCurrentValue();
		int maxLevel = maxLevelMenu.getCurrentValue();
		// Only a minimum greater than the maximum is rejected; equal levels pass.
		if (minLevel > maxLevel) {
			GameController.showCNotifyMessage(-1, Strings.invalidLevelRange, null);
			return;
		}

		int gender = genderMenu.getCurrentValue();

		Integer playerId = -1;
		try {
			// An empty or non-numeric id throws NumberFormatException, which is swallowed here, so
			// playerId stays -1.
			playerId = Integer.valueOf(idField.getText().toString());
		}catch (Exception e) {}

		int rank = rankMenu.getCurrentValue();

		// The request arguments go in this fixed order: name, gender, min level, max level, id,
		// rank and the online flag.
		GameController.c_request(null, 28, true,
				new Object[] { name, gender, minLevel, maxLevel, playerId, rank,
						onlineCheckBox.isChecked() });
	}

	/**
	 * Unlike onSearchButtonClicked, an empty name and a reversed level range are passed on
	 * unchanged.
	 */
	public void onSearchGPSButtonClicked(Object sender) {
		closePanel();

		String name = nameField.getText().trim();
		int minLevel = minLevelMenu.getCurrentValue();
		int maxLevel = maxLevelMenu.getCurrentValue();
		int gender = genderMenu.getCurrentValue();

		Integer playerId = -1;
		try {
			playerId = Integer.valueOf(idField.getText().toString());
		}catch (Exception e){}

		int rank = rankMenu.getCurrentValue();

		GpsLocator.getInstance().requestSearchGPSPlayer(name, gender, minLevel,
				maxLevel, playerId, rank, onlineCheckBox.isChecked());
	}
}
