package app.game.group;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.ui.ScrollList;
import java.util.Vector;
import reward.RewardItemCell;
import codec.StringEncryptor;
import utils.DebugLog;

public class FreeXuLayer extends CCNode {
	private ScrollList menu;
	private static FreeXuLayer instance = null;

	public static void clearInstance() { instance = null; }
	/**
	 * Builds the layer on first use and keeps returning it until clearInstance runs.
	 */
	public static FreeXuLayer getInstance() {
		if (instance == null) {
			instance = new FreeXuLayer();
		}
		return instance;
	}

	public FreeXuLayer()
	{
		CCSprite workingSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("Fw4dEBI+HQ4MMwsJS14KBg=="));
		// The layer is 50 points taller than the background sprite.
		setContentSize(CGSize.make(workingSprite.getContentSize().width, 
				workingSprite.getContentSize().height + 50));

		workingSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		workingSprite.setPosition(CGPoint.ccp(0, 0));
		menu = new ScrollList(workingSprite, 5, -20, 10, 0);
		menu.setAnchorPoint(CGPoint.ccp(0,0));
		menu.setPosition(CGPoint.ccp(10 * GameController.screenScale, 10 * GameController.screenScale));
		addChild(menu);
		menu.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA8kEQcMKgMHDwI="));
	}
	@Override
	public void onEnter()
	{
		super.onEnter();
		menu.onActivate();
	}
	public void onItemClick(Object sender)
	{
		ScrollList list = (ScrollList)sender;
		RewardItemCell cell = (RewardItemCell)list.selectedItem;    

		// The selected item is cast to RewardItemCell, so every list item must be one. Its amount
		// value chooses the action: 0 and 4 send requests 2057 and 2050 with no parameters, 1
		// calls the helper's invite, and the rest send request 128 with a fixed id and byte 1; any
		// other value does nothing.
		switch (cell.amount) {
		case 0:
			GameController.c_request(null, 2057, true, null);
			break;
		case 1:
			utils.FacebookHelper.getInstance().inviteFriendNoLogin();
			break;
		case 2:
			GameController.c_request(null, 128, true, new Object[]{2000171, (byte)1});
			break;
		case 3:
			GameController.c_request(null, 128, true, new Object[]{2000222, (byte)1});

			break;
		case 4:
			GameController.c_request( null,
					2050,
					true,
					null);
			break;
		case 5:
			GameController.c_request(null, 128, true, new Object[]{2000224, (byte)1});
			break;
		case 6:
			GameController.c_request(null, 128, true, new Object[]{2000225,(byte)1});
			break;
		case 7:
			GameController.c_request(null, 128, true, new Object[]{2000008,(byte)1});
			break;
		case 8:
			GameController.c_request(null, 128, true, new Object[]{2000282,(byte)1});
			break;
		default:
			break;
		}
	}
	public void setFreeXuList(String texts[],String xuText[]){
		// Entry 0 is skipped, so n texts give n - 1 cells, each built with its array index; xuText
		// must be at least as long as texts.
		Vector v = new Vector(texts.length);
		for(int i =0;i<texts.length;i++){
			if(i != 0)
				v.add(new RewardItemCell(i,texts[i],xuText[i],"",0));
		}
		menu.setList(v, this);
		menu.onActivate();
		
	}
	public void setFreeXuList(Vector items){
		DebugLog.Log(StringEncryptor.getInstance().decode("DhUICCQTDAo2GRo=")+items.size());
		menu.setList(items, this);
		menu.onActivate();
	}
}
