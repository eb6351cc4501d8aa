/*
 * Builds and runs a modal info popup. The constructor lays out a background sprite, a heading, a
 * close button and a column of caption and value labels for the title, user name, id, agent
 * amount, name, date and detail, each row placed below the one above. openInfo puts the box and a
 * dimming layer tagged 3189790 on GameController.rootLayer and scales the box in. closeNotifyBox
 * removes that layer, shrinks the box and then calls back by a decoded method name. The closing
 * flag is shared by the close path, openInfo and ccTouchesBegan, and setCloseBoxTarget must be
 * called before closing for an owner to be notified.
 */
package app.game.group;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.game.view.SoundManager;
import app.ui.EmoticonLabel;
import app.ui.ShrinkButton;

public class GroupInfoBox extends CCLayer {
	GroupScreen2 owner;
	EmoticonLabel messageView;
	protected Object closeTarget;
	protected String closeMethodName;
	/**
	 * closeMethod is the method found for closeTarget and closeMethodName. It is null when nothing
	 * was set or the lookup failed, and onBoxClosed then does nothing.
	 */
	private Method closeMethod;
	private String userName = "";
	private String userId = "";
	private int amount = 0;
	/**
	 * True from closeNotifyBox until onCloseFinished or the next openInfo. While it is set, taps
	 * outside the box don't wobble it.
	 */
	boolean closing;
	
	public GroupInfoBox(String title, String agName,String agId,int agent, String name,int amount, String date, String detail,GroupScreen2 owner) {
		this.owner = owner;
		this.userName = agName;
		this.userId = agId;
		this.amount = amount;
		// The box carries 3189789 and the dimming layer 3189790, so the tag-based removals of the
		// layer leave the box in place.
		setTag(3189789);
		setAnchorPoint(CGPoint.ccp(0, 0));
		closing = false;
		
		CCSprite bg = CCSprite
				.sprite(codec.StringEncryptor.getInstance()
						.decode("Fw4dEBI+GgIPAAVAFUAD"));
		bg.setAnchorPoint(CGPoint.ccp(0, 0));
		bg.setPosition(CGPoint.ccp(0, 0));

		addChild(bg);
		
		
		CCLabel lblUserName = CCLabel.makeLabel(GroupMessage.titleBox, codec.StringEncryptor
				.getInstance().decode("NQ4PChYORC0BAA0="), 17);
		lblUserName.setColor(ccColor3B.ccc3(255, 255, 255));
		lblUserName.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centered on the scaled background, 20 points below its top edge. A 300 by 200 background
		// at screenScale 1 gives (150, 180).
		lblUserName.setPosition(CGPoint.ccp(bg.getContentSize().width
				* GameController.screenScale / 2, bg.getContentSize().height
				* GameController.screenScale - 20));
		addChild(lblUserName);
		
		ShrinkButton btnClose = new ShrinkButton(codec.StringEncryptor
				.getInstance().decode("BA0CFgc+CwAWQhkAAg=="), 1);
		btnClose.setIsTouchEnabled(true);
		// The x scale becomes uiScaleY / uiScaleX; for example 1.2 / 1.5 = 0.8.
		btnClose.setScaleX(GameController.uiScaleY
				/ GameController.uiScaleX);
		// Priority -1 comes before the box's own priority 0, so the button is offered a touch
		// before the box swallows it.
		btnClose.setTouchPriority(-1);
		btnClose.setTouchMargin(5, 5);
		btnClose.setAnchorPoint(CGPoint.ccp(0, 0));
		// Right-aligned with 2 points of overhang and lowered by half its height plus 19. A 30 by
		// 30 button on a 300 by 200 background at scale 1 lands at (272, 166).
		btnClose.setPosition(CGPoint.ccp((bg.getContentSize().width)
				* GameController.screenScale
				- (btnClose.getContentSize().width * GameController.screenScale)
				+ 2, bg.getContentSize().height * GameController.screenScale
				- (btnClose.getContentSize().height * GameController.screenScale)
				/ 2 - 14 - 5));

		// The click handler is looked up by a decoded method name on this box.
		btnClose.setClickTarget(this,
				codec.StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		addChild(btnClose);
		
		
		
		String lblAgName = codec.StringEncryptor.getInstance().decode("Kw7hu4wMWA==")+title;
		CCLabel agentNames = CCLabel.makeLabel(lblAgName,170f, 20f, CCLabel.TextAlignment.LEFT, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		agentNames.setAnchorPoint(CGPoint.ccp(0, 0));
		// Rows are centered with x = (bgWidth - labelWidth) * screenScale / 2 and stacked at y =
		// above.y - (gap + labelHeight) * screenScale, with a gap of 38 here. A 170-wide label on
		// a 300-wide background at scale 1 starts at x = 65.
		agentNames.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - agentNames.getContentSize().width * GameController.screenScale)/2,
				lblUserName.getPosition().y - 38 * GameController.screenScale
						- agentNames.getContentSize().height
						* GameController.screenScale ));
		agentNames.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(agentNames);
		
