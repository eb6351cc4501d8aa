package app.game.group;

import codec.StringEncryptor;
import k.a.h.d_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.f_2;
import app.ui.ListItem2;

public class NumberedTile extends ListItem2
{
	private j_2 sprite;	
	
	public int variant;
	
	/** Variant 0 shows the whole texture, 1 its left half, any other value its right half. */
	public NumberedTile(String imgPath,int variantNumber,boolean isLocked,int num)
	{
		this.variant = variantNumber;
		sprite = j_2.sprite(imgPath);
		if(variantNumber==0)
		{
			sprite.setTextureRect(0, 0, sprite.getContentSize().a, sprite.getContentSize().b,false);
		}else if(variantNumber==1)
		{
			sprite.setTextureRect(0, 0, sprite.getContentSize().a/2, sprite.getContentSize().b,false);
		}else
		{
			sprite.setTextureRect(sprite.getContentSize().a/2, 0, sprite.getContentSize().a/2, sprite.getContentSize().b,false);
		}
		sprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		sprite.setAnchorPoint(c_2.ccp(0,0));
		sprite.setPosition(c_2.ccp(0,0));	
		addChild(sprite);	
		
		
		
		if(isLocked)
		{
		
			d_2 label = d_2.makeLabel(num+"", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),7);			
			label.setAnchorPoint(c_2.ccp(0.5f,0.5f));
			label.setPosition(c_2.ccp((sprite.getContentSize().a-4)*GameController.screenScale/2,sprite.getContentSize().b/2*GameController.screenScale));
			
			addChild(label);
			
			if(variantNumber == 1)
			{
				label.setColor(k.a.m.j_2.ccc3(255,0,169));
			}else
			{
				label.setColor(k.a.m.j_2.ccc3(255,255,255));
			}
		}
		
		this.setContentSize(f_2.make(sprite.getContentSize().a*GameController.uiScaleY/GameController.uiScaleX, sprite.getContentSize().b*GameController.uiScaleX/GameController.uiScaleY));
	}

	@Override	
	public void onBeginSelect()
	{
		super.onBeginSelect();
		
		sprite.setColor(k.a.m.j_2.ccc3(200,155,155));
	}
	
	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		
		sprite.setColor(k.a.m.j_2.ccc3(255,255,255));
	}

	@Override
	public void resetState()
	{
		sprite.setColor(k.a.m.j_2.ccc3(255,255,255));
	}

	@Override
	public void cancelMove() 
	{
		
	}
	
		
}
