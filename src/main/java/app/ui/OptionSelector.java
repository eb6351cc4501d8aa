/*
 * Vertical single-choice list: add stacks OptionItem rows, touches highlight the row under the
 * finger, and a touch released inside the list commits that row's value and reports it through a
 * reflected callback. Each row's sprite has four frames set through setImageId: 0 plain, 1
 * touched, 2 selected, 3 touched and selected. resetAll restores frames 0 and 2 from
 * selectedValue. The touch handlers pass state to one another only through these frames, and
 * ccTouchesEnded finds the chosen row by its odd frame. Changes are reported only after
 * setValueChangeTarget has resolved a handler method.
 */
package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

public class OptionSelector extends SwipeLayer {
   protected Object valueChangeTarget;
   protected String valueChangeSelector;
   /**
    * Public method of valueChangeTarget found from valueChangeSelector; null when the lookup
    * failed or no target was given, which makes activate do nothing.
    */
   private Method valueChangeMethod;
   /**
    * Value of the selected row; -1 from the constructor means none, unless an item was added with
    * value -1.
    */
   int selectedValue;
   /**
    * Child index of the selected row, updated by setValue and onActivate.
    */
   int selectedIndex;

   public OptionSelector() {
      this.setContentSize(CGSize.zero());
      this.touchEnabled = true;
      this.selectedValue = -1;
      this.selectedIndex = -1;
   }

