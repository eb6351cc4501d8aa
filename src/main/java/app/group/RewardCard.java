/*
 * Builds a cocos2d list entry for one item. It has a three-slice background, an emoticon-parsing
 * body text, an author line with description and source lines, and stacked goal, raised and total
 * amount lines. The full constructor creates all child nodes and fixes the card size. setFund,
 * setInfo and setPercent only rewrite those nodes, so they must run after it; the no-arg
 * constructor creates none of them. setPercent fills an empty node with progress icons at the top
 * right. onAppear adds the photo lazily, and the selection callbacks tint the background.
 */
package app.group;

import blog.MenuActions;
import blog.PhotoCache;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;

import codec.StringEncryptor;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import app.ui.EmoticonLabel;
import app.ui.ListItem4;

public class RewardCard extends ListItem4{

	private CCSprite photo;
	public int itemId;
	private String authorName;
	public int ownerId;
	private int photoId;
	/**
	 * rank, count, fund and total are public and setInfo reads them back, so a caller changes them
	 * and then calls setInfo to refresh the labels.
	 */
	public int rank;
	private String note;
	private String sourceLabel;
	public short progress;
	
	public byte type;
	public int count;
	public int fund;
	public int total;
	
	private CCSprite topBar;
	private CCSprite middleBar;
	private CCSprite bottomBar;
	
	public EmoticonLabel commentLabel;
	private CCLabel descLabel;
	
	private CCNode percentNode;
	private CCLabel percentLabel;
	
	private CCLabel goalLabel;
	private CCLabel raisedLabel;
	private CCLabel totalLabel;
	
	public RewardCard(){
		this.setDefault();
	}
	
	public RewardCard(int itemId, String authorName, String text, int ownerId, int photoId,
						int rank, int reservedValue, byte reservedFlag, String note, String source, byte type,
						int count, int fund, int raised, short progress, short percent, int total){
		this.setDefault();
		
		this.itemId = itemId;
		
		this.authorName = GameUtils.adaptEmotionText(authorName);
		this.ownerId = ownerId;
		this.photoId = photoId;
		
		this.rank = rank;
		
		this.note = note;
		this.sourceLabel = EncodedStrings.sourceCaption + source;
		// A progress of 0 is stored as 1, so setPercent's (progress - 1) arithmetic starts at one
		// icon on the first frame.
		this.progress = (progress == 0) ? 1 : progress;
		
		String strPercent = "+" + percent + "%";
		
		this.type = type;
		this.count = count;
		this.fund = fund;
		this.total = total;
		
		// Each amount is formatted by GameUtils.getDisplayAmount with '.' as its second argument.
		String fundStr = EncodedStrings.goalCaption + GameUtils.getDisplayAmount(fund, '.') + "X";
		String raisedStr = EncodedStrings.raisedCaption + GameUtils.getDisplayAmount(raised, '.') + "X";
		String descStr = "(" + rank + StringEncryptor.getInstance().decode("MzdB") + count + EncodedStrings.countSuffix + ")";
		String totalStr = EncodedStrings.totalCaption + GameUtils.getDisplayAmount(total, '.') + EncodedStrings.totalSuffix;
		
		// the background is built from three slices of the same texture
		this.topBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.topBar.setTextureRect(CGRect.make(0, 0, this.topBar.getContentSize().width, 10 * GameController.layoutScale));
		this.topBar.setAnchorPoint(CGPoint.ccp(0, 0));
		
		this.middleBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.middleBar.setTextureRect(CGRect.make(0, 10 * GameController.layoutScale, this.middleBar.getContentSize().width, this.middleBar.getContentSize().height - 20 * GameController.layoutScale));
		this.middleBar.setAnchorPoint(CGPoint.ccp(0, 0));
		
		this.bottomBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.bottomBar.setTextureRect(CGRect.make(0, this.bottomBar.getContentSize().height - 10 * GameController.layoutScale, this.bottomBar.getContentSize().width, 10 * GameController.layoutScale));
		this.bottomBar.setAnchorPoint(CGPoint.ccp(0, 0));
		
		this.addChild(this.topBar);
		this.addChild(this.middleBar);
		this.addChild(this.bottomBar);
		
		this.commentLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(0xff, 0xff, 0xff), 14, this.topBar.getContentSize().width - 4 * GameController.layoutScale, 1000, 20);
		this.commentLabel.setEmoParse(true);
		this.commentLabel.setText(text);
		this.commentLabel.setMargin(0,0);
		this.addChild(this.commentLabel);
		
		
		// The height is the wrapped body plus pageHeight*layoutScale plus 64*layoutScale. With
		// layoutScale 1, pageHeight 40 and a 30-high body, that gives 30 + 40 + 64 = 134. Every
		// later position is measured from this size.
		this.setContentSize(CGSize.make(this.topBar.getContentSize().width, this.commentLabel.getContentSize().height + MenuActions.pageHeight * GameController.layoutScale + 32 * 2 * GameController.layoutScale));
		
