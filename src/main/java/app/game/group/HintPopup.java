/*
 * Builds and runs a small pop-up layer that shows a name label above a text block (with emoticon
 * parsing) on a framed background sized to fit both. The constructor lays everything out and sets
 * the layer's content size from the frame. showHintPopup clamps the position to the screen,
 * replaces any earlier popup carrying the same tag on the root layer, scales in and schedules a
 * timed callback. A touch that ends outside the popup, or that scheduled timer, leads to
 * hideHintPopup, which scales to zero and then removes the layer.
 */
package app.game.group;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;
import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.MenuFrame;

public class HintPopup extends CCLayer {
	public HintPopup(String name, String info) {

		this.setIsTouchEnabled(true);

		CCLabel nameLabel = CCLabel.makeLabel(name, StringEncryptor.getInstance()
				.decode("JhMEBA5MKwACCCQ6"), 16);
		nameLabel.setColor(ccColor3B.ccc3(0, 0, 100));

		float width = 200 * GameController.layoutScale;
		float height = 100 * GameController.layoutScale;

		EmoticonLabel infoLabel = new EmoticonLabel(StringEncryptor
				.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(0, 0, 0), 15,
				width, height, 20);
		infoLabel.setEmoParse(true);
		infoLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		infoLabel.setText(info);

		// The frame is 10 layout units wider than the wider label and 20 units taller than both
		// labels stacked; e.g. info 200 wide and name 80 wide with layoutScale 1 gives a 210-wide
		// frame.
		float fWidth = Math.max(infoLabel.getContentSize().width,
				nameLabel.getContentSize().width)
				+ 10 * GameController.layoutScale;
		float fHeight = infoLabel.getContentSize().height
				+ nameLabel.getContentSize().height + 20
				* GameController.layoutScale;

		MenuFrame menuFrame = new MenuFrame(StringEncryptor.getInstance()
				.decode("DwgDET0RBh9AHAcJ"), 30, 15, 40, 12);
		CCSprite desc = menuFrame.getFinalSprite(CGSize.make(fWidth, fHeight));
		desc.setAnchorPoint(CGPoint.ccp(0, 0));
		desc.setPosition(CGPoint.ccp(0, 0));
		this.addChild(desc);

		// The layer takes the frame's size, so the touch bounds and the screen clamping in
		// showHintPopup both use it.
		this.setContentSize(desc.getContentSize());

		nameLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		// The name sits 5 units from the left edge, and its top sits 5 units below the frame's
		// top, in screen-scaled units.
		nameLabel.setPosition(CGPoint.ccp(5, desc.getContentSize().height
				* GameController.screenScale - nameLabel.getContentSize().height
				* GameController.screenScale - 5));
		this.addChild(nameLabel);

		infoLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		// The info block is placed directly below the name label with a 2-unit gap, using the
		// name's final y.
		infoLabel.setPosition(CGPoint.ccp(0, nameLabel.getPosition().y
				- infoLabel.getContentSize().height
				* GameController.screenScale - 2));

		this.addChild(infoLabel);

		// showHintPopup removes any child with this same tag before adding, so at most one such
		// popup is on the root layer at a time.
		this.setTag(16773124);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Claiming every touch that begins makes the end event arrive here as well.
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCDirector director = CCDirector.sharedDirector();

		CGPoint clickPoint = convertToNodeSpace(director.convertToGL(CGPoint.make(
				event.getX(), event.getY())));
		CGRect bound = CGRect.make(0, 0, this.getContentSize().width,
				this.getContentSize().height);

		// a touch outside the popup closes it
		if (!CGRect.containsPoint(bound, clickPoint)) {
			this.cleanup();
			hideHintPopup(0.0f);
		}
		return true;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Priority 0 with swallowing on keeps touches from reaching layers underneath while the
		// popup is shown.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}

	public void finishHideHintPopup() {
		removeFromParentAndCleanup(true);
	}

	public void hideHintPopup(float t) {
		CCScaleTo scaleAction = CCScaleTo.action(0.3f, 0);
		// The sequence runs the removal callback only after the 0.3 s shrink finishes.
		runAction(CCSequence.actions(
				scaleAction,
				CCCallFunc.action(this, StringEncryptor.getInstance()
						.decode("AQgDDBEJIQYKCSEHC1o0Dh4dEg=="))));
		// This removes the same timer that showHintPopup schedules, because both calls pass the
		// same decoded name.
		this.unschedule(StringEncryptor.getInstance().decode(
				"DwgJACoIBxs+AxkbFQ=="));

	}

	public void showHintPopup(CGPoint pos) {

		this.setAnchorPoint(CGPoint.ccp(0, 0));
		float sWidth = GameController.getWidth();
		float sHeight = GameController.getHeight();

		// keep the popup inside the screen
		if (pos.x < 0) {
			pos.x = 0;
		}

		if (pos.y < 0) {
			pos.y = 0;
		}

		// Clamping uses the screen-scaled content size; e.g. screen width 480, popup width 200,
		// scale 1, x 350: 550 > 480, so x becomes 280.
		if (pos.x + this.getContentSize().width * GameController.screenScale > sWidth) {
			pos.x = sWidth - this.getContentSize().width
					* GameController.screenScale;
		}

		if (pos.y + this.getContentSize().height * GameController.screenScale > sHeight) {
			pos.y = sHeight - this.getContentSize().height
					* GameController.screenScale;
		}

		this.setPosition(pos);

		// The popup starts at scale zero so the eased scale-up to 1 grows it into view.
		this.setScale(0);
		CCScaleTo scaleAction = CCScaleTo.action(0.3f, 1);

		GameController.rootLayer.removeChildByTag(16773124, true);
		GameController.rootLayer.addChild(this, 97);

		this.runAction(CCEaseOut.action(scaleAction, 3.0f));
		// Each 5 s this runs the method named by the decoded string, the same name that
		// hideHintPopup unschedules.
		this.schedule(
				StringEncryptor.getInstance().decode("DwgJACoIBxs+AxkbFQ=="),
				5.0f);

	}
}
