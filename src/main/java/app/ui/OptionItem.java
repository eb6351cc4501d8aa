/*
 * Holds an option's value and label text; its first child must be a CCSprite whose shown frame,
 * one content-width slot of its texture, is picked by the image id.
 */
package app.ui;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class OptionItem extends CCNode {
   int value;
   String text;

   public OptionItem(String text1, int value1) {
      this.value = value1;
      this.text = text1;
   }

   // Frame index of the state image, taken from the texture rect offset
   public int getImageId() {
      CCSprite s = (CCSprite)this.children_.get(0);
      return (int)(s.getTextureRect().origin.x / s.getContentSize().width);
   }

   public int getValue() {
      return this.value;
   }

   /**
    * Id 3 on a 20-wide frame sets texture origin x 60; getImageId reads it back as 60 / 20 = 3.
    */
   public void setImageId(int id) {
      CCSprite s = (CCSprite)this.children_.get(0);
      s.setTextureRect(CGRect.make((float)id * s.getContentSize().width, 0.0F, s.getContentSize().width, s.getContentSize().height));
   }
}