   /**
    * Calls the registered handler with this selector as its argument; a RuntimeException thrown
    * inside the handler is rethrown unwrapped, while other failures are only printed.
    */
   public void activate() {
      if (this.valueChangeTarget != null & this.valueChangeMethod != null) {
         try {
            this.valueChangeMethod.invoke(this.valueChangeTarget, this);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof RuntimeException) {
               throw (RuntimeException)e.getTargetException();
            }

            e.printStackTrace();
         }

      }
   }

   /**
    * Builds a row from a sprite showing the first quarter of its texture plus a black 15-point
    * label to its right, then grows this list by the row's height and widens it to the widest row.
    */
   public void add(int value, String text) {
      OptionItem option = new OptionItem(text, value);
      CCSprite img = CCSprite.sprite(StringEncryptor.getInstance().decode("FQNDFQwG"));
      img.setTextureRect(CGRect.make(0.0F, 0.0F, img.getContentSize().width / 4.0F, img.getContentSize().height));
      img.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      img.setPosition(CGPoint.ccp(0.0F, 3.0F));
      option.addChild(img);
      CCLabel lbText = CCLabel.makeLabel(text, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15.0F);
      lbText.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      lbText.setPosition(CGPoint.ccp(img.getContentSize().width * GameController.screenScale + 5.0F, 2.0F));
      lbText.setColor(ccColor3B.ccc3(0, 0, 0));
      option.addChild(lbText);
      option.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      option.setPosition(CGPoint.ccp(0.0F, 0.0F));
      // Row size is the sprite width plus 5 layout units plus the label width, by the sprite
      // height plus 7 units: a 20x20 sprite, layoutScale 1 and a 60-wide label give 85x27.
      float w_item = img.getContentSize().width + (float)(5 * GameController.layoutScale);
      float h_item = img.getContentSize().height + (float)(7 * GameController.layoutScale);
      w_item += lbText.getContentSize().width;
      option.setContentSize(CGSize.make(w_item, h_item));
      // List height is the sum of row heights and its width the widest row, so rows of 85x27 and
      // 70x27 give 85x54.
      float w = this.getContentSize().width;
      float h = this.getContentSize().height + option.getContentSize().height;
      w = w < option.getContentSize().width ? option.getContentSize().width : w;
      this.setContentSize(CGSize.make(w, h));
      // Shift existing items up so the new one goes at the bottom
      if (this.getChildren() != null) {
         Iterator iterator = this.children_.iterator();

         while(iterator.hasNext()) {
            CCNode item = (CCNode)iterator.next();
            item.setPosition(CGPoint.ccp(item.getPosition().x, item.getPosition().y + option.getContentSize().height * GameController.screenScale));
         }
      }

      // Added last, so the newest row is the last child and sits at the bottom; the first added
      // row is child 0 at the top, which the row formula in the touch handlers relies on.
      this.addChild(option);
   }

   @Override
   public boolean ccTouchesBegan(MotionEvent event) {
      if (!super.checkVisibleAndEnable()) {
         return false;
      } else {
         super.ccTouchesBegan(event);
         // Converts the Android touch point to GL coordinates and then to this node's space, so
         // the bounds test uses the list's own 0..width by 0..height rectangle.
         CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
         if (!CGRect.containsPoint(CGRect.make(0.0F, 0.0F, this.getContentSize().width, this.getContentSize().height), point)) {
            return false;
         } else {
            // Cleared at the start of each touch; ccTouchesEnded reports a value change only while
            // it stays false.
            this.dragged = false;
            int total = this.children_.size();
            // Rows are taken to be of equal height: content height divided by the row count.
            float h_item = this.getContentSize().height / (float)total;
            // Row index counted from the top
            int id = (int)((float)total - point.y / h_item);
            // With 3 rows in a 90-high list each row is 30 high; y 75 gives 3 - 2.5 = 0.5,
            // truncated to row 0 at the top, and y exactly 0 gives 3, caught by the id >= total
            // check.
            if (id < 0) {
               return true;
            } else if (id >= total) {
               return true;
            } else {
               // Clears any earlier highlight first so only one row shows a touched frame; frame 3
               // keeps the selected look while the selected row is touched.
               this.resetAll();
               OptionItem option = (OptionItem)this.children_.get(id);
               if (option.getValue() == this.selectedValue) {
                  option.setImageId(3);
               } else {
                  option.setImageId(1);
               }

               return true;
            }
         }
      }
   }

   @Override
   public boolean ccTouchesCancelled(MotionEvent event) {
      // Drops the touched frame so a cancelled press is not later read as a choice by
      // ccTouchesEnded.
      this.resetAll();
      return super.ccTouchesCancelled(event);
   }

   @Override
   public boolean ccTouchesEnded(MotionEvent event) {
      super.ccTouchesEnded(event);
      CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
      if (CGRect.containsPoint(CGRect.make(0.0F, 0.0F, this.getContentSize().width, this.getContentSize().height), point)) {
         Iterator iterator = this.children_.iterator();

         while(true) {
            OptionItem option;
            // Find the item shown in a pressed state (odd frame index)
            do {
               if (!iterator.hasNext()) {
                  return true;
               }

               CCNode node = (CCNode)iterator.next();
               option = (OptionItem)node;
            } while(option.getImageId() % 2 != 1);

            // Reached for the first row with an odd frame; if no row is odd, for example because
            // the finger left the list during the move, the loop ends and nothing changes.
            int lastValue = this.selectedValue;
            this.selectedValue = option.getValue();
            this.resetAll();
            // The handler fires only for a real change made by a tap: re-picking the same row
            // reports nothing, and a release after a drag updates selectedValue and the frames
            // without reporting.
            if (lastValue != this.selectedValue && !this.dragged) {
               this.activate();
            }

            return true;
         }
      } else {
         // Released outside the list: highlights are cleared and the selection is kept.
         this.resetAll();
         return true;
      }
   }

   @Override
   public boolean ccTouchesMoved(MotionEvent event) {
      super.ccTouchesMoved(event);
      // When the base class's checkCancel reports true, highlights are cleared and false is
      // returned, ending the press.
      if (super.checkCancel()) {
         this.resetAll();
         return false;
      } else {
         CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
         if (!CGRect.containsPoint(CGRect.make(0.0F, 0.0F, this.getContentSize().width, this.getContentSize().height), point)) {
            this.resetAll();
            return true;
         } else {
            // Same row lookup as ccTouchesBegan, so the highlight follows the finger from row to
            // row.
            int total = this.children_.size();
            float h_item = this.getContentSize().height / (float)total;
            int id = (int)((float)total - point.y / h_item);
            if (id < 0) {
               return true;
            } else if (id >= total) {
               return true;
            } else {
               this.resetAll();
               OptionItem option = (OptionItem)this.children_.get(id);
               if (option.getValue() == this.selectedValue) {
                  option.setImageId(3);
               } else {
                  option.setImageId(1);
               }

               return true;
            }
         }
      }
   }

   public int getValue() {
      return this.selectedValue;
   }

   /**
    * Selects the top row without calling the handler; does nothing on an empty list.
    */
   public void onActivate() {
      if (this.children_.size() > 0) {
         this.selectedIndex = 0;
         OptionItem option = (OptionItem)this.children_.get(0);
         this.selectedValue = option.getValue();
         option.setImageId(2);
      }
   }

   /**
    * Each row gets frame 2 if its value equals selectedValue, else 0, so rows sharing that value
    * all show as selected.
    */
   public void resetAll() {
      Iterator iterator = this.children_.iterator();

      while(iterator.hasNext()) {
         CCNode node = (CCNode)iterator.next();
         OptionItem option = (OptionItem)node;
         if (option.getValue() == this.selectedValue) {
            option.setImageId(2);
         } else {
            option.setImageId(0);
         }
      }

   }

   /**
    * A value not in the list is ignored and the old selection kept; the handler is never called
    * here. Once found, every row is redrawn and selectedIndex takes the matching child position,
    * the last one if values repeat.
    */
   public void setValue(int value) {
      boolean found = false;
      Iterator iterator = this.children_.iterator();

      while(iterator.hasNext()) {
         CCNode node = (CCNode)iterator.next();
         OptionItem option = (OptionItem)node;
         if (option.getValue() == value) {
            found = true;
            break;
         }
      }

      if (!found) {
         return;
      }

      this.selectedValue = value;
      int count = this.children_.size();

      for(int i = 0; i < count; ++i) {
         OptionItem option = (OptionItem)this.children_.get(i);
         if (option.getValue() == value) {
            this.selectedIndex = i;
            option.setImageId(2);
         } else {
            option.setImageId(0);
         }
      }

   }

   /**
    * Looks up a public method named selector with one Object parameter on the target's class; if
    * target or selector is null or the lookup fails, the method stays null and changes go
    * unreported.
    */
   public void setValueChangeTarget(Object target, String selector) {
      this.valueChangeTarget = target;
      this.valueChangeSelector = selector;
      this.valueChangeMethod = null;
      if (target != null && selector != null) {
         Class clazz = target.getClass();

         try {
            this.valueChangeMethod = clazz.getMethod(selector, Object.class);
         } catch (SecurityException e) {
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         }

      }
   }
}
