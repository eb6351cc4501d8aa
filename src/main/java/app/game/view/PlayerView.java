/*
 * Builds and runs one seated player's view on the table: an avatar sprite with name, balance,
 * owner and ready icons and a turn countdown bar, plus a win-order badge and a MessageBoard that
 * both live on a separate PlayerMenu layer. renderPlayer must run before any method that touches
 * those sprites, because it creates avatarSprite, timeLine, playerMenu and winOrderSprite in that
 * order, and each later step attaches to an earlier one. After rendering, the view listens to
 * GlobalTimer so ticks drive its countdown bar, and it stops listening in onExit. A touch on the
 * avatar and the onClick methods send requests through GameController.connection, while the card
 * and bet methods do nothing in this class.
 */
package app.game.view;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.boardgame.OnlinePlayer;
import app.boardgame.chess.ChessPlayer;
import blog.PhotoCache;
import codec.StringEncryptor;
import utils.SpriteUtils;
import utils.DebugLog;

import view.PlayingCard;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class PlayerView extends CCLayer implements TimerListener2{
	protected CCLabel nameLabel;
	public int playerId;
	public String playerName;
	/**
	 * Seat kind as received for this player.
	 */
	public byte seatType;
	
	/**
	 * Seat index; renderGeneral turns it into a row and column of a 3x3 grid to pick the seat's
	 * mask image.
	 */
	public byte seatPos;
	public long chips;
	/**
	 * Display form of chips; updateBalanceLabel shows this text, so it must be refreshed whenever
	 * chips changes.
	 */
	public String chipsText;
	public PlayerMenu playerMenu;
	/**
	 * Full turn length in the same unit as the timer's secondsLeft; onTimerTick divides by it to
	 * get the bar percentage.
	 */
	public int turnTimeout;
	public int avatarIndex;
	protected CCSprite avatarSprite;
	public CCSprite extraSprite = null;
	public int photoId;
	public CCSprite avatarPhoto;
	
	/**
	 * GlobalTimer slot this player's countdown listens to; ticks for any other slot hide the bar.
	 */
	public byte timerSlot;
	public boolean isVip;
	protected CCSprite winOrderSprite;
	protected CCSprite winOrderGlow;
	/**
	 * Finishing position that updateWinOrder maps to a badge cell; -1, set by the constructor,
	 * means no badge.
	 */
	public byte winOrderState;
	public byte[] avatarData;
	public boolean isAnimating;
	public long timeStamp;
	protected CCSprite ownerIcon;
	protected CCSprite readyIcon;
	public static int defaultStyleA = 2, defaultStyleB = 1;
	public MessageBoard messageBox;
	private CCLabel balanceLabel;
	private CCSprite balanceBg;
	CCSprite balanceIconLeft;
	CCSprite balanceIconRight;
	protected CCProgressTimer timeLine;
	/**
	 * Z layers inside avatarSprite: 0 for the photo, 1 for the balance, frame and name, 2 for the
	 * countdown bar, 3 for the icons and the mask layer.
	 */
	protected int[] zOrders = {0, 1, 2, 3};
	protected int[] zOrdersAlt = {0, 1, 2, 3};
	public boolean avatarClicked = false;
	
	public PlayerView(){
		
	}

	public PlayerView(int playerId, String playerName, byte seatType,
			byte seatPos, long chips, int photoId, byte timerSlot,
			boolean isVip) {
		DebugLog.Log(StringEncryptor.getInstance().decode("Li8kMUIxJS43KTtON3smOA=="));
		this.playerId = playerId;
		// Only the text after the first hyphen and before any second one is kept, e.g. "12-Alice"
		// gives "Alice" and "a-b-c" gives "b"; a name without a hyphen is kept whole.
		String[] strArray = playerName.split("-");
		if(strArray.length>1){
			this.playerName = strArray[1];
		}
		else{
			this.playerName = playerName;
		}
		this.seatType = seatType;
		this.seatPos = seatPos;
		this.chips = chips;
		this.chipsText = ""+GameUtils.getDisplayAmountOnGame(chips, '.');
		this.photoId = photoId;
		this.timerSlot = timerSlot;
		this.isVip = isVip;
		winOrderState = -1;
		isAnimating = false;
		timeStamp = 0;
		// Needed so ccTouchesBegan receives taps on the avatar.
		this.setIsTouchEnabled(true);
	}

	public void AvatarClickHandle(){
		avatarClicked = true;
	}
	/**
	 * Every child gets the same z value; startingZIndex is not increased per child.
	 */
	protected void addChilds(CCNode parent, int startingZIndex, CCNode... childs){
		for (int i = 0; i < childs.length; i++) {
			parent.addChild(childs[i], startingZIndex);
		}
	}
	
	/**
	 * Default alignment flags; 9 is binary 1001, so the (align & 2) test in renderGeneral is false
	 * and the mask layer extends to the right of the avatar's centre. The value is also passed to
	 * the MessageBoard.
	 */
	public int getAlign(){
		return 9;
	}
	
	public int getHintAlign(){
		return -1;
	}

	public int getPlayerMenuAlign(){
		return -1;
	}
	
	public void addMessage(MessageItem message) {
	}

	public void render() {

	}

	protected CGPoint getMesageBoxPos(){
		return CGPoint.ccp(0,0);
	}
	
	/**
	 * Creates avatarSprite and attaches the win glow, the icons, the mask layer, the frame, the
	 * name and the balance row to it; renderTimeLine and visit later attach to the same sprite, so
	 * this must run first.
	 */
	protected void renderGeneral() {
		if(this instanceof OnlinePlayer ||this instanceof ChessPlayer){
			avatarSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BhcMEQMTNg0JQhkAAg=="));
			// Dividing uiScaleY by uiScaleX cancels uneven screen scaling so the avatar keeps its
			// shape, e.g. uiScaleX 1.5 and uiScaleY 1.2 give 0.8.
			avatarSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		} else{
			avatarSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BhcMEQMTNg0JQhkAAg=="));
			if(GameController.userData.userId == playerId && 
				GameController.selectedScreenIndex != 7 && 
				GameController.selectedScreenIndex != 9 && 
				GameController.selectedScreenIndex != 10 && 
				GameController.selectedScreenIndex != 17 && 
				GameController.selectedScreenIndex != 11){//neu la than me rong hon
				avatarSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 1.15f);   // ra rong ra de hien thi tri.
				avatarSprite.setScaleY(1.15f);
			}else{
				avatarSprite.setScaleX(GameController.uiScaleY/ GameController.uiScaleX);
			}
		}
		avatarSprite.setAnchorPoint(0.5f, 0.5f);
		SpriteUtils.setPos(avatarSprite,CGPoint.ccp(0, 0));
		addChild(avatarSprite);
		
		//Effect win icon
		winOrderGlow = CCSprite.sprite(StringEncryptor.getInstance().decode("EAgDOg4IDgcaQhkAAg=="));
		// Centred on the avatar at z 2 and hidden until animateWinOrder spins it.
		winOrderGlow.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		winOrderGlow.setPosition(CGPoint.ccp(avatarSprite.getContentSize().width * GameController.screenScale / 2f, avatarSprite.getContentSize().height * GameController.screenScale / 2f));
		winOrderGlow.setVisible(false);
		avatarSprite.addChild(winOrderGlow, 2);
		
		ownerIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VCA0CCTYBEkABE0AYDAY="));
		// Near the avatar's right edge and above its middle; hidden until renderOwnerIcon is
		// called.
		ownerIcon.setPosition(getAvatarSize().width * GameController.screenScale-13, getAvatarSize().height * GameController.screenScale / 2f+17);
		ownerIcon.setVisible(false);
		
		readyIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VAAwFCRtAFUAD"));
		readyIcon.setScaleX(GameController.uiScaleY/ GameController.uiScaleX);
		readyIcon.setPosition(getAvatarSize().width * GameController.screenScale-12, getAvatarSize().height * GameController.screenScale / 2f+12);
		readyIcon.setVisible(false);
		
		//render avatarBg
		CCSprite avatarBg = CCSprite.sprite(StringEncryptor.getInstance().decode("FQADDlM+WEEeAg4="));
		float unitWidth = avatarBg.getContentSize().width/3;
		// Maps seats 0 to 8 row by row onto a 3x3 grid, e.g. seatPos 4 gives row 2, col 2 and
		// seatPos 7 gives row 3, col 2; seat 9 and above give row 4 or more, which is clamped to
		// the last cell 3,3.
		int col= (seatPos%3)+1;
		int row = (seatPos/3)+1;
		if(row>3){
			row = 3;
			col = 3;
		}
		CCNode layer1 = CCNode.node();
		layer1.setContentSize(avatarBg.getContentSize());
		
		// The image name is the decoded prefix, then row, "_", col and the decoded suffix, so each
		// grid cell loads its own file.
		CCSprite avatarMask = CCSprite.sprite(StringEncryptor.getInstance().decode("FQADDg==")+row+"_"+col+StringEncryptor.getInstance().decode("SREDAg=="));
		avatarMask.setAnchorPoint(CGPoint.ccp(0, 0));
		avatarMask.setPosition(CGPoint.ccp(0, 0));

		// Bit 2 of the alignment decides the side: anchored at its right edge just left of centre
		// when set, at its left edge just right of centre otherwise.
		if((this.getAlign() & 2) == 2){
			layer1.setAnchorPoint(CGPoint.ccp(1f, 0));
			layer1.setPosition(CGPoint.ccp(getAvatarSize().width * GameController.screenScale / 2f-7, getAvatarSize().height / 2f * GameController.screenScale-22));
		} else{
			layer1.setAnchorPoint(CGPoint.ccp(0, 0));
			layer1.setPosition(CGPoint.ccp(getAvatarSize().width * GameController.screenScale / 2f+7, getAvatarSize().height / 2f * GameController.screenScale-22));
		}
		float scValue = GameController.screenScale;
		CCSprite framePlayer = new CCSprite(StringEncryptor.getInstance().decode("DgYyBwU+Bw4DCUceC0k="));
		framePlayer.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		framePlayer.setPosition(CGPoint.ccp(getAvatarSize().width * GameController.screenScale / 2f, -20*scValue));

		
		CCLabel nameLabel = CCLabel.makeLabel(this.playerName, getAvatarSize().width* GameController.screenScale-10, 11, CCLabel.TextAlignment.LEFT,StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),11);		
		nameLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		nameLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		nameLabel.setPosition(CGPoint.ccp(getAvatarSize().width * GameController.screenScale / 2f, -20 *scValue));
		
		balanceBg = new CCSprite(StringEncryptor.getInstance().decode("DgYyBwU+BAAACRBAFUAD"));
		balanceBg.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		balanceBg.setPosition(CGPoint.ccp(getAvatarSize().width * GameController.screenScale / 2f,5 *scValue));
		
		
		balanceLabel = CCLabel.makeLabel(this.chipsText, balanceBg.getContentSize().width* GameController.screenScale-10, 11, CCLabel.TextAlignment.LEFT,StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),11);		
		balanceLabel.setColor(ccColor3B.ccc3(255, 255, 255));		
		
		
		
		balanceIconLeft = new CCSprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
		balanceIconLeft.setAnchorPoint(CGPoint.ccp(0, 0));
		// Both balance icons get the same spot at the left end of the balance background; only one
		// of them is attached below.
		balanceIconLeft.setPosition(CGPoint.ccp(balanceBg.getPosition().x-(balanceBg.getContentSize().width-5)/2*GameController.screenScale,balanceBg.getPosition().y+2*GameController.screenScale));
		
		
		balanceIconRight = new CCSprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAWGUceC0k="));
		balanceIconRight.setAnchorPoint(CGPoint.ccp(0, 0));
		balanceIconRight.setPosition(CGPoint.ccp(balanceBg.getPosition().x-(balanceBg.getContentSize().width-5)/2*GameController.screenScale,balanceBg.getPosition().y+2*GameController.screenScale));
		
		balanceLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		// Starts the amount text 3 units past the left icon's width, so it sits right after the
		// icon.
		balanceLabel.setPosition(CGPoint.ccp(balanceIconLeft.getPosition().x+(balanceIconLeft.getContentSize().width+3)*GameController.screenScale,5*GameController.screenScale));
		

	
		avatarSprite.addChild(ownerIcon, zOrders[3]);
		avatarSprite.addChild(readyIcon, zOrders[3]);
		avatarSprite.addChild(layer1, zOrders[3]);
		
		avatarSprite.addChild(balanceBg, zOrders[1]);
		avatarSprite.addChild(balanceLabel, zOrders[1]);
		// The paused flag chooses which icon is attached; showBalance toggles both regardless.
		if(GameController.paused)
			avatarSprite.addChild(balanceIconLeft, zOrders[1]);
		else{
			avatarSprite.addChild(balanceIconRight, zOrders[1]);
		}
		
		
		avatarSprite.addChild(framePlayer, zOrders[1]);
		
		avatarSprite.addChild(nameLabel, zOrders[1]);
			
		
		
	}

	public void renderPlayer(CCNode layer, int z, int gameScreen) {
		// Order matters: renderTimeLine needs avatarSprite, renderWinOrder needs playerMenu, and
		// the MessageBoard is added to playerMenu.
		renderGeneral();
		renderTimeLine();
		renderPlayerMenu(layer);
		renderWinOrder();
		// The view is added to the layer hidden, with gameScreen as its tag.
		setVisible(false);
		layer.addChild(this, z, gameScreen);
		messageBox = new MessageBoard(getMesageBoxPos(), getAlign(), getHintAlign());		
		messageBox.setVisible(false);
		playerMenu.addChild(messageBox, 20);
		// From here each timer tick reaches onTimerTick until onExit removes the listener.
		GlobalTimer.registerListener(this);
	}

	protected void renderPlayerMenu(CCNode layer) {
		playerMenu = new PlayerMenu(this);
		// The menu goes onto the parent layer at the top z rather than into this view, so removing
		// this view alone leaves it behind; removePlayerMenu detaches it.
		layer.addChild(playerMenu, BoardScreen.zOrderTop, BoardScreen.sharedTag);
	}

	public void renderOwnerIcon(boolean isEnable) {
		ownerIcon.setVisible(true);
		return;
	}

	public void renderReadyIcon(boolean isReady) {
		readyIcon.setVisible(isReady);
	}

	public void renderTimeLine() {
		timeLine = CCProgressTimer.progress(StringEncryptor.getInstance().decode("EwgAAD0NAAELMxsPAUcFDUAYDAY="));
		// Starts full at 100 percent and hidden until a tick arrives for this player's slot.
		timeLine.setType(1);
		timeLine.setPercentage(100);
		timeLine.setVisible(false);
		timeLine.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centred across the avatar and placed near its top edge, lowered by three quarters of the
		// bar's own height.
		timeLine.setPosition(getAvatarSize().width * GameController.screenScale/ 2f, getAvatarSize().height * GameController.screenScale- (timeLine.getContentSize().height-1)*GameController.screenScale* 3f / 4f);
		avatarSprite.addChild(timeLine, zOrders[2]);
	}

	public void renderWinOrder() {
		// The badge image is a sheet of 2 columns by 4 rows; this rect shows one cell, and that
		// cell's size is what updateWinOrderIcon later reads back to step through the sheet.
		winOrderSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EAgDOg0TDQocQhkAAg=="));
		if(GameController.userData.userId == playerId &&
				GameController.selectedScreenIndex != 7 &&
				GameController.selectedScreenIndex != 9 &&
				GameController.selectedScreenIndex != 10 && 
				GameController.selectedScreenIndex != 17 && 
				GameController.selectedScreenIndex != 11){//neu la than me rong hon
			winOrderSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 1.15f);   // ra rong ra de hien thi tri.
			winOrderSprite.setScaleY(1.15f);
		}else{
			winOrderSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		}
		
		winOrderSprite.setTextureRect(CGRect.make(0, 0, winOrderSprite.getContentSize().width / 2f, winOrderSprite.getContentSize().height / 4));
		
		winOrderSprite.setPosition(CGPoint.ccp(getAvatarPos().x, getAvatarPos().y));
		winOrderSprite.setVisible(false);
		// Attached to playerMenu, not the avatar, so it is placed with getAvatarPos, which is the
		// origin in this class.
		playerMenu.addChild(winOrderSprite);
	}

	public CGSize getAvatarSize() {
		return avatarSprite.getContentSize();
	}
	
	public CGPoint getPlayerPostion(){
		return avatarSprite.getPosition();
	}
	
	public CGPoint getAvatarPos(){
		return CGPoint.zero();
	}
	
	public CCSprite getAvatarBg() {
		return avatarSprite;
 	}

	/**
	 * Converts winOrderState into a sheet cell: type 0 to 3 are the first column, 4 to 7 the
	 * second. In a two-player game, state 0 gives 5, state 2 gives 6, and state 1 keeps 4; on the
	 * listed screens of the first group every state except 1 gives 5; elsewhere states 1 to 4 give
	 * 0 to 3.
	 */
	public void updateWinOrder() {
		int type = 4;
		boolean isSECrossTable = false,
				isSWCrossTable = false;
		
		if(BoardScreen.maxPlayerCountGame(GameController.selectedScreenIndex) == 2){
			isSWCrossTable = true;
		}
		else{
			switch (GameController.selectedScreenIndex) {
			case 7:
			case 10:
			case 13:
			case 14:
			case 15:
			case 17:
				isSECrossTable = true;
				break;
			case 8:
			case 9:
			case 11:
			case 12:
			case 16:
			case 20:
			case 22:
				isSWCrossTable = true;
				break;
			}
		}
		if(isSECrossTable){
			if(winOrderState!=1)
				type = 5;
		}
		else{
			if(isSWCrossTable){
				if(winOrderState!=1){
					if(winOrderState==0)
						type = 5;
					else
						type = 6;
				}
			}
			else{
				switch(winOrderState){
				case 1:
					type = 0;
					break;
				case 2:
					type = 1;
					break;
				case 3:
					type = 2;
					break;
				case 4:
					type = 3;
					break;
				default:
					type = 0;
					break;
				}
			}
		}
		// Stored before the visibility check so animateWinOrder can read the type even when the
		// badge stays hidden.
		winOrderSprite.setUserData(type);
		// State -1 always hides the badge and stops the glow; states 0 and below also hide it on
		// ordinary tables, while the two special table kinds still show state 0.
		if((winOrderState<=0&&!isSECrossTable&&!isSWCrossTable)||winOrderState == -1){
			winOrderSprite.setVisible(false);
			winOrderGlow.stopAllActions();
			winOrderGlow.setVisible(false);
		}
		else
			updateWinOrderIcon(type);
	}
	/**
	 * Selects the sheet cell at column type/4 and row type%4, e.g. type 6 gives column 1 with y
	 * offset 2 times the cell height, and type 2 gives column 0 at the same y.
	 */
	public void updateWinOrderIcon(int type){
		final float dy = winOrderSprite.getContentSize().height;
		DebugLog.Log(StringEncryptor.getInstance().decode("H0E+ERAIBwg=")+ StringEncryptor.getInstance().decode("OAgDAQcZPiA=")+type+StringEncryptor.getInstance().decode("SREDAg=="));
		// The cell width from getContentSize is the x offset of the second column.
		if((type/4)>=1){
			winOrderSprite.setTextureRect(CGRect.make(winOrderSprite.getContentSize().width,(type%4)*dy, winOrderSprite.getContentSize().width, dy));
		}
		else{
			winOrderSprite.setTextureRect(CGRect.make(0,(type%4)*dy, winOrderSprite.getContentSize().width, dy));
		}
		if(GameController.userData.userId == playerId &&
				GameController.selectedScreenIndex != 7 &&
				GameController.selectedScreenIndex != 9 &&
				GameController.selectedScreenIndex != 10 && 
				GameController.selectedScreenIndex != 17 && 
				GameController.selectedScreenIndex != 11){//neu la than me rong hon
			winOrderSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 1.15f);   // ra rong ra de hien thi tri.
			winOrderSprite.setScaleY(1.15f);
		}else{
			winOrderSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		}
		
		winOrderSprite.setUserData(type);
		winOrderSprite.setVisible(true);
	}
	public void showWinOrderIcon(boolean isShow) {
		winOrderSprite.setVisible(isShow);
		// The glow is stopped only when hiding; showing the badge does not restart it.
		if(!isShow){
			winOrderGlow.stopAllActions();
			winOrderGlow.setVisible(isShow);
		}
	}
	public void animateWinOrder(){
		int type = -1;
		// With no stored type it stays -1 and takes the first branch.
		if(winOrderSprite.getUserData()!=null)
			type = (Integer) winOrderSprite.getUserData();
		// Only types 0 and 4, the top cells of each column, get the spinning glow.
		if(type!=0&&type!=4){
			winOrderSprite.setVisible(true);
			CCScaleTo scaleTo = CCScaleTo.action(0.2f, 1.5f);
			final CCScaleTo scaleTo2 = CCScaleTo.action(0.2f, 1.0f);
		}
		else{
			winOrderSprite.setVisible(true);
			// Reset to the avatar position so repeated calls start from the same spot.
			winOrderSprite.setPosition(CGPoint.ccp(getAvatarPos().x, getAvatarPos().y));
			CCSequence.actions(CCMoveTo.action(1f, CGPoint.ccp(getAvatarPos().x, getAvatarPos().y+15)), CCDelayTime.action(5f), CCHide.action());
			winOrderGlow.stopAllActions();
			winOrderGlow.setVisible(true);
			final CCRotateBy fadeOut = CCRotateBy.action(6f, 480f);
			// The glow turns 480 degrees over 6 seconds and then hides itself.
			winOrderGlow.runAction(CCSequence.actions(fadeOut,CCHide.action()));
		}
	}
	
	public void updateBalanceLabel(){
		balanceLabel.setString(chipsText);
	}

	public void showBalance(boolean isShow){
		balanceLabel.setVisible(isShow);
		balanceBg.setVisible(isShow);
		balanceIconRight.setVisible(isShow);
		balanceIconLeft.setVisible(isShow);
	}
	
	public void updateMenuItemStatus(boolean isSeat, boolean isSit, boolean isBuyIn){
		// playerMenu is null until renderPlayer has run.
		if(playerMenu!=null)
			playerMenu.updateMenuItemStatus(isSeat, isSit, isBuyIn);
	}

	protected void removePlayerMenu(){
		if(playerMenu!=null)
			playerMenu.removeFromParentAndCleanup(true);
	}
	public boolean isMyself(){
		return playerId == GameController.userData.userId;
	}
	public void clearupPlayerView() {
		// The menu is removed first because it hangs on the parent layer, not on this view; any
		// exception during teardown is caught and ignored.
		try {
			removePlayerMenu();
			cleanup();
			removeFromParentAndCleanup(true);
		} catch (Exception e) {
				
		}
	}
	public boolean isWinOrderIconShow(){
		return winOrderSprite.getVisible();
	}
	@Override
	public void onTimerTick(int slostId, float secondLeft) {
		if(timeLine!=null){
			
			// Each view compares the tick's slot with its own, so only the active player's bar
			// shows, e.g. turnTimeout 20 and 5 seconds left gives 25 percent.
			if(timerSlot == slostId){
				timeLine.setVisible(true);
				timeLine.setPercentage(100*secondLeft/(turnTimeout));
			}
			else{
				timeLine.setVisible(false);
			}
		}
		
	}
	@Override
	public void onTimeOut(int slotId) {
		// Runs for any slot; the board's timeout handling starts only when the current player
		// index is 0 and viewingBoardId is -1.
		if(timeLine!=null){
			timeLine.setVisible(false);
			BoardScreen screen = BoardScreen.getCurrentBoardScreen();
			if(screen.getCurrentPlayerIndex()==0&&   BoardScreen.viewingBoardId==-1)
				screen.doWhenTimeOut();
		}
	}
	/**
	 * The card and bet methods from here on return null or 0, or do nothing, in this class.
	 */
	public Vector getCardList(){
		return null;
	}
	public Vector getCardValues(){
		return null;
	}
	public void getCardFromDealer(PlayingCard card) {
		
	}
	public void getForceCardFromDealer(PlayingCard card){
		
	}
	public int getBet(){
		return 0;
	}
	
	@Override
	public void onTimerVisible(boolean visible) {
			if(timeLine!=null){
				timeLine.setVisible(visible);
			}
	}
	public void setBet(int value) {
		
	}
	public void resetPlayerValue() {
		
	}
	public void saveCardValues(int[] values) {
	}
	public void resetCardValue() {
	}
	public void removeAllCard(boolean cleanup) {
	}
	public void renderCardListAt(Vector positions) {
	}
	public void cleanupPlayerViewEndgame() {
	}
	public void moveBet(int amount, boolean callback, CCNode target, String selector) {
	}
	public void moveBetBack(int amount, boolean callback) {
	}
	public void setCurrentBet(int bet) {
	}
	public void updateCurrentBetLabel() {
	}
	public void setUpBoIconVisible(boolean visible) {
	}
	public void showChipPlayer(boolean show) {
	}
	/**
	 * The touch is tested against the avatar's bounding box only; the method returns true whether
	 * or not it was hit.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent arg0) {
		CGPoint cgPoint = SpriteUtils.convertToRealCoor(arg0.getX(), arg0.getY());
		if(CGRect.containsPoint(avatarSprite.getBoundingBox(), cgPoint))
			onClickViewInfo();
		return true;
	}

	
	public void onClickViewInfo(){
		GameController.connection.sendGetGamePlayerInfo(playerId, (byte)GameController.selectedScreenIndex);
	}
	

	public void onClickChat(){
		// The request is sent only when bit 0x10 of the user's rights is set.
		if(((GameController.userData.rights&0x10)>0)){
			GameController.connection.sendOnOffChatOnBoardReq(0,playerId);	
		}
	}

	public void onClickMakeFriend(){
		GameController.connection.sendMakeFriendRequestReq(GameController.userData.userId,playerId);
	}
	
	/**
	 * Nothing happens without a current board; the host is never kicked, and a notice is shown
	 * instead.
	 */
	public void onClickKickUser(){
		BoardScreen screen = BoardScreen.getCurrentBoardScreen();
		if(screen!=null){
			if(screen.getHostId()==playerId){
				GameController.showCNotifyMessage(-1, EncodedStrings.kickHostMessage, null);
			}
			else{
				GameController.connection.sendKickPlayer(playerId);
			}
		}
		
	}
	
	public void onClickAddContact(){
		GameController.connection.sendAddToContactList(playerId);
	}

	@Override
	public void onExit() {
		// Removing the listener keeps the timer from calling a view that has left the scene.
		GlobalTimer.removeListener(this);
		super.onExit();
	}

	@Override
	public void visit(GL10 gl) {
		super.visit(gl);
		// The photo is loaded lazily during drawing; photoId -1 means no photo, and a null lookup
		// result is retried on the next frame.
		if(photoId != -1){
			if(avatarPhoto == null){
				// When photoId equals the pending request count, a fixed placeholder image is used
				// instead of a cache lookup.
				if(photoId != GameController.pendingRequestCount){
					avatarPhoto =  PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
				}
				else{
					avatarPhoto = CCSprite.sprite(StringEncryptor.getInstance().decode("DgYyBBQAHQ4cMw0LA08RDRpGEg8O"));
				}
				if(avatarPhoto!=null){
					CGSize psize = avatarPhoto.getContentSize();

					if(this instanceof OnlinePlayer||this instanceof ChessPlayer)
					{
						// Scales the photo to about 43 units square whatever its source size, e.g.
						// a 96-wide photo gets 43/96, about 0.45, times layoutScale.
						avatarPhoto.setScaleX((43f/psize.width)*GameController.layoutScale);
						avatarPhoto.setScaleY((43f/psize.height)*GameController.layoutScale);
						avatarPhoto.setPosition(37, 37);
					}
					else
					{
						float scaleX = (48f/psize.width)*GameController.layoutScale;
						float scaleY = (48f/psize.height)*GameController.layoutScale;
						// 48 times 0.9 gives about 43.2 units, centred on the avatar.
						avatarPhoto.setScaleX(scaleX*0.9f);
						avatarPhoto.setScaleY(scaleY*0.9f);
						avatarPhoto.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
						avatarPhoto.setPosition(CGPoint.ccp(getAvatarSize().width * GameController.screenScale / 2f, getAvatarSize().height * GameController.screenScale / 2f));
					}

					// z 0 places the photo beneath the frame, the balance and the icons.
					avatarSprite.addChild(avatarPhoto, zOrders[0]);
				}
			}
		}
	}
}
