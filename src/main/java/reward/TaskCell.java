package reward;

import org.cocos2d.types.ccColor3B;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import app.ui.ListItem4;
import app.ui.ShrinkButton;

/**
 * A task row in the task panel. type decides the right-hand area: 0 and 2 show a status label, and
 * any other value shows the claim button.
 */
public class TaskCell extends ListItem4
{
	
	public int rewardId;
	private CCSprite background;
	
	public TaskCell()
	{
		
	}
	
	public TaskCell(int rewardid, String tittle, String des, String coin, int type){
		rewardId=rewardid;
		
		background = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAEAgMMDEIMC0QdCUEQTwcGBgQRSxBHFQAL"));
		background.setAnchorPoint( CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(0, 0));
		addChild(background);
		
		CCSprite overlay = CCSprite.sprite(StringEncryptor.getInstance().decode("HxQLFwcERAYNAwcdVR5KEQAP"));
		overlay.setAnchorPoint( CGPoint.ccp(0, 0));
		overlay.setPosition(CGPoint.ccp(5,8));
		addChild(overlay);
		
		CCLabel lblTitle = CCLabel.makeLabel(tittle, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
		lblTitle.setAnchorPoint(0,0);
		// Title and description share an x of 120 scaled units. The description is anchored at its
		// top and sits 10 units lower, so it hangs below the title.
		lblTitle.setPosition(120*GameController.screenScale,background.getContentSize().height*GameController.screenScale-20);
		lblTitle.setColor(ccColor3B.ccc3(0, 255, 255));
		addChild(lblTitle);
		
		CCLabel lblDes = CCLabel.makeLabel(des, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 12);
		lblDes.setAnchorPoint(0,1);
		lblDes.setPosition(120*GameController.screenScale,background.getContentSize().height*GameController.screenScale-30);
		lblDes.setColor(ccColor3B.ccc3(255,255,255));
		addChild(lblDes);
		
		CCSprite leftDivider = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAEAgMMRAMHAgxADEAABBYNBk8ZQBM="));
		leftDivider.setAnchorPoint(0, 0);
		// The first divider is half the background width to the right of the title.
		leftDivider.setPosition(lblTitle.getPosition().x + background.getContentSize().width/2*GameController.screenScale,0);
		addChild(leftDivider);
		
		CCLabel lblCoin =  CCLabel.makeLabel(coin, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
		lblCoin.setAnchorPoint(0,0);
		lblCoin.setPosition(leftDivider.getPosition().x+10,20);
		lblCoin.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(lblCoin);
		
		CCSprite sprCoin = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAEAgMMDEIWGUkHBkEKEkABDAUMVhENSx4CAg=="));
		sprCoin.setAnchorPoint(0, 0);
		
		// The coin icon follows the coin text, offset by the label's scaled width plus 10.
		sprCoin.setPosition(lblCoin.getPosition().x + lblCoin.getContentSize().width*GameController.screenScale+10,20);
		addChild(sprCoin);
		
		CCSprite rightDivider = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAEAgMMRAMHAgxADEAABBYNBk8ZQBM="));
		rightDivider.setAnchorPoint((float)0, (float)0);
		// The second divider is a fifth of the background width past the first one, which closes
		// off the coin column.
		rightDivider.setPosition(leftDivider.getPosition().x + background.getContentSize().width/5*GameController.screenScale,(float)0);
		addChild(rightDivider);
		

		// Stays empty for types other than 0 and 2. The label is hidden for those types anyway.
		String tittleClaim ="";
		
		if(type==0){
			tittleClaim=EncodedStrings.taskPendingText;
		} 
		else if(type==2) tittleClaim=EncodedStrings.taskClaimedText;
		
		CCLabel lblClaim = CCLabel.makeLabel(tittleClaim, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 12);
		lblClaim.setAnchorPoint(0.5f,0);
		lblClaim.setPosition(background.getContentSize().width*GameController.screenScale-50,20);
		
		//Label màu
		if(type == 0){
		lblClaim.setColor(ccColor3B.ccc3(255, 255, 255));
		} else if (type==2){
			lblClaim.setColor(ccColor3B.ccc3(0, 255, 255));
		}
		
		addChild(lblClaim);
		
		ShrinkButton btnClaim = new ShrinkButton(StringEncryptor.getInstance().decode("EwAEAgMMDEIMGR0aCkBKCAAMBxkMSloZCwk="), 2);
		// Swallowing the touch keeps a tap on the button from also selecting the row underneath.
		btnClaim.setTouchSwallow(true);
		btnClaim.setTitle(EncodedStrings.claimButtonText, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 12, ccColor3B.ccc3(255, 255, 255));
		// On click the button calls onRewardClick(Object) on this cell by name, so a rename must
		// also change the encoded selector.
		btnClaim.setClickTarget(this, StringEncryptor.getInstance().decode("CA8/ABUAGwstAAANDg=="));
		btnClaim.setAnchorPoint(0,0);
		btnClaim.setPosition(background.getContentSize().width*GameController.screenScale-78, 15);
		addChild(btnClaim);
		
		
		// Exactly one of status label and claim button is visible, decided by type.
		if(type==0||type==2){
			lblClaim.setVisible(true);
			btnClaim.setVisible(false);
			
		}
		else{
			lblClaim.setVisible(false);
			btnClaim.setVisible(true);
		}

		
		
		setContentSize(background.getContentSize());
	}
	

	/*
	 * (non-Javadoc)
	 * @see app.ui.ListItem4#onBeginSelect()
	 */
	@Override
	public void onBeginSelect()
	{
		super.onBeginSelect();

		background.setColor(ccColor3B.ccc3(255, 55,255));
	}
	
	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		

		background.setColor(ccColor3B.ccc3(255,255,255));
	}


	/*
	 * (non-Javadoc)
	 * @see app.ui.ListItem4#cancelMove()
	 */
	@Override
	public void cancelMove()
	{
		background.setColor(ccColor3B.ccc3(255,255,255));
	}

	/*
	 * (non-Javadoc)
	 * @see app.ui.ListItem4#resetState()
	 */
	@Override
	public void resetState() {
		background.setColor(ccColor3B.ccc3(255,255,255));
	}
	
	/**
	 * Sends request 2058 with this row's reward id. The row itself does not change here.
	 */
	public void onRewardClick(Object sender)
	{
		GameController.c_request(null, 2058, true, new Object[]
		{
	 		rewardId
		});
	}
	

}
