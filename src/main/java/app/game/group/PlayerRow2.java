/*
 * Builds one row of a player table. A frame sprite is cut to the right half of its texture and
 * stretched 1.7 times wide. Eight labels are then placed across it at fixed fractions of the
 * stretched width: id, title, score, phone number, deposit, winnings and total balance. The row
 * takes the frame's size, and selection callbacks tint the frame green and back to white.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.ListItem4;

public class PlayerRow2 extends ListItem4	{

	/**
	 * Rendered as "#" plus the number in the first column.
	 */
	int kind;
	String title;
	String score;
	String phoneNumber;
	/**
	 * This value and the two long fields below it are displayed through
	 * GameUtils.getDisplayAmountOnGame with '.' as the separator.
	 */
	long deposit;
	long winnings;
	long totalBalance;
	CCSprite frame;
	
	public PlayerRow2(int kind, String title, String score, String phoneNumber, long deposit, long winnings, long totalBalance) {		
		this.kind = kind;
		this.title = title;
		this.score = score;
		this.phoneNumber = phoneNumber;
		this.deposit = deposit;
		this.winnings = winnings;
		this.totalBalance = totalBalance;
		
		frame = CCSprite.sprite(StringEncryptor.getInstance().decode("BRkFOgAGNgYaCQQxEU8NGQcdTBEHSQ=="));
		// cocos2d sets the content size to the texture rect, so a 200-wide texture leaves a
		// 100-wide frame showing its right half.
		frame.setTextureRect(CGRect.make(frame.getContentSize().width / 2, 0, frame.getContentSize().width / 2, frame.getContentSize().height));
		// Content width and the drawn scale are both set to 1.7, so width-based positions follow
		// the visible frame; 100 becomes 170.
		frame.setContentSize(CGSize.make(frame.getContentSize().width * 1.7f, frame.getContentSize().height));
		frame.setScaleX(1.7f);
		frame.setAnchorPoint(CGPoint.ccp(0, 0));
		// The frame starts 72 units in, leaving space on the left for the id label at 80.
		frame.setPosition(CGPoint.ccp(72 * GameController.screenScale, 0));
		addChild(frame);
		
		CCLabel txtTitle = CCLabel.makeLabel("#" + kind, 40, 20, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		txtTitle.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// Left-anchored and centred vertically; the other labels use the same height * screenScale
		// / 2.
		txtTitle.setPosition(CGPoint.ccp(80 * GameController.screenScale, (frame.getContentSize().height * GameController.screenScale) / 2));
		txtTitle.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(txtTitle);
        
        CCLabel txtTitle2 = CCLabel.makeLabel(title, 55, 20, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		txtTitle2.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Width is a float, so 2 / 6 is not truncated; at width 170 the title centre is about 56.7
		// before scaling.
		txtTitle2.setPosition(CGPoint.ccp((frame.getContentSize().width * 2 / 6) * GameController.screenScale, (frame.getContentSize().height * GameController.screenScale) / 2));
		txtTitle2.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(txtTitle2);
        
        CCLabel txtScore = CCLabel.makeLabel(score + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtScore.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // With width 170, the columns from here on fall at 65 (score), about 93.3 (phone), 157.5
        // (deposit), about 185.7 (winnings) and 200 (total), before multiplying by screenScale.
        txtScore.setPosition(CGPoint.ccp((frame.getContentSize().width * 5 / 10 - 20) * GameController.screenScale, (frame.getContentSize().height / 2) * GameController.screenScale));
        txtScore.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(txtScore);

        CCLabel txtPhoneNumber = CCLabel.makeLabel(phoneNumber, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtPhoneNumber.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        txtPhoneNumber.setPosition(CGPoint.ccp((frame.getContentSize().width * 6 / 9 - 20) * GameController.screenScale, (frame.getContentSize().height / 2) * GameController.screenScale));
        txtPhoneNumber.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(txtPhoneNumber);
		
        CCLabel txtDeposit = CCLabel.makeLabel(GameUtils.getDisplayAmountOnGame(deposit, '.') + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtDeposit.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        txtDeposit.setPosition(CGPoint.ccp((frame.getContentSize().width * 6 / 8 + 30) * GameController.screenScale, (frame.getContentSize().height / 2) * GameController.screenScale));
        txtDeposit.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(txtDeposit);
        
        CCLabel txtWinnings = CCLabel.makeLabel(GameUtils.getDisplayAmountOnGame(winnings, '.') + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtWinnings.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        txtWinnings.setPosition(CGPoint.ccp((frame.getContentSize().width * 6 / 7 + 40) * GameController.screenScale, (frame.getContentSize().height / 2) * GameController.screenScale));
        txtWinnings.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(txtWinnings);
        
        CCLabel txtTotalBalance = CCLabel.makeLabel(GameUtils.getDisplayAmountOnGame(totalBalance, '.') + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtTotalBalance.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // The total column sits 30 units past the frame's stretched width, beyond the content size
        // set below.
        txtTotalBalance.setPosition(CGPoint.ccp((frame.getContentSize().width + 30) * GameController.screenScale, (frame.getContentSize().height / 2) * GameController.screenScale));
        txtTotalBalance.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(txtTotalBalance);
		
		// Uses the stretched frame size, so the row's height equals the frame's and its width is
		// the 1.7-scaled one.
		setContentSize(frame.getContentSize());	
	}
	
	@Override
	public void onBeginSelect() {
        super.onBeginSelect();
        frame.setColor(ccColor3B.ccc3(190, 255, 190));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        frame.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void resetState() {
        super.resetState();
        // Restores the white frame, like onEndSelect, after the superclass resets its own state.
        frame.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void cancelMove() {
        super.cancelMove();
    }
}
