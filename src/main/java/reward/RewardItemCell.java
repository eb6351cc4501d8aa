package reward;

import org.cocos2d.types.ccColor3B;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.ui.ListItem4;

/**
 * A row in the reward list. It is built entirely in the five-argument constructor, and the
 * no-argument constructor leaves background null, so the selection overrides below would throw on
 * such an instance.
 */
public class RewardItemCell extends ListItem4
{
	public int amount;
	public String iconPath;
	public String title ;
	private CCSprite background;
	
	public RewardItemCell()
	{
		
	}
	
	public RewardItemCell(int amount, String iconPath, String title ,String text,int type){
		
		this.amount=amount;
		this.iconPath=iconPath;
		this.title =title ;
		
		//Khung bg
		background = CCSprite.sprite(StringEncryptor.getInstance().decode("HxQLFwcERBwCAx1DFksIBA0cTBEHSQ=="));
		background.setAnchorPoint( CGPoint.ccp(0, 0));
		background.setPosition(CGPoint.ccp(0, 0));
		addChild(background);
		
		//Icon
		CCSprite sprIcon = CCSprite.sprite(iconPath);
		sprIcon.setAnchorPoint( CGPoint.ccp(0, 0));
		sprIcon.setPosition(CGPoint.ccp(13,5));
		// Stretching X by uiScaleY/uiScaleX evens out the non-uniform UI scale, so the icon keeps
		// its aspect ratio.
		sprIcon.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		addChild(sprIcon);
		
		//Tittle text
		CCLabel lblTitle = CCLabel.makeLabel(title, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		lblTitle.setAnchorPoint(0,0);
		
		// The title starts 30 units past the scaled right edge of the icon. The note label at the
		// same x lines up under it.
		lblTitle.setPosition(sprIcon.getPosition().x+sprIcon.getContentSize().width*GameController.screenScale+30,22);
		lblTitle.setColor(ccColor3B.ccc3(255, 224, 147));
		addChild(lblTitle);
		
		//thêm icon lên title
		if (type == 1 || type == 2) {
			CCSprite sprTitleAdd = CCSprite.sprite(StringEncryptor.getInstance().decode("BQ4DEBE+HQYDCTY=") + type
					+ StringEncryptor.getInstance().decode("SREDAg=="));
			sprTitleAdd.setAnchorPoint(CGPoint.ccp(0, 0));
			sprTitleAdd.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			// The icon sits 5 units past the title's width. The scale multiplies that gap along
			// with the width.
			sprTitleAdd.setPosition(CGPoint.ccp(
					lblTitle.getPosition().x + (lblTitle.getContentSize().width + 5) * GameController.screenScale,
					22));

			addChild(sprTitleAdd);
		}
		

		//Note bên dưới
		CCLabel lblText = CCLabel.makeLabel(text, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
		lblText.setAnchorPoint(0,0);
		
		lblText.setPosition(sprIcon.getPosition().x+sprIcon.getContentSize().width*GameController.screenScale+30,4);
		lblText.setColor(ccColor3B.ccc3(204, 197, 244));
		addChild(lblText);
		
		
		//icon bên phải
		CCSprite sprRightIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("BRUyFwsGARsxChsLAFYRTx4GBQ=="));
		sprRightIcon.setAnchorPoint( CGPoint.ccp(0, 0));
		sprRightIcon.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		// Right-aligns the icon inside the background by subtracting the icon width from the
		// background width before scaling.
		sprRightIcon.setPosition(CGPoint.ccp((background.getContentSize().width -sprRightIcon.getContentSize().width)*GameController.screenScale,13));
		addChild(sprRightIcon);
		
		//KÍCH thuoc chuan
		setContentSize(CGSize.make(background.getContentSize().width, background.getContentSize().height+4));
	}
	
	

	/*
	 * (non-Javadoc)
	 * @see app.ui.ListItem4#onBeginSelect()
	 */
	@Override
	public void onBeginSelect()
	{
		super.onBeginSelect();

		// The tint shows the pressed state. The handlers below reset it to white (255,255,255).
		background.setColor(ccColor3B.ccc3(181, 130,130));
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
	
}
