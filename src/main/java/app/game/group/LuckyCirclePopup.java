/*
 * Drives a lucky-wheel popup in which the player spends a ticket to spin a 12-segment wheel and
 * wins one of the amounts in prizeAmounts. A roll is started from the roll button or a touch on
 * the wheel: roll() spends one ticket locally, resets the spin state, schedules the per-frame
 * handler and asks the server for a result. The server answer comes back through
 * onGetLuckyCircleResult, which sets luckyIndex. timeHandle then spins at full speed until the
 * wheel passes that segment, eases down in fixed steps and calls finishRoll, which shows the prize
 * and flies a chip. showPopup and hidePopup animate the shared singleton in and out over a dim
 * full-screen layer.
 */
package app.game.group;


import codec.StringEncryptor;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import app.game.view.ChipMover;
import app.game.view.SoundManager;
import utils.NodeUtils;
import app.ui.EmoticonLabel;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;

import java.util.Random;

public class LuckyCirclePopup extends CCLayer {
   /**
    * Single shared popup, built lazily by getInstance and dropped by clearInstance.
    */
   private static LuckyCirclePopup instance;
   /**
    * Wheel center in the popup's own coordinates; sprites are placed here and touch distances are
    * measured from it.
    */
   private static final CGPoint wheelCenter = CGPoint.ccp(128.0F, 162.0F);
   /**
    * Set in ccTouchesBegan when the touch starts inside radius 90 of the center but outside radius
    * 25.
    */
   private boolean touchNearCenter = false;
   private boolean touchOnCenter = false;
   /**
    * Segment chosen by the server, 0..11; -1 means no answer yet, and the wheel keeps spinning at
    * full speed until it changes.
    */
   public int luckyIndex = -1;
   public int ticketCount = 0;
   /**
    * Total rotation in degrees since the roll began; it grows without wrapping, so timeHandle
    * reduces it modulo 360 or 30 where it needs a position.
    */
   private float wheelAngle;
   private float elapsedTime;
   private boolean rolling;
   /**
    * Shifts the final stop point a few degrees within the target segment so the wheel does not
    * land on the same spot every time.
    */
   private int randomOffset;
   /**
    * Zero doubles as "not started"; the first frame after the target is reached stores elapsedTime
    * here.
    */
   private float slowdownStartTime;
   private boolean reachedTarget;
   /**
    * Once true, timeHandle does nothing until a new roll clears it.
    */
   private boolean rollFinished;
   private ShrinkButton rollButton;
   private CCSprite wheelSprite;
   private CCSprite pointerSprite;
   private ChipMover flyingChip;
   /**
    * Prize per segment, indexed by luckyIndex; for example, index 5 pays 2000.
    */
   private int[] prizeAmounts;
   private CCLabel ticketLabel;
   private CCLabel rollingLabel;
   private CCLabel resultLabel;
   private CCLabel prizeLabel;

