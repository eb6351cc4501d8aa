/*
 * Shows a labelled toggle whose two looks come from the halves of a single texture: the left half
 * is the normal state and the right half the selected state. Two sprites share that texture and
 * are stacked at the origin, and the selection callbacks show exactly one of them at a time. The
 * stored code and label are passed in unchanged; the label is drawn centred over the sprites.
 */
package app.game.group;

import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import app.ui.ListItem4;

public class SplitToggleItem extends ListItem4{
	public short code ;
	public String label ;
	CCSprite normalSprite ;
	CCSprite selectedSprite ;

	public SplitToggleItem(short _code , String _label)
	{
		code = _code ;		
		label = _label ;		
		// left half of the texture is the normal state, right half the selected state
		normalSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("CgQDED0IHQoDQhkAAg=="));
		// Keeps only the left half, e.g. a 200-wide texture gives the rect from x 0 with width
		// 100.
		normalSprite.setTextureRect(CGRect.make(0, 0, normalSprite.getContentSize().width/2, normalSprite.getContentSize().height));
		normalSprite.setAnchorPoint(CGPoint.ccp(0f, 0f));
		normalSprite.setPosition(CGPoint.ccp(0f, 0f));
		this.addChild(normalSprite);
		// Read after the texture rect is applied, so the item's size follows the trimmed normal
		// sprite.
		this.setContentSize(normalSprite.getContentSize());
		
		
		selectedSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("CgQDED0IHQoDQhkAAg=="));
		// Offsets are read from the untrimmed sprite, so the rect starts at half the full width,
		// e.g. x 100 with width 100 for a 200-wide texture.
		selectedSprite.setTextureRect(CGRect.make(selectedSprite.getContentSize().width/2, 0, selectedSprite.getContentSize().width/2, selectedSprite.getContentSize().height));
		selectedSprite.setAnchorPoint(CGPoint.ccp(0f, 0f));
		selectedSprite.setPosition(CGPoint.ccp(0f, 0f));
		// Hidden at first so that only the normal half shows until selection starts.
		selectedSprite.setVisible(false);
		this.addChild(selectedSprite);
		
		CCLabel label1 = CCLabel.makeLabel(label, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		label1.setColor(ccColor3B.ccc3(255, 255, 255));
		label1.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centred using the item's content size multiplied by screenScale.
		label1.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale / 2, this.getContentSize().height * GameController.screenScale / 2));
		this.addChild(label1);

	}
	@Override
	public void onBeginSelect() {
		// Swaps which half is visible before the base class handles the selection.
		normalSprite.setVisible(false);
		selectedSprite.setVisible(true);
		super.onBeginSelect();
	}
	@Override
	public void onEndSelect() {
		normalSprite.setVisible(true);
		selectedSprite.setVisible(false);
		super.onEndSelect();
	}
	@Override
	public void resetState() {
		// Same visibility as onEndSelect, but without calling the base class.
		normalSprite.setVisible(true);
		selectedSprite.setVisible(false);
	}
}