		EmoticonLabel authorLabel1 = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), ccColor3B.ccc3(0xff, 0xff, 0), 14, this.topBar.getContentSize().width - MenuActions.pageHeight * GameController.layoutScale - 10 * GameController.layoutScale, 1000, 20);
		authorLabel1.setEmoParse(true);
		authorLabel1.setText(this.authorName);
		authorLabel1.setMargin(0,0);
		authorLabel1.setAnchorPoint(CGPoint.ccp(0,0));
		// The author line's top sits 3 below the card's top. The description and source lines
		// follow it in fixed steps of 20 downward.
		authorLabel1.setPosition(CGPoint.ccp(MenuActions.pageHeight + 3*2, this.getContentSize().height * GameController.screenScale - authorLabel1.getContentSize().height * GameController.screenScale - 1.5f*2));
		this.addChild(authorLabel1);
		
		this.descLabel = CCLabel.makeLabel(descStr, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 13);
		this.descLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		this.descLabel.setAnchorPoint(CGPoint.ccp(0,0));
		this.descLabel.setPosition(CGPoint.ccp(authorLabel1.getPosition().x, authorLabel1.getPosition().y - 20));
		this.addChild(this.descLabel);
		
		
		CCLabel labelLabel4 = CCLabel.makeLabel(EncodedStrings.sourceCaption, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 13);
		labelLabel4.setColor(ccColor3B.ccc3(255, 255, 255));
		labelLabel4.setAnchorPoint(CGPoint.ccp(0, 0));
		labelLabel4.setPosition(CGPoint.ccp(authorLabel1.getPosition().x, this.descLabel.getPosition().y - 20));
		this.addChild(labelLabel4);
		
		
		CCLabel labelLabel5 = CCLabel.makeLabel(source, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 13);
		labelLabel5.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		labelLabel5.setAnchorPoint(CGPoint.ccp(0, 0));
		// The source value starts 3 to the right of the caption's scaled width, on the same
		// baseline.
		labelLabel5.setPosition(CGPoint.ccp(labelLabel4.getPosition().x + labelLabel4.getContentSize().width * GameController.screenScale + 3, labelLabel4.getPosition().y));
		this.addChild(labelLabel5);
		
		// This node stays empty, and the percent label unplaced, until setPercent runs.
		this.percentNode = CCNode.node();
		this.addChild(this.percentNode);
		
		this.percentLabel = CCLabel.makeLabel(strPercent, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
		this.percentLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(this.percentLabel);
		
		// The body's top sits pageHeight plus 6 below the card's top, at x 1.
		this.commentLabel.setPosition(CGPoint.ccp(1, this.getContentSize().height * GameController.screenScale - MenuActions.pageHeight - this.commentLabel.getContentSize().height * GameController.screenScale  - 6));
		
		this.goalLabel = CCLabel.makeLabel(fundStr, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
		this.goalLabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		this.goalLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		// The amount lines stack in steps of 18 below the body's bottom: goal, then raised, then
		// total.
		this.goalLabel.setPosition(CGPoint.ccp(4, this.commentLabel.getPosition().y - 18));		
		// When bit 0x40 of GameController.userData.flags is set, the goal and raised lines are
		// built but hidden; the total line is always shown.
		if((GameController.userData.flags & 0x40) > 0){
			this.goalLabel.setVisible(false);
		}
		this.addChild(this.goalLabel);
		
		this.raisedLabel = CCLabel.makeLabel(raisedStr, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
		this.raisedLabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		this.raisedLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		this.raisedLabel.setPosition(CGPoint.ccp(4,this.goalLabel.getPosition().y - 18));		
		if((GameController.userData.flags & 0x40) > 0){
			this.raisedLabel.setVisible(false);
		}
		this.addChild(this.raisedLabel);
		
		
		this.totalLabel = CCLabel.makeLabel(totalStr, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
		this.totalLabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		this.totalLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		this.totalLabel.setPosition(CGPoint.ccp(4, this.raisedLabel.getPosition().y - 18));	
		this.addChild(this.totalLabel);
		
		this.topBar.setPosition(CGPoint.ccp(0, this.getContentSize().height * GameController.screenScale - this.topBar.getContentSize().height * GameController.screenScale));
		// The middle slice is stretched to the card height minus 18*layoutScale.
		this.middleBar.setScaleY((this.getContentSize().height - 18 * GameController.layoutScale) / this.middleBar.getContentSize().height);
		this.middleBar.setPosition(CGPoint.ccp(0, 10));
		this.bottomBar.setPosition(CGPoint.ccp(0, 0));
	}
	
	public int getId(){
		return this.itemId;
	}
	
	@Override
	public void onAppear(){
		// The photo is loaded at most once. If the cache returns null, photo stays null and the
		// next onAppear tries again.
		if(this.photoId != -1 && this.photo == null){
			this.photo = PhotoCache.getInstance().findCPhoto(photoId, (byte)1);
			if(this.photo != null){
				this.photo.setAnchorPoint(CGPoint.ccp(0, 0));
				this.photo.setPosition(CGPoint.ccp(3, this.getContentSize().height * GameController.screenScale - this.photo.getContentSize().height * GameController.screenScale - 4));
				this.addChild(this.photo);
			}
		}
	}
	
	@Override
	public void onBeginSelect(){
		super.onBeginSelect();
		// This tints all three slices yellow; onEndSelect and resetState set them back to white.
		this.topBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		this.middleBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		this.bottomBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
	}
	
	@Override
	public void onEndSelect(){
		super.onEndSelect();
		this.topBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.middleBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.bottomBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
	}
	
	@Override
	public void resetState(){
		super.resetState();
		this.topBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.middleBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.bottomBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
	}

	/**
	 * Both constructors call this first, and a null photo lets onAppear query the cache.
	 */
	public void setDefault(){
		this.photo = null;
	}
	
	/**
	 * This rewrites only the raised line from newRaised. The fund field, which drives the goal
	 * line, is left unchanged.
	 */
	public void setFund(int newRaised){
		String raisedStr = EncodedStrings.raisedCaption + GameUtils.getDisplayAmount(newRaised, '.') + "X";
		this.raisedLabel.setString(raisedStr);
	}
	
	/**
	 * Rebuilds the goal, description and total text from the current fields. Unlike the
	 * constructor's version, this description has no surrounding parentheses.
	 */
	public void setInfo(){
		String fundStr = EncodedStrings.goalCaption + GameUtils.getDisplayAmount(fund, '.') + "X";
		this.goalLabel.setString(fundStr);
		
		String descStr = rank + StringEncryptor.getInstance().decode("MzdB") + count + EncodedStrings.countSuffix;
		this.descLabel.setString(descStr);
		this.descLabel.setString(descStr);
		
		String totalStr = EncodedStrings.totalCaption + GameUtils.getDisplayAmount(total, '.') + EncodedStrings.totalSuffix;
		this.totalLabel.setString(totalStr);
	}
	
	public void setPercent(short percent){
		// Earlier icons are cleared so that repeated calls replace them instead of stacking them.
		this.percentNode.removeAllChildren(true);
		
		// the texture holds three frames side by side; progress picks the frame and how many icons are shown
		CCSprite blubSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("FQADDj0SHQ4cH0ceC0k="));
		float width = blubSprite.getContentSize().width / 3;
		// Progress 1 gives 1 icon from frame 0. Progress 5 gives (4 % 3) + 1 = 2 icons from frame
		// 4 / 3 = 1. Progress 9 gives 3 icons from frame 2. The frame index stays within the three
		// frames only for progress 1 to 9.
		int total = (progress - 1) % 3 + 1;
		int state = (progress - 1) / 3;
		
		// The node's width is the icon count times one frame width, so the right alignment below
		// depends on how many icons are shown.
		this.percentNode.setContentSize(CGSize.make(total * width, blubSprite.getContentSize().height));
		
		for(int i = 0; i < total; i ++){
			CCSprite bubble = CCSprite.sprite(StringEncryptor.getInstance().decode("FQADDj0SHQ4cH0ceC0k="));
			bubble.setTextureRect(CGRect.make(state * width, 0, width, blubSprite.getContentSize().height));
			bubble.setAnchorPoint(CGPoint.ccp(0, 0));
			bubble.setPosition(CGPoint.ccp(i * width * GameController.screenScale, 0));
			this.percentNode.addChild(bubble);
		}
		this.percentNode.setAnchorPoint(CGPoint.ccp(0, 0));
		// The icons' right edge sits 45 units in from the card's right, and their top sits 4 below
		// the card's top.
		this.percentNode.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale - this.percentNode.getContentSize().width * GameController.screenScale - 45, 
								this.getContentSize().height * GameController.screenScale - this.percentNode.getContentSize().height * GameController.screenScale - 4));
		
		// percent sets only the label text; the icons depend on the progress field, not on this
		// argument.
		String strPercent = "+" + percent + "%";
		this.percentLabel.setString(strPercent);
		this.percentLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		// The label starts 40 units in from the right edge, 2 below the icons' bottom.
		this.percentLabel.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale -40, this.percentNode.getPosition().y - 2));
	}
}