   public LuckyCirclePopup() {
      this.wheelAngle = 0.0F;
      this.elapsedTime = 0.0F;
      this.rolling = false;
      this.randomOffset = 0;
      this.slowdownStartTime = 0.0F;
      this.reachedTarget = false;
      this.rollFinished = false;
      this.prizeAmounts = new int[]{1000, 100, 200, 100, 500, 2000, 100, 200, 1000, 200, 500, 100};
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      float width = GameController.getWidth();
      float height = GameController.getHeight();
      CCSprite background = CCSprite.sprite(StringEncryptor.getInstance().decode("ERAACD0DDkEeAg4="));
      background.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      background.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(background);
      this.rollButton = new ShrinkButton(StringEncryptor.getInstance().decode("ERAACD0ZRx8ACw=="), 1);
      this.rollButton.setTouchPriority(0);
      this.rollButton.setTouchMargin(4.0F, 4.0F);
      this.rollButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Stretches the button horizontally by uiScaleY/uiScaleX so it keeps its proportions when
      // the two UI scales differ.
      this.rollButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      this.rollButton.setPosition(CGPoint.ccp(background.getContentSize().width * GameController.screenScale - this.rollButton.getContentSize().width * GameController.screenScale - 15.0F, background.getContentSize().height * GameController.screenScale - this.rollButton.getContentSize().height * GameController.screenScale - 22.0F));
      this.rollButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
      this.setContentSize(background.getContentSize());
      // Centers horizontally and places the bottom edge at the screen height, so the popup starts
      // off screen until showPopup moves it.
      this.setPosition(CGPoint.ccp((width - this.getContentSize().width * GameController.screenScale) / 2.0F, height));
      this.addChild(this.rollButton);
      this.wheelSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("ERAACD0DBg4cCEceC0k="));
      this.wheelSprite.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      this.wheelSprite.setPosition(wheelCenter);
      this.addChild(this.wheelSprite);
      CCSprite wheelFrame = CCSprite.sprite(StringEncryptor.getInstance().decode("ERAACD0FHAAACxsHBAAUDwk="));
      wheelFrame.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      wheelFrame.setPosition(wheelCenter);
      this.addChild(wheelFrame);
      CCSprite ticketIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("ERAACD0SBgMbAx1AFUAD"));
      ticketIcon.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      ticketIcon.setPosition(CGPoint.ccp(35.0F, 55.0F));
      this.addChild(ticketIcon);
      CCSprite wheelCover = CCSprite.sprite(StringEncryptor.getInstance().decode("ERAACD0TBgMCMwtAFUAD"));
      // only the right half of the texture is shown
      wheelCover.setTextureRect(wheelCover.getContentSize().width / 2.0F, 0.0F, wheelCover.getContentSize().width / 2.0F, wheelCover.getContentSize().height, false);
      wheelCover.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      wheelCover.setPosition(wheelCenter);
      this.addChild(wheelCover);
      CCLabel centerLabel = CCLabel.makeLabel(Strings.wheelCenterText, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 11.0F);
      centerLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
      centerLabel.setPosition(CGPoint.ccp(wheelCenter.x, wheelCenter.y + 4.0F));
      centerLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(centerLabel);
      this.ticketLabel = CCLabel.makeLabel("0 ", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14.0F);
      this.ticketLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
      this.ticketLabel.setPosition(CGPoint.ccp(ticketIcon.getPosition().x + (ticketIcon.getContentSize().width - 28.0F) * GameController.screenScale, ticketIcon.getPosition().y - 7.0F));
      this.ticketLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(this.ticketLabel);
      this.pointerSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("ERAACD0TBgMCMx1AFUAD"));
      // Anchors the pointer near its pivot so the small rotations set in timeHandle swing it
      // around that point.
      this.pointerSprite.setAnchorPoint(CGPoint.ccp(0.7108F, 0.8095F));
      this.pointerSprite.setPosition(CGPoint.ccp(183.0F, 255.0F));
      this.addChild(this.pointerSprite);
      this.rollingLabel = CCLabel.makeLabel(Strings.rollingText, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14.0F);
      this.rollingLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.rollingLabel.setPosition(CGPoint.ccp(30.0F, 15.0F));
      this.rollingLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(this.rollingLabel);
      this.resultLabel = CCLabel.makeLabel(Strings.rollWinText, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14.0F);
      this.resultLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.resultLabel.setPosition(CGPoint.ccp(20.0F, 15.0F));
      this.resultLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(this.resultLabel);
      this.prizeLabel = CCLabel.makeLabel(" " + Strings.prizeText, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14.0F);
      this.prizeLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.prizeLabel.setPosition(CGPoint.ccp(this.resultLabel.getPosition().x + (this.resultLabel.getContentSize().width + 5.0F) * GameController.screenScale, this.resultLabel.getPosition().y));
      this.prizeLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(this.prizeLabel);
      this.rollingLabel.setVisible(false);
      this.resultLabel.setVisible(false);
      this.prizeLabel.setVisible(false);
      CCLabel rulesTitleLabel = CCLabel.makeLabel(Strings.rulesTitleText, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14.0F);
      rulesTitleLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      rulesTitleLabel.setPosition(CGPoint.ccp(240.0F, 215.0F));
      rulesTitleLabel.setColor(ccColor3B.ccc3(255, 255, 0));
      this.addChild(rulesTitleLabel);
      EmoticonLabel rulesLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255), 9, 250.0F, 300.0F, 20);
      rulesLabel.setEmoParse(true);
      rulesLabel.setText(Strings.rulesText);
      rulesLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      rulesLabel.setPosition(CGPoint.ccp(240.0F, 130.0F));
      this.addChild(rulesLabel);
      this.flyingChip = new ChipMover();
      // Prepares the chip at the wheel area; it stays hidden until finishRoll shows it and moves
      // it.
      this.flyingChip.renderVitualChip(0L, CGPoint.ccp(140.0F, 160.0F));
      this.flyingChip.setOnMoveFinishCallback(this, StringEncryptor.getInstance().decode("CA8gChQEKgAHAi8HC0cXCQ=="), true);
      this.flyingChip.setVisible(false);
      this.addChild(this.flyingChip);
      this.touchEnabled = true;
   }

   @Override
   protected void registerWithTouchDispatcher() {
      // Registers as a targeted delegate at priority 0 that swallows touches, so touches claimed
      // here do not reach nodes underneath.
      CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
   }

   public static LuckyCirclePopup getInstance() {
      if(instance == null) {
         instance = new LuckyCirclePopup();
      }

      return instance;
   }

   public static void clearInstance() {
      instance = null;
   }

   private void onRollClicked() {
      this.roll();
   }

   public void setClosedBoxTarget() {
   }

   public void onMoveCoinFinish(Object sender, Object data) {
      try {
         this.flyingChip.setVisible(false);
      } catch (Exception e) {
      }

   }

   public void onPopupPanelClosed(Object sender) {
   }

   /**
    * The cast assumes the parent is a PopupDialog; any other parent type throws
    * ClassCastException.
    */
   public void closePanel() {
      if(this.getParent() != null) {
         PopupDialog parentDialog = (PopupDialog)this.getParent();
         parentDialog.hidePopup();
      }

   }

   /**
    * A touch that starts near the wheel but not on its center also starts a roll when it ends.
    */
   private void onBoardSlided() {
      this.roll();
   }

   public void closeBoxClick(Object sender) {
      this.hidePopup();
      this.onBoxClosed();
   }

   public void onBoxClosed() {
   }

   /**
    * Passes false to removal so this reused singleton keeps its actions and schedules.
    */
   public void onHideFinished() {
      this.onBoxClosed();
      this.removeFromParentAndCleanup(false);
   }

   /**
    * Starts at scale 0 and grows to full size in 0.2 s with an ease-out rate of 4.
    */
   public void showPopup(CCNode parent) {
      this.setTag(16773127);
      this.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      this.setPosition(CGPoint.ccp((GameController.getWidth() - this.getContentSize().width * GameController.screenScale) / 2.0F, (GameController.getHeight() - this.getContentSize().height * GameController.screenScale) / 2.0F));
      this.setScale(0.0F);
      // Detaches from any earlier parent before being added to the root layer again.
      this.removeFromParentAndCleanup(true);
      // Removing any dim layer that still carries the tag first stops repeated calls from stacking
      // several dim layers.
      NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189786, true);
      // dimmed full-screen layer behind the popup
      CCColorLayer dimLayer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 200), GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale);
      // The dim layer sits at z 98, below the popup at z 100, and holds the tag that hidePopup
      // uses to remove it.
      GameController.rootLayer.addChild(dimLayer, 98, 3189786);
      GameController.rootLayer.addChild(this, 100);
      SoundManager.playSound(14);
      CCSequence sequence = CCSequence.actions(CCEaseOut.action(CCScaleTo.action(0.2F, 1.0F), 4.0F));
      this.stopAllActions();
      this.runAction(sequence);
   }

   public void hidePopup() {
      // Removes the dim layer at once, while the popup itself shrinks over 0.2 s.
      NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189786, true);
      this.setScale(1.0F);
      CCEaseOut scaleAction = CCEaseOut.action(CCScaleTo.action(0.2F, 0.0F), 4.0F);
      this.runAction(scaleAction);
      CCSequence sequence = CCSequence.actions(scaleAction, CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8lDAYELwYABRoGAEo=")));
      this.stopAllActions();
      this.runAction(sequence);
   }

   /**
    * Does nothing while a spin is running. With no tickets and no spin, it shows the no-ticket
    * message instead.
    */
   private void roll() {
      if(this.ticketCount > 0) {
         if(!this.rolling) {
            // Spends the ticket locally right away; the server's later reply through
            // onGetLuckyCircleResult overwrites ticketCount.
            --this.ticketCount;
            this.elapsedTime = 0.0F;
            this.wheelAngle = 0.0F;
            this.slowdownStartTime = 0.0F;
            this.reachedTarget = false;
            this.rollFinished = false;
            this.rolling = true;
            // Java's remainder keeps the sign of nextInt(), so the offset falls between -4 and 4.
            this.randomOffset = (new Random(System.currentTimeMillis())).nextInt() % 5;
            this.rollingLabel.setVisible(true);
            this.resultLabel.setVisible(false);
            this.prizeLabel.setVisible(false);
            this.wheelSprite.setRotation(0.0F);
            // Disables the button during the spin; finishRoll and onEnter enable it again.
            this.rollButton.enabled = false;
            this.rollButton.updateImagesVisibilit();
            this.schedule(StringEncryptor.getInstance().decode("EwgAACoABwsCCQ=="));
            // The request goes out after the local state is reset, so the reply's luckyIndex
            // applies to this spin.
            GameController.connection.sendRollLuckyCircleEx();
         }
      } else if(!this.rolling) {
         GameController.showCNotifyMessage(69, Strings.noTicketMessage, null);
      }

   }

   /**
    * Ends a spin. The won flag picks the result text, and the prize label is shown only on a win.
    */
   private void finishRoll(boolean won) {
      this.rollButton.enabled = true;
      this.rollButton.updateImagesVisibilit();
      this.rollFinished = true;
      this.rolling = false;
      this.rollingLabel.setVisible(false);
      this.resultLabel.setVisible(true);
      if(won) {
         this.resultLabel.setString(Strings.rollWinText);
      } else {
         this.resultLabel.setString(Strings.rollFailText);
      }

      int prize = 0;
      // An index outside 0..11, including the -1 left after a timeout without a reply, shows a
      // prize of 0.
      if(this.luckyIndex >= 0 && this.luckyIndex < 12) {
         prize = this.prizeAmounts[this.luckyIndex];
      }

      if(won) {
         this.prizeLabel.setString(Strings.prizeText + " " + prize + " X");
         this.prizeLabel.setVisible(true);
      }

      this.ticketLabel.setString(this.ticketCount + " ");
      this.unschedule(StringEncryptor.getInstance().decode("EwgAACoABwsCCQ=="));
      this.flyingChip.setVisible(true);
      // Shows the chip and moves it from the wheel area toward the origin; onMoveCoinFinish hides
      // it again when the move ends.
      this.flyingChip.moveChip(11111, CGPoint.ccp(140.0F, 160.0F), CGPoint.ccp(0.0F, 0.0F), 400.0F, 2.0F, true);
      GroupScreen.getInstance().updateBalanceLabel();
      LobbyScreen.getInstance().updateBalanceLabel();
   }

   @Override
   public boolean ccTouchesBegan(MotionEvent event) {
      this.touchNearCenter = false;
      this.touchOnCenter = false;
      // Converts the screen touch to GL coordinates, then to this node's space, then to the design
      // coordinates that wheelCenter uses.
      CGPoint glPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
      CGPoint nodePoint = this.convertToNodeSpace(glPoint);
      CGPoint point = GameController.convertToSDCoor(nodePoint);
      float distanceSquared = (point.x - wheelCenter.x) * (point.x - wheelCenter.x) + (point.y - wheelCenter.y) * (point.y - wheelCenter.y);
      // within radius 25 of the center: center button; within radius 90: the wheel itself
      if(distanceSquared < 625.0F) {
         this.touchOnCenter = true;
      }

      // The two zones never overlap: a touch on the center never also counts as near it.
      if(!this.touchOnCenter && distanceSquared < 8100.0F) {
         this.touchNearCenter = true;
      }

      // Always claims the touch, and with swallowing on, no other delegate receives it.
      return true;
   }

   @Override
   public boolean ccTouchesEnded(MotionEvent event) {
      CGPoint glPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
      CGPoint nodePoint = this.convertToNodeSpace(glPoint);
      CGPoint point = GameController.convertToSDCoor(nodePoint);
      // A near-center start rolls even if the finger lifts elsewhere; a center start rolls only if
      // it also ends within radius 25.
      if(this.touchNearCenter) {
         this.onBoardSlided();
      }

      float distanceSquared = (point.x - wheelCenter.x) * (point.x - wheelCenter.x) + (point.y - wheelCenter.y) * (point.y - wheelCenter.y);
      if(distanceSquared < 625.0F && this.touchOnCenter) {
         this.onRollClicked();
      }

      return false;
   }

   @Override
   public void onEnter() {
      // Resets all spin state each time the popup enters the scene, so a spin cut short by hiding
      // does not resume; ticketCount and the label are kept.
      this.rollButton.enabled = true;
      this.rollButton.updateImagesVisibilit();
      this.rollFinished = false;
      this.rolling = false;
      this.luckyIndex = -1;
      this.resultLabel.setVisible(false);
      this.prizeLabel.setVisible(false);
      this.pointerSprite.stopAllActions();
      this.wheelSprite.stopAllActions();
      this.unschedule(StringEncryptor.getInstance().decode("EwgAACoABwsCCQ=="));
      super.onEnter();
   }

   /**
    * Server reply to a roll: stores the target segment that timeHandle steers to and the
    * authoritative ticket count.
    */
   public void onGetLuckyCircleResult(int tickets, int index) {
      this.luckyIndex = index;
      this.ticketCount = tickets;
      this.ticketLabel.setString(this.ticketCount + " ");
   }

   public void onGetFreeTicket(int tickets) {
      this.ticketCount = tickets;
      this.ticketLabel.setString(this.ticketCount + " ");
   }

   public void onJoinLuckyCircle(int tickets) {
      this.ticketCount = tickets;
      this.ticketLabel.setString(this.ticketCount + " ");
   }

   /**
    * Runs once per frame while scheduled. It advances wheelAngle by speed × delta, starting at 360
    * degrees per second. After 3 s it tracks the target segment and, once past it, slows the wheel
    * in steps. After 30 s it ends the spin as a loss.
    */
   public void timeHandle(float delta) {
      if(!this.rollFinished) {
         this.elapsedTime += delta;
         float speed;
         if(this.elapsedTime < 3.0F) {
            speed = 360.0F;
         } else {
            // Position within the current turn, taken before this frame's move; for example,
            // wheelAngle 850 gives 2 turns and 130 degrees.
            int turns = (int)(this.wheelAngle / 360.0F);
            float angleInTurn = this.wheelAngle - turns * 360;
            if(this.elapsedTime > 30.0F) {
               this.finishRoll(false);
               speed = 360.0F;
            } else if(this.luckyIndex == -1) {
               speed = 360.0F;
            } else {
               // each of the 12 segments spans 30 degrees
               if(!this.reachedTarget && Math.abs(angleInTurn - this.luckyIndex * 30) < 5.0F) {
                  this.reachedTarget = true;
               }

               if(!this.reachedTarget) {
                  speed = 360.0F;
               } else {
                  // The slowdown timer starts on the first frame after the target is reached, not
                  // when it is detected mid-frame.
                  if(this.slowdownStartTime == 0.0F) {
                     this.slowdownStartTime = this.elapsedTime;
                  }

                  float slowdownTime = this.elapsedTime - this.slowdownStartTime;
                  float speedFactor;
                  // The speed factor falls from 0.9 through 0.7, 0.5, 0.3, 0.15 and 0.1 at 0.2,
                  // 0.5, 0.9, 1.4, 2.0 and 2.7 s of slowdown, then stays at 0.05, which is 18
                  // degrees per second.
                  if(slowdownTime < 0.2) {
                     speedFactor = 0.9F;
                  } else if(slowdownTime < 0.5) {
                     speedFactor = 0.7F;
                  } else if(slowdownTime < 0.9) {
                     speedFactor = 0.5F;
                  } else if(slowdownTime < 1.4) {
                     speedFactor = 0.3F;
                  } else if(slowdownTime < 2.0) {
                     speedFactor = 0.15F;
                  } else if(slowdownTime < 2.7) {
                     speedFactor = 0.1F;
                  } else {
                     speedFactor = 0.05F;
                     // Stops only after 3.5 s of slowdown and within 5 degrees of the segment
                     // middle shifted by the offset; for index 4 and offset 2 that is 128 to 138
                     // degrees.
                     if(!(slowdownTime < 3.5) && Math.abs(angleInTurn - this.luckyIndex * 30 - 15.0F + this.randomOffset) < 5.0F) {
                        this.finishRoll(true);
                        speedFactor = 0.0F;
                     }
                  }

                  speed = speedFactor * 360.0F;
               }
            }
         }

         // Speed is in degrees per second, so the spin stays frame-rate independent; a 0.016 s
         // frame at 360 adds 5.76 degrees.
         this.wheelAngle += speed * delta;
         this.wheelSprite.setRotation(this.wheelAngle);
         // Swings the pointer 0 to 6 degrees with each 30-degree segment, like a ticker; for
         // example, wheelAngle 375 gives 15, so the pointer sits at 3 degrees.
         float tickAngle = this.wheelAngle - (int)(this.wheelAngle / 30.0F) * 30;
         this.pointerSprite.setRotation(tickAngle / 5.0F);
      }

   }
}
