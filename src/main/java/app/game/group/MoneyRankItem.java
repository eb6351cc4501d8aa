/*
 * Shows one money amount as a list entry: an icon cut to part of its texture, with the value from
 * GameUtils.convertMoney drawn over it in white. The constructor stores the min, max and amount
 * values in public fields, builds both nodes and sets the entry's size. The selection hooks tint
 * the icon and later restore it.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.ListItem2;

public class MoneyRankItem extends ListItem2 {
   public int minValue;
   public int maxValue;
   public int amount;
   private CCSprite iconSprite;

   public MoneyRankItem(String iconPath, int idx, int setMinV, int setInitV, int initV, int setAddV, int setMaxV, int addV, int amount) {
      this.minValue = setMinV;
      this.maxValue = setMaxV;
      this.amount = amount;
      this.iconSprite = CCSprite.sprite(iconPath);
      // only the left half of the texture is shown
      this.iconSprite.setTextureRect(0.0F, 0.0F, this.iconSprite.getContentSize().width / 2.0F, this.iconSprite.getContentSize().height, Boolean.valueOf(false));
      // Only the horizontal scale is changed, by the ratio uiScaleY / uiScaleX; with uiScaleY 1.5
      // and uiScaleX 1.0 the icon is drawn 1.5 times as wide.
      this.iconSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      this.iconSprite.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.iconSprite.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(this.iconSprite);
      CCLabel label = CCLabel.makeLabel(String.valueOf(GameUtils.convertMoney(amount)), StringEncryptor.getInstance().decode("OAMIETQABRoL"), 13.0F);
      label.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      // The label centre is at half of (icon width + 10) times screenScale, and half the scaled
      // icon height; an icon 80 wide and 40 high at screenScale 1 puts it at (45, 20).
      label.setPosition(CGPoint.ccp((this.iconSprite.getContentSize().width + 10.0F) * GameController.screenScale / 2.0F, this.iconSprite.getContentSize().height / 2.0F * GameController.screenScale));
      label.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(label);
      // Width uses the same ratio as the icon's scaleX and height the inverse ratio, so the list
      // sees the scaled icon's footprint.
      this.setContentSize(CGSize.make(this.iconSprite.getContentSize().width * GameController.uiScaleY / GameController.uiScaleX, this.iconSprite.getContentSize().height * GameController.uiScaleX / GameController.uiScaleY));
   }

   @Override
   public void cancelMove() {
   }

   @Override
   public void onBeginSelect() {
      super.onBeginSelect();
      // The reddish tint marks the pressed state and lasts until onEndSelect or resetState
      // restores plain white.
      this.iconSprite.setColor(ccColor3B.ccc3(200, 155, 155));
   }

   @Override
   public void onEndSelect() {
      super.onEndSelect();
      this.iconSprite.setColor(ccColor3B.ccc3(255, 255, 255));
   }

   @Override
   public void resetState() {
      // resetState only clears the tint and does not call the parent method.
      this.iconSprite.setColor(ccColor3B.ccc3(255, 255, 255));
   }
}
