package app.game.group;

import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.ui.ListItem2;

public class NumberedTile extends ListItem2
{
	private CCSprite sprite;	
	
	public int variant;
	
	/** Variant 0 shows the whole texture, 1 its left half, any other value its right half. */
	public NumberedTile(String imgPath,int variantNumber,boolean isLocked,int num)
	{
		this.variant = variantNumber;
		sprite = CCSprite.sprite(imgPath);
		if(variantNumber==0)
		{
			sprite.setTextureRect(0, 0, sprite.getContentSize().width, sprite.getContentSize().height,false);
		}else if(variantNumber==1)
		{
			sprite.setTextureRect(0, 0, sprite.getContentSize().width/2, sprite.getContentSize().height,false);
		}else
		{
			sprite.setTextureRect(sprite.getContentSize().width/2, 0, sprite.getContentSize().width/2, sprite.getContentSize().height,false);
		}
		sprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		sprite.setAnchorPoint(CGPoint.ccp(0,0));
		sprite.setPosition(CGPoint.ccp(0,0));	
		addChild(sprite);	
		
		
		
		if(isLocked)
		{
		
			CCLabel label = CCLabel.makeLabel(num+"", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),7);			
			label.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
			label.setPosition(CGPoint.ccp((sprite.getContentSize().width-4)*GameController.screenScale/2,sprite.getContentSize().height/2*GameController.screenScale));
			
			addChild(label);
			
			if(variantNumber == 1)
			{
				label.setColor(ccColor3B.ccc3(255,0,169));
			}else
			{
				label.setColor(ccColor3B.ccc3(255,255,255));
			}
		}
		
		this.setContentSize(CGSize.make(sprite.getContentSize().width*GameController.uiScaleY/GameController.uiScaleX, sprite.getContentSize().height*GameController.uiScaleX/GameController.uiScaleY));
	}

	@Override	
	public void onBeginSelect()
	{
		super.onBeginSelect();
		
		sprite.setColor(ccColor3B.ccc3(200,155,155));
	}
	
	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		
		sprite.setColor(ccColor3B.ccc3(255,255,255));
	}

	@Override
	public void resetState()
	{
		sprite.setColor(ccColor3B.ccc3(255,255,255));
	}

	@Override
	public void cancelMove() 
	{
		
	}
	
		
}