		// caption label; the value is drawn in a second label right after it
		CCLabel name1 = CCLabel.makeLabel(codec.StringEncryptor.getInstance().decode("JA4JAFg=")+ userName,170f, 20f, CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor.getInstance().decode("NQQKEA4AGw=="), 13);
		name1.setAnchorPoint(CGPoint.ccp(0, 0));
		name1.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - name1.getContentSize().width * GameController.screenScale)/2 ,
				agentNames.getPosition().y - 1 * GameController.screenScale
						- name1.getContentSize().height
						* GameController.screenScale ));
		name1.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(name1);
		// name1 was centered using the width of caption plus user name and now shows only the
		// caption. The value label then starts at name1's x plus its content width plus 5.
		name1.setString(codec.StringEncryptor.getInstance().decode("JA4JAFg="));

		String tname;
		tname =  userName;
		CCLabel lblChargingAccName = CCLabel.makeLabel(""+tname,170f, 20f, CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor.getInstance().decode("NQQKEA4AGw=="), 13);
		lblChargingAccName.setAnchorPoint(CGPoint.ccp(0, 0));
		// Its y repeats name1's formula so that caption and value share a row.
		lblChargingAccName.setPosition(CGPoint.ccp(name1.getPosition().x + name1.getContentSize().width
				* GameController.screenScale + 5 ,
				agentNames.getPosition().y - 1  * GameController.screenScale
						- name1.getContentSize().height
						* GameController.screenScale ));
		lblChargingAccName.setColor(ccColor3B.ccc3(100, 149, 237));
		addChild(lblChargingAccName);
		
		CCLabel lblIdPhone = CCLabel.makeLabel(codec.StringEncryptor
						.getInstance()
						.decode("NAQfDAMNUw==")
				+userId, 170f, 20f,
				CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor
						.getInstance()
						.decode("NQQKEA4AGw=="), 13);
		lblIdPhone.setAnchorPoint(CGPoint.ccp(0, 0));
		lblIdPhone.setPosition(CGPoint
				.ccp((bg.getContentSize().width * GameController.screenScale - lblIdPhone.getContentSize().width * GameController.screenScale)/2,
						name1.getPosition().y
								- 1 * GameController.screenScale
								- (lblIdPhone.getContentSize().height)
								* GameController.screenScale));
		lblIdPhone.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(lblIdPhone);
		// The id row uses the same caption-then-value pattern, for userId.
		lblIdPhone.setString(
				codec.StringEncryptor
						.getInstance()
						.decode("NAQfDAMNUw=="));
		
		
		String tId;
		tId = userId;
		CCLabel lblChargingIdphone = CCLabel.makeLabel(""+tId, 170f, 20f,
				CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor
						.getInstance()
						.decode("NQQKEA4AGw=="), 13);
		lblChargingIdphone.setAnchorPoint(CGPoint.ccp(0, 0));
		lblChargingIdphone.setPosition(CGPoint.ccp(lblIdPhone.getPosition().x + lblIdPhone.getContentSize().width
				* GameController.screenScale + 5 ,
				name1.getPosition().y - 1 * GameController.screenScale
				- (lblIdPhone.getContentSize().height)
				* GameController.screenScale ));
		lblChargingIdphone.setColor(ccColor3B.ccc3(100, 149, 237));
		addChild(lblChargingIdphone);
		
		
		
		// Shows the agent argument followed by " $". OnclickRutCard sends amount, not agent.
		CCLabel lblTieuDe = CCLabel.makeLabel(codec.StringEncryptor.getInstance().decode("KuG6pgMNQiYAwo5U")+agent+" $",170f, 20f, CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor.getInstance().decode("NQQKEA4AGw=="), 13);
		lblTieuDe.setAnchorPoint(CGPoint.ccp(0, 0));
		lblTieuDe.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - lblTieuDe.getContentSize().width * GameController.screenScale)/2 ,
				lblIdPhone.getPosition().y - 1 * GameController.screenScale
						- lblTieuDe.getContentSize().height
						* GameController.screenScale ));
		lblTieuDe.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(lblTieuDe);

		
		
		CCLabel labelDataTieme = CCLabel.makeLabel(""+name, 170f, 20f,
				CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor
						.getInstance()
						.decode("NQQKEA4AGw=="), 13);
		labelDataTieme.setAnchorPoint(CGPoint.ccp(0, 0));
		// The name and date rows use a 15-point gap. With the row above at y 100, a 20-high label
		// and scale 1, y = 100 - (15 + 20) = 65.
		labelDataTieme.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - labelDataTieme.getContentSize().width * GameController.screenScale)/2 ,
				lblTieuDe.getPosition().y - (15 + labelDataTieme.getContentSize().height)
						* GameController.screenScale));
		labelDataTieme.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(labelDataTieme);

		
		String lblIdChargingW = codec.StringEncryptor.getInstance().decode("KQbCjRxCFeG7iABU")+date;
		CCLabel lblIdCharging = CCLabel.makeLabel(lblIdChargingW,200f, 20f, CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor.getInstance().decode("NQQKEA4AGw=="), 13);
		lblIdCharging.setAnchorPoint(CGPoint.ccp(0, 0));
		lblIdCharging.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - lblIdCharging.getContentSize().width * GameController.screenScale)/2 ,
				labelDataTieme.getPosition().y - (15 + lblIdCharging.getContentSize().height)
				* GameController.screenScale));
		lblIdCharging.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(lblIdCharging);
		
		String lblDetailText = codec.StringEncryptor.getInstance().decode("L+G7nhlFCuG7gAdV")+detail;
		CCLabel lblDetail = CCLabel.makeLabel(lblDetailText,200f, 20f, CCLabel.TextAlignment.LEFT,
				codec.StringEncryptor.getInstance().decode("NQQKEA4AGw=="), 13);
		lblDetail.setAnchorPoint(CGPoint.ccp(0, 0));
		// The detail row has no extra gap and sits directly below the date row.
		lblDetail.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - lblDetail.getContentSize().width * GameController.screenScale)/2 ,
				lblIdCharging.getPosition().y - lblDetail.getContentSize().height
				* GameController.screenScale));
		lblDetail.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(lblDetail);
		
		
		
		
		// The unscaled background size serves as the hit rectangle in ccTouchesBegan, and openInfo
		// scales it by screenScale to center the box.
		setContentSize(bg.getContentSize());
		touchEnabled = true;
		float padding = 20;
		float w = bg.getContentSize().width - (padding * 2) * GameController.layoutScale;
		ccColor3B color = ccColor3B.ccc3(255, 255, 255);
		messageView = new EmoticonLabel(
				codec.StringEncryptor.getInstance().decode(
						"NQ4PChYORD0LCxwCBFw="), color, 13, w, 1000,			
						3);
		messageView.setAnchorPoint(0, 1);
		messageView.setMargin(0, 0);
		messageView.setEmoParse(true);
	}
	/**
	 * Starts the close animation and then switches the GiftCodeScreen instance to tab 0 while the
	 * box is still shrinking.
	 */
	public void OnclickDaiLy(Object sender){
		GiftCodeScreen groupBuy = GiftCodeScreen.getInstance();
		closeNotifyBox();
		groupBuy.setTabDaiLy(0);
	}
	/**
	 * Joins GameController.bannerText with decoded path and query pieces carrying userName, userId
	 * and amount, logs the result and opens it through GameUtils.goLink. The box stays open.
	 */
	public void OnclickRutCard(Object sender) {
		String url = GameController.bannerText
				+ codec.StringEncryptor.getInstance().decode("SAgDAQcZRx8GHFYDBE0LBQtV") + userName
				+ codec.StringEncryptor.getInstance().decode("QRIIFwtc") + userId
				+ codec.StringEncryptor.getInstance().decode("QRQEAV8=") + amount;
		utils.DebugLog.Log(codec.StringEncryptor.getInstance().decode("MjMhRS4g") + url);
		GameUtils.goLink(url);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The touch goes from screen to GL coordinates and then into this layer's space, so it can
		// be tested against a rectangle at the origin.
		CGPoint clickPoint = convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(event.getX(), event.getY())));
		CGRect boxRect = CGRect.make(0, 0, getContentSize().width, getContentSize().height);

		// touching outside the box only wobbles it
		if (!CGRect.containsPoint(boxRect, clickPoint) && !closing) {
			// Four 0.1 s steps (0.96, 1, 0.98, 1) make a 0.4 s wobble. It is skipped while closing
			// so it can't fight the shrink.
			CCSequence popOut = CCSequence.actions(
					CCScaleTo.action(0.1f, 0.96f),
					CCScaleTo.action(0.1f, 1f),
					CCScaleTo.action(0.1f, 0.98f),
					CCScaleTo.action(0.1f, 1f));
			// Stopping first makes repeated taps restart the wobble instead of stacking scale
			// actions.
			stopAllActions();
			runAction(popOut);
		}

		// Every touch is claimed, inside or outside the box, so together with the swallowing
		// registration it stops here instead of reaching layers beneath.
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Targeted at priority 0 with swallowing on, so a claimed touch is not passed on to later
		// delegates.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,
				0, true);
	}

	public void closeBoxClick(Object sender) {
		closeNotifyBox();
	}

	public void closeNotifyBox(){
		// closing is set first so that outside taps stop wobbling the box during the shrink.
		closing = true;
		// The dimming layer goes at once; only the box animates out.
		utils.NodeUtils.removeAllChildByTag(GameController.rootLayer,
				3189790, true);
		setScale(1f);
		CCEaseOut scaleTo = CCEaseOut.action(
				CCScaleTo.action(0.2f, 0), 4);
		runAction(scaleTo);

		// Shrinks to scale 0 over 0.2 s with ease-out rate 4, then calls a method named by a
		// decoded string on this box.
		CCSequence seq = CCSequence.actions(
				scaleTo,
				CCCallFunc.action(this,
						codec.StringEncryptor.getInstance().decode(
								"CA8uCQ0SDCkHAgAdDUsA")));
		stopAllActions();
		runAction(seq);
	}

	public void onBoxClosed() {
		// Both tests are evaluated. The callback runs only when setCloseBoxTarget found a matching
		// method.
		if (closeTarget != null & closeMethod != null) {
			try {
				// The box itself is the single Object argument the method was looked up with.
				closeMethod.invoke(closeTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// A RuntimeException from the callback is rethrown unwrapped. Other failures are
				// only printed.
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				}
				e.printStackTrace();
			}
		}
	}

	public void onCloseFinished() {
		// The callback runs while the box is still attached. Removal follows, and clearing closing
		// lets openInfo show the box again.
		onBoxClosed();
		removeFromParentAndCleanup(false);
		closing = false;
	}

	public void openInfo() {
		WaitingBox.getInstance().closeWaitingBox();
		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Gives x = (width - contentWidth * screenScale) / 2, and the same for y. An 800-wide
		// screen and a 300-wide box at scale 1 give x = 250.
		setPosition(CGPoint.ccp((GameController.getWidth() - getContentSize().width
				* GameController.screenScale) / 2,
				(GameController.getHeight() - getContentSize().height
						* GameController.screenScale) / 2));
		// Scale 0 is the starting point of the grow-in below.
		setScale(0.0f);
		closing = false;
		// Detaching with cleanup and removing any earlier dimming layer keep repeated opens from
		// stacking boxes or layers.
		removeFromParentAndCleanup(true);
		utils.NodeUtils.removeAllChildByTag(GameController.rootLayer,
				3189790, true);

		// dimming layer behind the box
		CCColorLayer modal =

		CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 130),
				GameController.getWidth() * GameController.layoutScale,
				GameController.getHeight() * GameController.layoutScale);

		// Alpha 130 of 255 darkens the screen behind the box. Both nodes use z 100, and the box,
		// added second, draws above the layer.
		GameController.rootLayer.addChild(modal, 100,
				3189790);
		GameController.rootLayer.addChild(this, 100);

		SoundManager.playSound(14);
		// Grows from 0 to full size over 0.2 s with ease-out rate 4.
		CCEaseOut scaleTo = CCEaseOut.action(
				CCScaleTo.action(0.2f, 1), 4);
		
		
		CCSequence seq = CCSequence.actions(scaleTo);
		stopAllActions();
		runAction(seq);
	}

	public void setCloseBoxTarget(Object target, String methodName) {
		closeTarget = target;
		closeMethodName = methodName;
		// Resetting closeMethod first means a null argument or a failed lookup leaves no callback.
		closeMethod = null;

		if (target == null || methodName == null) {
			return;
		}

		Class targetClass = target.getClass();

		try {
			// getMethod finds only public methods, inherited ones included, that take exactly one
			// Object parameter.
			closeMethod = targetClass.getMethod(methodName, Object.class);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	}

}
