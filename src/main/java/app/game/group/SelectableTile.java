package app.game.group;

import codec.StringEncryptor;
import k.a.h.d_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.f_2;
import app.ui.GridItem;
import utils.DebugLog;

public class SelectableTile extends GridItem
{
	private j_2 iconSprite;	
	public j_2 selectSprite;
	
	public int level;
	
	public int index;
	
	public SelectableTile(String imgPath,int i,int level)
	{
		this.index = i;
		this.level =  level;
		iconSprite = j_2.sprite(imgPath);
		iconSprite.setAnchorPoint(c_2.ccp(0,0));
		iconSprite.setPosition(c_2.ccp(0,0));	
		addChild(iconSprite);	
		
		selectSprite = j_2.sprite(StringEncryptor.getInstance().decode("AAAAAD0TBgADMxoLCUsHFUAYDAY="));
		selectSprite.setAnchorPoint(c_2.ccp(0,0));
		selectSprite.setPosition(c_2.ccp(0, 0));
		addChild(selectSprite);
		selectSprite.setVisible(false);
		
		String levelText;
		StringEncryptor dcr = StringEncryptor.getInstance();
		
		levelText = dcr.decode("")+" "+i;
				
		
		
		d_2 label = d_2.makeLabel(levelText,  dcr.decode(""), 13);			
		label.setAnchorPoint(c_2.ccp(0.5f,0.5f));
		label.setPosition(c_2.ccp((iconSprite.getContentSize().a+10)*GameController.screenScale/2,iconSprite.getContentSize().b/2*GameController.screenScale));
		
		label.setColor(k.a.m.j_2.ccc3(255,255,255));
		
		addChild(label);
		
		this.setContentSize(f_2.make(iconSprite.getContentSize().a, iconSprite.getContentSize().b));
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
		
		iconSprite.setColor(k.a.m.j_2.ccc3(200,155,155));
	}
	
	public void setSelectImage()
	{
		selectSprite.setVisible(true);
	}
	
	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		
		iconSprite.setColor(k.a.m.j_2.ccc3(255,255,255));
		
		selectSprite.setVisible(true);
	}

	@Override
	public void resetState()
	{
		iconSprite.setColor(k.a.m.j_2.ccc3(255,255,255));
	}

	@Override
	public void cancelMove() 
	{
		
	}
	
		
}
