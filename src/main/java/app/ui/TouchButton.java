package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.PhotoNode;
import k.a.a.d.k_2;
import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.d_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Button that shows one sprite centred in its own bounds, shrinks it to 0.9 while pressed and
 * calls a target method by reflection when a touch ends inside without a drag.
 */
public class TouchButton extends SwipeLayer {
    private c_2 touchDownPoint= new c_2();
    private Method clickMethod;

    protected Object target;
    protected String selectorName;

    h_2 sprite;



    public TouchButton(PhotoNode node){

        touchEnabled=true;

        sprite=node;

        sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        // Position is half the content size times screenScale, which puts the centre-anchored
        // sprite in the middle of the hit rectangle built with the same scale in the touch
        // handlers.
        sprite.setPosition(c_2.ccp(sprite.getContentSize().a * GameController.screenScale /2 ,sprite.getContentSize().b * GameController.screenScale /2 ));
        addChild(sprite);
        setContentSize(sprite.getContentSize());
    }

    public TouchButton(String image){

        touchEnabled=true;

        sprite=j_2.sprite(image);


        sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        sprite.setPosition(c_2.ccp(sprite.getContentSize().a * GameController.screenScale /2 ,sprite.getContentSize().b * GameController.screenScale /2 ));
        addChild(sprite);
        setContentSize(sprite.getContentSize());
    }


    /**
     * The single & evaluates both null checks; the method runs only when both target and
     * clickMethod are set.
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
                // Runtime exceptions thrown by the handler are rethrown so they are not lost in a
                // log; checked ones are only printed.
                if (e.getTargetException() instanceof RuntimeException){
                    throw (RuntimeException)e.getTargetException();
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event){
        // An invisible or disabled button refuses the touch, so none of the later touch callbacks
        // reach it.
        if (!checkVisibleAndEnable())
            return false;

        super.ccTouchesBegan(event);

        c_2 touchLocation =GameController.convertToSDCoor(convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));

        // Kept so a later move can measure how far the finger has travelled from the press point.
        touchDownPoint = touchLocation;

        // Hit rectangle starts at the node origin and spans content size times screenScale,
        // matching the coordinate space returned by convertToSDCoor.
        d_2 r = d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);
        if (d_2.containsPoint(r, touchLocation)) {
            // A new press clears any drag flag left over from the previous gesture.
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

        c_2 touchLocation =GameController.convertToSDCoor(convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));

        d_2 r = d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);

        if (d_2.containsPoint(r, touchLocation)) {
            // The sprite grows back to 1 even when the touch was a drag; only the click call
            // depends on dragged.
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

        c_2 touchLocation = GameController.convertToSDCoor(convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));

        // Once movement passes tapThreshold on either axis and the base class agrees to cancel,
        // the press is abandoned and the sprite restored.
        if ((Math.abs(touchLocation.a-touchDownPoint.a)>GameController.tapThreshold || Math.abs(touchLocation.b-touchDownPoint.b)>GameController.tapThreshold) && super.checkCancel())
        {
            sprite.stopAllActions();
            sprite.setScale(1);
            return false;
        }


        d_2 r = d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);
        if (d_2.containsPoint(r, touchLocation))
        {
            // Back inside the bounds the sprite is restored to full size while the finger is held
            // down.
            if(sprite.getScale()<1)
            {
                sprite.stopAllActions();
                sprite.setScale(1f);
            }
        }
        else
        {
            sprite.stopAllActions();
            // Outside the bounds it is shrunk to 0.9, the reverse of the inside branch.
            sprite.setScale(0.9f);
        }

        return true;
	}



    
    /**
     * The handler must be public and take a single Object parameter, because getMethod looks up
     * exactly that signature. A null target or name, or a failed lookup, leaves clickMethod null
     * so activate does nothing.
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

    public void shrinkGrow()
    {
        // Scales the sprite to 1 over 0.1 seconds; stopping the running actions first keeps an
        // earlier scale action from fighting this one.
        k_2 act = k_2.action(0.1f, 1f);
        sprite.stopAllActions();
        sprite.runAction(act);
    }


    public void setImage(String path)
    {
    }
	

}
