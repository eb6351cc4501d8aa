package app.game.group;

import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.ui.GridItem;
import utils.DebugLog;

public class SelectableTile extends GridItem
{
	private CCSprite iconSprite;	
	public CCSprite selectSprite;
	
	public int level;
	
	public int index;
	
	public SelectableTile(String imgPath,int i,int level)
	{
		this.index = i;
		this.level =  level;
		iconSprite = CCSprite.sprite(imgPath);
		iconSprite.setAnchorPoint(CGPoint.ccp(0,0));
		iconSprite.setPosition(CGPoint.ccp(0,0));	
		addChild(iconSprite);	
		
		selectSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("AAAAAD0TBgADMxoLCUsHFUAYDAY="));
		selectSprite.setAnchorPoint(CGPoint.ccp(0,0));
		selectSprite.setPosition(CGPoint.ccp(0, 0));
		addChild(selectSprite);
		selectSprite.setVisible(false);
		
		String levelText;
		StringEncryptor dcr = StringEncryptor.getInstance();
		
		levelText = dcr.decode("")+" "+i;
				
		
		
		CCLabel label = CCLabel.makeLabel(levelText,  dcr.decode(""), 13);			
		label.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		label.setPosition(CGPoint.ccp((iconSprite.getContentSize().width+10)*GameController.screenScale/2,iconSprite.getContentSize().height/2*GameController.screenScale));
		
		label.setColor(ccColor3B.ccc3(255,255,255));
		
		addChild(label);
		
		this.setContentSize(CGSize.make(iconSprite.getContentSize().width, iconSprite.getContentSize().height));
	}

	@Override	
	public void UnSelected()
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("Mg8+AA4EChsLCEkMAmwBFT0NDgQKWg=="));
		selectSprite.cleanup();
		selectSprite.setVisible(false);
		
	}
	@Override
	public void onBeginSelect()
	{
		super.onBeginSelect();
		
		iconSprite.setColor(ccColor3B.ccc3(200,155,155));
	}
	
	public void setSelectImage()
	{
		selectSprite.setVisible(true);
	}
	
	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		
		iconSprite.setColor(ccColor3B.ccc3(255,255,255));
		
		selectSprite.setVisible(true);
	}

	@Override
	public void resetState()
	{
		iconSprite.setColor(ccColor3B.ccc3(255,255,255));
	}

	@Override
	public void cancelMove() 
	{
		
	}
	
		
}
