package reward;

import org.cocos2d.types.ccColor3B;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * One multiplier column in the reward popup, a 100x200 node holding a day label above a background
 * and the multiplier below it.
 */
public class RewardSlot extends CCLayer
{
	
	private CCNode container;
	private int index;
	private int multiplier;
	public boolean highlighted;
	
	public RewardSlot()
	{
		
	}
	
	public RewardSlot(int index, int multiplier, boolean isLast, boolean claimed)
	{
		this.index = index;
		this.multiplier = multiplier;

		container = CCNode.node();
		container.setContentSize(CGSize.make(100, 200));
		
		//Highlight
		this.highlighted = claimed;
		CCSprite hltBg;
		if(claimed){
			hltBg = CCSprite.sprite(StringEncryptor.getInstance().decode("FQQaBBAFNgwBBQcxBE0QCBgNTBEHSQ=="));
			hltBg.setAnchorPoint( CGPoint.ccp(0.5f, 0.5f));
			hltBg.setPosition(CGPoint.ccp(container.getContentSize().width*GameController.screenScale/2,container.getContentSize().height*GameController.screenScale/2));
			container.addChild(hltBg);
		} else{
			hltBg = CCSprite.sprite(StringEncryptor.getInstance().decode("FQQaBBAFNgwBBQcxDEAFAhoBFARHXhoO"));
			hltBg.setAnchorPoint( CGPoint.ccp(0.5f, 0.5f));
			hltBg.setPosition(CGPoint.ccp(container.getContentSize().width*GameController.screenScale/2,container.getContentSize().height*GameController.screenScale/2));
			container.addChild(hltBg);
		}

		// The label is placed 10 units above the top edge of the background, worked out from its
		// scaled half-height.
		CCLabel lblIndex = CCLabel.makeLabel(EncodedStrings.slotLabelText+" "+String.valueOf(index)+" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
		lblIndex.setAnchorPoint(0.5f,0);
		lblIndex.setPosition(container.getContentSize().width*GameController.screenScale/2, hltBg.getContentSize().height*GameController.screenScale/2+hltBg.getPosition().y+10);
		lblIndex.setColor(ccColor3B.ccc3(0, 255, 255));
		container.addChild(lblIndex);
		
		// The last slot shows "+" instead of a trailing space, so it stands for every later index
		// as well.
		if(isLast){
			lblIndex.setString(EncodedStrings.slotLabelText+" "+String.valueOf(index)+"+");
		}
		
		CCLabel lblMulti = CCLabel.makeLabel(multiplier + "X", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 16);
		lblMulti.setAnchorPoint(CGPoint.ccp(0.5f,1f));
		// The top-anchored multiplier label hangs 10 units below the background's bottom edge.
		lblMulti.setPosition(CGPoint.ccp(container.getContentSize().width*GameController.screenScale/2,hltBg.getPosition().y- hltBg.getContentSize().height*GameController.screenScale/2-10));
		lblMulti.setColor(ccColor3B.ccc3(255,255,0));
		
		container.addChild(lblMulti);
		
		addChild(container);
		
		setContentSize(container.getContentSize());
		

	}
}
