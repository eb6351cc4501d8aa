/*
 * Pressable button that shrinks its centred node to 0.9 on touch-down and eases it back to full
 * size on release. It calls a reflectively resolved target method when released inside its bounds
 * without a drag. Touch points pass through GL, node-space and convertToSDCoor conversion and are
 * compared against the content size scaled by screenScale. Moving past tapThreshold while
 * checkCancel allows it abandons the press.
 */
package app.ui;

import org.cocos2d.nodes.CCDirector;
import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.PhotoNode;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TouchButton extends SwipeLayer {
    private CGPoint touchDownPoint= new CGPoint();
    private Method clickMethod;

    protected Object target;
    protected String selectorName;

    CCNode sprite;



    public TouchButton(PhotoNode node){

        touchEnabled=true;

        sprite=node;

        sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // Anchor 0.5 at half the scaled size puts the node's lower-left corner on the layer
        // origin, so it fills the same scaled rect used for hit tests; the layer's own content
        // size stays unscaled.
        sprite.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale /2 ,sprite.getContentSize().height * GameController.screenScale /2 ));
        addChild(sprite);
        setContentSize(sprite.getContentSize());
    }

    public TouchButton(String image){

        touchEnabled=true;

        // Same layout as the PhotoNode constructor, but for a sprite loaded from an image path.
        sprite=CCSprite.sprite(image);


        sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        sprite.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale /2 ,sprite.getContentSize().height * GameController.screenScale /2 ));
        addChild(sprite);
        setContentSize(sprite.getContentSize());
    }


    /**
     * Calls the method from setClickTarget with this button as its argument; nothing happens until
     * both a target and a resolved method exist. A RuntimeException thrown inside the target is
     * rethrown unwrapped; other reflection failures are only printed.
     */
    public void activate(){
        if (target != null & clickMethod != null){
            try {
                clickMethod.invoke(target, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                if (e.getTargetException() instanceof RuntimeException){
                    throw (RuntimeException)e.getTargetException();
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event){
        if (!checkVisibleAndEnable())
            return false;

        super.ccTouchesBegan(event);

        CGPoint touchLocation =GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));

        touchDownPoint = touchLocation;

        CGRect r = CGRect.make(0, 0, this.getContentSize().width * GameController.screenScale, this.getContentSize().height * GameController.screenScale);
        // Only a touch inside the scaled bounds starts a press: dragged is cleared and the node
        // shrinks to 0.9. Any other touch returns false.
        if (CGRect.containsPoint(r, touchLocation)) {
            this.dragged=false;
            sprite.stopAllActions();
            sprite.setScale(0.9f);
            return true;
        }



        return false;
    }

    @Override
	public boolean ccTouchesCancelled(MotionEvent event){
        sprite.stopAllActions();
        sprite.setScale(1f);
        return super.ccTouchesCancelled(event);
	}

    @Override
	public boolean ccTouchesEnded(MotionEvent event){
        super.ccTouchesEnded(event);

        CGPoint touchLocation =GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));

        CGRect r = CGRect.make(0, 0, this.getContentSize().width * GameController.screenScale, this.getContentSize().height * GameController.screenScale);

        // Inside the bounds, the node animates back to 1 and the target fires only if dragged is
        // still false; outside, it snaps back without firing. Either way the event is reported as
        // handled.
        if (CGRect.containsPoint(r, touchLocation)) {
            shrinkGrow();
            if(!this.dragged) {
                activate();
            }
 		}
        else
        {
            sprite.stopAllActions();
            sprite.setScale(1f);
        }
        return true;
	}

    @Override
	public boolean ccTouchesMoved(MotionEvent event){
        super.ccTouchesMoved(event);

        CGPoint touchLocation = GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));

        // Distance is measured from the touch-down point on each axis separately. With
        // tapThreshold 10, going from (50,50) to (62,50) gives dx 12 > 10, which abandons the
        // press if checkCancel agrees.
        if ((Math.abs(touchLocation.x-touchDownPoint.x)>GameController.tapThreshold || Math.abs(touchLocation.y-touchDownPoint.y)>GameController.tapThreshold) && super.checkCancel())
        {
            sprite.stopAllActions();
            sprite.setScale(1);
            return false;
        }


        CGRect r = CGRect.make(0, 0, this.getContentSize().width * GameController.screenScale, this.getContentSize().height * GameController.screenScale);
        if (CGRect.containsPoint(r, touchLocation))
        {
            // Back inside the bounds the sprite is shrunk to 0.9 while the finger is held
            // down.
            if(sprite.getScale()>=1)
            {
                sprite.stopAllActions();
                sprite.setScale(0.9f);
            }
        }
        else
        {
            sprite.stopAllActions();
            // Outside the bounds it is restored to 1, the reverse of the inside branch.
            sprite.setScale(1f);
        }

        return true;
	}



    
    /**
     * Looks up a public method named methodName taking a single Object. clickMethod is cleared
     * first, so null arguments or a failed lookup leave the button with no action rather than the
     * previous one.
     */
    public void setClickTarget(Object o, String methodName)
    {
        target = o;
        selectorName = methodName;
        clickMethod = null;
        if (target == null || selectorName == null)
            return;
    
        Class cls = target.getClass();
        try {
            clickMethod = cls.getMethod(selectorName, new Class[]{Object.class});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any running action before a 0.1 s scale to 1, so repeated releases do not stack
     * animations.
     */
    public void shrinkGrow()
    {
        CCScaleTo act = CCScaleTo.action(0.1f, 1f);
        sprite.stopAllActions();
        sprite.runAction(act);
    }


    public void setImage(String path)
    {
    }
	

}
