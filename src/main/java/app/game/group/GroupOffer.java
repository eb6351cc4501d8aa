/*
 * Builds one list row for a purchasable offer: a background sprite, an icon picked by index and a
 * "+quantity X" label, laid out from the background's size and the global UI scale factors. The
 * price and help text are kept as fields; selection callbacks from ListItem3 tint the background
 * light green and reset it to white, and the help handler passes the stored help text to
 * GameController.showCNotifyMessage.
 */
package app.game.group;

import app.ui.ListItem3;
import app.ui.ShrinkButton;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.nodes.CCLabel;

public class GroupOffer extends ListItem3
{
   /**
    * All four are display strings built once in the constructor; price and quantity are formatted
    * from ints.
    */
   private String price, helpMessage, description, quantity;
    public String name;
    /**
     * Receives the selection tint in onBeginSelect and is reset to white by onEndSelect and
     * resetState.
     */
    private CCSprite background;

   /**
    * price is in hundredths, so 250 becomes 2.5f and the string "2.5$"; quan 3 becomes "3" and is
    * shown as "+3X". ii is appended to the icon path, so one sprite image is needed per index.
    */
   public GroupOffer(int ii,String name, String des,String help, int price, int quan)
   {
      this.name = name;
      description =des;
      helpMessage = help;
       this.price = (price / 100.0f) + "$";
       this.quantity = (quan)+"";
       background = CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCMxoGCl5KEQAP"));
       background.setAnchorPoint(CGPoint.ccp(0, 0));
       background.setPosition(CGPoint.ccp(8, 15));
       // Horizontal scale uiScaleY/uiScaleX evens out unequal axis scaling, so art keeps its
       // proportions; the same factor is used on every sprite below.
       background.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
       background.setScaleY(1.15f);
       this.addChild(background);
       // The row is twice the background's height, leaving room above and below it; every later
       // position reads this content size, so it must be set first.
       super.setContentSize(CGSize.make(background.getContentSize().width,background.getContentSize().height*2));
       CCSprite subb =CCSprite.sprite(StringEncryptor.getInstance().decode("Ew4dEBI+DQoIDRwCEQ==") + ii+ StringEncryptor.getInstance().decode("SREDAg==") );
       subb.setAnchorPoint(CGPoint.ccp(.5f, .5f));
       // Centred horizontally and 16 units above the vertical middle, both scaled by screenScale.
       subb.setPosition(CGPoint.ccp(1 + getContentSize().width * GameController.screenScale / 2, (getContentSize().height / 2 + 16) * GameController.screenScale));
       subb.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
       this.addChild(subb);
       // this sprite is set up but not attached
       subb = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
       subb.setAnchorPoint(CGPoint.ccp(1, 0));
       subb.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
       subb.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale - 6, 5));
       CCLabel textLabel = CCLabel.makeLabel("+"+quantity+"X", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
       textLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
       // Centred horizontally at one third of the row height, below the icon.
       textLabel.setPosition(CGPoint.ccp((getContentSize().width / 2f) * GameController.screenScale, (getContentSize().height / 3f) * GameController.screenScale));
       textLabel.setColor(ccColor3B.ccc3(255, 255, 255));
       this.addChild(textLabel);
       // the price label and the help button are set up but not attached
       textLabel = CCLabel.makeLabel(this.price, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13);
       textLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
       textLabel.setPosition(CGPoint.ccp((getContentSize().width / 2f) * GameController.screenScale, (0) * GameController.screenScale));
       textLabel.setColor(ccColor3B.ccc3(255, 247, 150));
       ShrinkButton button = new ShrinkButton(StringEncryptor.getInstance().decode("Ew4dEBI+AQoCHEceC0k="), 1);
        
       // The handler is named by an encoded string and resolved at click time, so it must match a
       // public method taking one Object, such as onBtnTopHelpClick.
       button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vEQw1Bh8mCQUeJkINAgU="));
       button.setTouchSwallow(true);
       button.setAnchorPoint(CGPoint.ccp(0, 0));
       button.setPosition(CGPoint.ccp(8+5, 20));
       button.setScaleX(GameController.uiScaleY/GameController.uiScaleX*0.85f);
       button.setScaleY(0.85f);
   }

   @Override
   public void onBeginSelect()
   {
      super.onBeginSelect();
      // White (255,255,255) leaves the texture unchanged; this tint keeps full green and dims red
      // and blue.
      background.setColor( ccColor3B.ccc3(190, 255, 190));
   }
   public void onBtnTopHelpClick(Object v)
   {
      // Passes -1 and the current screen along with the stored help text.
      GameController.showCNotifyMessage( -1, helpMessage, GameController.currentScreen);
   }

   @Override
   public void onEndSelect()
   {
      super.onEndSelect();
      background.setColor( ccColor3B.ccc3(255, 255, 255));
   }
   @Override
   public void resetState()
   {
      // Resets only the tint, without calling the superclass.
      background.setColor( ccColor3B.ccc3(255, 255, 255));
   }
}
