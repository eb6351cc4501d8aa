/*
 * Shows a modal waiting overlay while one request to the game server is pending, and sends that
 * request itself. Callers work through the shared instance in a fixed order. First setInfo picks
 * the request type and clears the old arguments. Then setData supplies the new arguments, and
 * setCloseBoxTarget optionally sets a callback. Finally onActivate attaches the overlay to
 * GameController.rootLayer, arms the timeout and reconnect timers, and sends the request through
 * GameController.connection based on the type. The overlay has three looks, chosen from the label
 * strings by setText and updateVisible: a spinning sprite, a panel with a message and a close
 * button, or an upload-progress label. It shares GameController.screenPending, connection,
 * pendingPackets and connection settings with the rest of the game.
 */
package app.game.group;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import big.io.stream.QueuedPacket;
import app.ui.ShrinkButton;
import utils.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WaitingBox extends CCLayer {
    /**
     * Created lazily by getInstance; every caller gets this same layer, so each
     * setInfo/setData/onActivate sequence overwrites the previous request's state.
     */
    private static WaitingBox instance;
     /**
      * Together with closeBoxMethodName, this is set only through setCloseBoxTarget, which also
      * resolves closeBoxMethod from the pair.
      */
     protected Object closeBoxTarget;
     protected String closeBoxMethodName;
    /**
     * Null when no target was given or the lookup failed; in either case onBoxClosed does nothing.
     */
    private Method closeBoxMethod;
    /**
     * Chooses both the send call in onActivate and which timers it arms; type 0 and type 7 skip
     * the 25-second timers.
     */
    private int requestType;
    private boolean cancellable;
    /**
     * Positional arguments that each onActivate case casts to fixed types and indexes; setInfo
     * resets this to null, so setData must come after setInfo.
     */
    private Object[] requestArgs = null;
    /**
     * Spinner shown when there is neither a message nor an upload string; it is the layer's
     * default look and size.
     */
    CCSprite loadingSprite;
    /**
     * Container for the background, the message label and the close button; it is only visible
     * while a non-empty message is set.
     */
    CCNode loadingPanel;
    CCLabel messageLabel;
    CCLabel uploadPercentLabel;
    private GroupScreen2 owner;
    /**
     * Guard so the scheduled reconnect checks call reconnect at most once per activation;
     * onActivate and setInfo reset it to false.
     */
    boolean reconnecting=false;
    /**
     * Set to true by the one-shot timeout callbacks; cleared again by onActivate and setInfo.
     */
    boolean timedOut;

    /**
     * Builds all three looks once per instance, leaving only the spinner visible. Because the
     * shared instance is reused, this runs a single time.
     */
    public WaitingBox() {
        loadingSprite = CCSprite.sprite("bloading.png");
        loadingSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // With a centre anchor, placing the spinner at half its own size puts its lower-left
        // corner at the layer origin, so it fills the layer's box exactly.
        loadingSprite.setPosition(CGPoint.ccp(loadingSprite.getContentSize().width / 2, loadingSprite.getContentSize().height / 2));
        this.addChild(loadingSprite);
        // The layer starts out sized to the spinner; openWaitingBox centres the layer using this
        // size.
        this.setContentSize(loadingSprite.getContentSize());
        loadingPanel = CCNode.node();
        CCSprite loadBg = CCSprite.sprite("load_bg.png");
        loadingPanel.setContentSize(loadBg.getContentSize());
        loadBg.setAnchorPoint(CGPoint.ccp(0,0));
        loadBg.setPosition(CGPoint.ccp(0,0));

        loadingPanel.addChild(loadBg);
        // A 180-degree turn every 0.5 seconds, repeated forever, gives one full turn per second.
        // The action is started only here, so it must survive each detach and re-attach.
        CCRotateBy actionRotate = CCRotateBy.action(0.5f, 180);
        loadingSprite.runAction(CCRepeatForever.action(actionRotate));

        // The label is as wide as the scaled background minus 10 points, with a fixed height of
        // 50. For example, a 300-wide background at screenScale 1 gives a 290 by 50 label, centred
        // horizontally at x 150 and placed 25 points above the bottom.
        messageLabel = CCLabel.makeLabel("", CGSize.make((loadBg)
                .getContentSize().width * GameController.screenScale - 10f, 50f), CCLabel.TextAlignment.CENTER, "ArialMT", 16);
        messageLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
        messageLabel.setPosition(CGPoint.ccp((loadBg
                .getContentSize().width * GameController.screenScale) / 2,
                25f));
        messageLabel.setColor(ccColor3B.ccc3(255, 255, 255));

        loadingPanel.addChild(messageLabel);

        ShrinkButton closeBox = new ShrinkButton("close_box.png", 1);
        // Priority 0 matches the layer's own registration; the 4-point margins enlarge the
        // button's hit area beyond its image.
        closeBox.setTouchPriority(0);
        closeBox.setTouchMargin(4f, 4f);
        closeBox.setAnchorPoint(CGPoint.ccp(0, 0));
        // Puts the button in the top-right corner, inset 6 points from the right and 3 from the
        // top, all in scaled units. For example, a 300x150 background with a 30x30 button at scale
        // 1 gives the position (264, 117).
        closeBox.setPosition(CGPoint.ccp(loadBg.getContentSize().width
                * GameController.screenScale - closeBox.getContentSize().width
                * GameController.screenScale - 6f, loadBg.getContentSize().height
                * GameController.screenScale - closeBox.getContentSize().height
                * GameController.screenScale - 3f));
        // The button reaches closeBoxClick through this string, so renaming that method also
        // requires changing this literal.
        closeBox.setClickTarget(this, "closeBoxClick");
        loadingPanel.addChild(closeBox);

        this.addChild(loadingPanel);
        // Hidden until setText or updateVisible finds a non-empty message.
        loadingPanel.setVisible(false);

        uploadPercentLabel = CCLabel.makeLabel(EncodedStrings.uploadingText, "Arial-BoldMT", 16);
        uploadPercentLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        uploadPercentLabel.setPosition(CGPoint.ccp(0, 0));
        uploadPercentLabel.setColor(ccColor3B.ccc3(0, 0, 255));
        // Hidden until setStrUploadedPercent sets a non-empty string; updateVisible then gives it
        // priority over both other looks.
        uploadPercentLabel.setVisible(false);
        this.addChild(uploadPercentLabel);


        this.setTag(8342213);
        // With touches enabled, the layer registers itself through registerWithTouchDispatcher
        // when it enters the scene.
        this.touchEnabled= true;
    }


    // request types that upload data and get a longer timeout
    private boolean isUpload(int requestID){
        // Only ids 59, 62, 78 and 138 return true; in onActivate these send the user-image,
        // new-feed, album-photo and chat-image requests. Every other id, including 0, returns
        // false. onActivate multiplies its 25-second timers by 5 for these, giving 125 seconds.
        boolean ret=false;
        switch (requestID) {
            case 59:{
                ret=true;
                break;
            }
            case 62:{
                ret=true;
                break;
            }
            case 78:{
                ret=true;
                break;
            }
            case 138:{
                ret=true;
                break;
            }
        }
        return ret;
    }

    /**
     * Lazy creation on first use; later calls return the same layer even if it is currently
     * detached.
     */
    public static WaitingBox getInstance() {
        if (instance == null) {
            instance = new WaitingBox();
        }

        return instance;
    }

    /**
     * Only type 7 sends anything: it cancels the invite using the first invite argument,
     * requestArgs[0], the same value onActivate sent. Every type returns true, so closeBoxClick
     * always goes on to close the box.
     */
    public boolean cancelRequest() {
        switch (requestType) {
            case 7: {
                GameController.connection
                        .sendCancelInvite((Integer) requestArgs[0]);
            }
        }
        // signal to server
        return true;
    }

    /**
     * Claims every touch start delivered to this layer; with the swallowing registration below,
     * those touches do not reach the nodes underneath.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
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

    /**
     * The argument is the button and is ignored. The steps run in order: cancel, then detach, then
     * run the callback, so the callback sees a box that is already removed and screenPending
     * already false.
     */
    public void closeBoxClick(Object obj) {
        if (cancelRequest()) {
            closeWaitingBox();
            onBoxClosed();
        }
    }
    /**
     * Clears the global pending flag before detaching. Passing false skips cleanup, so the
     * spinner's rotation, started only in the constructor, keeps running on reuse. Scheduled
     * selectors are not removed here; onActivate clears them on the next activation.
     */
    public void closeWaitingBox() {
        GameController.screenPending = false;
        stopAllActions();
        removeFromParentAndCleanup(false);
    }

    /**
     * Fires 25 or 125 seconds after onActivate and unschedules itself, so it runs once per
     * activation. It marks the wait as timed out and raises the connection error alert, but does
     * not call closeWaitingBox.
     */
    public void forceCloseWating(float dt) {
        this.timedOut=true;
        this.unschedule("forceCloseWating");
        GameController.errorAlert(EncodedStrings.connectionErrorText);
    }
    /**
     * Runs every 5 seconds. It looks only at the oldest queued packet, index 0, and reconnects
     * when that packet is more than 30000 ms old. For example, a packet created 35 seconds ago
     * gives 35000 > 30000, so reconnect runs; an empty queue does nothing.
     */
    public void needReconnectFor5sWating(float dt) {
        if(!reconnecting) {
            if (GameController.pendingPackets.size() > 0) {
                QueuedPacket packet = (QueuedPacket) GameController.pendingPackets.get(0);
                long timeCount = System.currentTimeMillis() - packet.getCreatedTime();
                if (timeCount > 30000L ) {
                    reconnect();
                }

            }
        }
    }
    /**
     * Scheduled at the same interval as forceCloseWating but never unschedules itself; after the
     * first reconnect, the reconnecting flag turns later firings into no-ops.
     */
    public void needReconnectWating(float dt) {
        if(!reconnecting) {
            reconnect();
        }
    }

    /**
     * The overlay is attached before anything is sent, so it shows even when the send fails.
     * unscheduleAllSelectors runs after the flags are reset and removes timers left over from the
     * previous activation, because closeWaitingBox does not clean them up.
     */
    public void onActivate() {
        try {
            openWaitingBox();
            reconnecting=false;
            timedOut=false;
            this.unscheduleAllSelectors();
            // Timer multiplier: 1 for normal requests and 5 for upload types. For example, type 59
            // gives forceCloseWating and needReconnectWating a 125-second interval, while the
            // packet-age check stays at 5 seconds.
            int scale=1;
            if(this.isUpload(requestType)) scale=5;
            if(requestType!=7 && requestType!=0 ) {
                this.schedule("forceCloseWating", 25 * scale);
                this.schedule("needReconnectWating", 25 * scale);
                this.schedule("needReconnectFor5sWating", 5);//with pending packer in GameController
            }
            // Type 0 only arms a 30-second error timer and sends nothing, because the whole switch
            // is in the else branch.
            if(requestType==0){
                this.schedule("showErrorConnection", 30);
            }else {
                // Each case casts requestArgs positions to the exact types the send method
                // expects. A wrong type, a short or null array, or a null connection throws inside
                // this try. The dispatch then stops without sending, while the overlay and any
                // timers stay active. Unknown types reach default and send nothing.
                switch (requestType) {
                    case 1:
                    case 747:
                    case 2048: {
                        // When no connection exists yet, this only starts a new ServerConnection
                        // on its own thread; sendInit is called here only when a connection
                        // already exists.
                        if (GameController.connection == null) {
                            GameController.connection = new ServerConnection();
                            new Thread(GameController.connection).start();
                        } else
                            GameController.connection.sendInit();
                    }
                    break;
                    case 5: {
                        GameController.connection.sendGetShopData();
                    }
                    break;
                    case 91: {
                        GameController.connection.sendGetShopCategory((Integer) requestArgs[0]);
                    }
                    break;
                    case 92: {
                        GameController.connection.sendGetGameOrder((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;
                    case 94: {
                        GameController.connection.sendBuyGameItem((Integer) requestArgs[0]);
                    }
                    break;

                    case 4: {
                        GameController.connection
                                .sendGetPlayerListInGameRoom((Integer) requestArgs[0]);
                    }
                    break;
                    case 2: {
                        // Types 2 and 178 call overloads of the same method, with one and two
                        // arguments respectively.
                        GameController.connection
                                .sendGetGameRoomList((Integer) requestArgs[0]);
                    }
                    break;
                    case 178: {
                        GameController.connection
                                .sendGetGameRoomList((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;
                    case 210: {
                        GameController.connection
                                .sendGetTableList1Money((Integer) requestArgs[0], (Integer) requestArgs[1], (Integer) requestArgs[2]);
                    }
                    break;
                    case 186: {
                        GameController.connection
                                .sendGetGameRoomListNew((Integer) requestArgs[0], (Integer) requestArgs[1], (Integer) requestArgs[2], (Integer) requestArgs[3]);
                    }
                    break;
                    case 204: {
                        GameController.connection
                                .sendGetGameRoomList1Money((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;
                    case 205: {
                        GameController.connection
                                .sendGetGameRoomInfo1Money((Integer) requestArgs[0], (Integer) requestArgs[1], (Integer) requestArgs[2]);
                    }
                    break;

                    case 20: {
                        GameController.connection.sendChangeAvatar((Integer) requestArgs[0]);
                    }
                    break;
                    case 19: {
                        // Needs a 12-element requestArgs with String and Integer values in exactly
                        // this order.
                        GameController.connection.sendSetUserInfo(
                                (String) requestArgs[0],
                                (String) requestArgs[1],
                                (Integer) requestArgs[2],
                                (String) requestArgs[3],
                                (String) requestArgs[4],
                                (Integer) requestArgs[5],
                                (Integer) requestArgs[6],
                                (Integer) requestArgs[7],
                                (String) requestArgs[8],
                                (String) requestArgs[9],
                                (String) requestArgs[10],
                                (String) requestArgs[11]);
                    }
                    break;

                    case 147: {
                        GameController.connection.sendChangeServerReq((Integer) requestArgs[0]);
                    }
                    break;
                    case 25: {
                        GameController.connection.sendComment((String) requestArgs[0]);
                    }
                    break;
                    case 45: {
                        GameController.connection
                                .sendGetTopRateByGamePlayerList((Integer) requestArgs[0],
                                        (Boolean) requestArgs[1], (Integer) requestArgs[2]);
                    }
                    break;
                    case 21: {
                        // The third argument must be boxed as a Short, not an Integer, or the cast
                        // throws.
                        GameController.connection.sendGetRateRankingList(
                                (Integer) requestArgs[0],
                                (Boolean) requestArgs[1],
                                (Short) requestArgs[2]);
                    }
                    break;
                    case 22: {
                        GameController.connection.sendGetBalanceRankingList(
                                (Integer) requestArgs[0], (Boolean) requestArgs[1]);
                    }
                    break;
                    case 23: {
                        GameController.connection.sendBuyGift((Integer) requestArgs[0],
                                (Integer) requestArgs[1], (String) requestArgs[2]);
                    }
                    break;
                    case 24: {
                        GameController.connection.sendBuyAvatar((Integer) requestArgs[0],
                                (Integer) requestArgs[1], (Boolean) requestArgs[2]);
                    }
                    break;

                    case 11: {
                        GameController.connection.sendGetTableList();
                    }
                    break;
                    case 188: {
                        GameController.connection
                                .sendGetGameRoomInfo((Integer) requestArgs[0]);
                    }
                    break;
                    case 207: {
                        GameController.connection
                                .sendGetBetList1Money((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;
                    case 206: {
                        GameController.connection
                                .sendJoinBoard1Money((Integer) requestArgs[0], (Integer) requestArgs[1], (Integer) requestArgs[2], (Integer) requestArgs[3]);
                    }
                    break;
                    case 187: {
                        GameController.connection
                                .sendJoinNewRoom((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;
                    case 209: {
                        GameController.connection
                                .sendJoinRandomBoard1Money((Integer) requestArgs[0], (Integer) requestArgs[1], (Integer) requestArgs[2], (Integer) requestArgs[3]);
                    }
                    break;

                    case 208: {
                        GameController.connection
                                .sendCreateBoard1Money((Integer) requestArgs[0], (Integer) requestArgs[1], (Integer) requestArgs[2], (Integer) requestArgs[3]);
                    }
                    break;
                    case 12: {
                        GameController.connection.sendJoinBoard((Integer) requestArgs[0],
                                (String) requestArgs[1], (Byte) requestArgs[2]);
                    }
                    break;
                    case 16: {
                        GameController.connection.sendCreateBoard((Integer) requestArgs[0],
                                (String) requestArgs[1], (Integer) requestArgs[2]);
                    }
                    break;
                    case 10: {
                        // Types 10 and 179 use overloads of sendJoinRandomBoard with two and three
                        // arguments.
                        GameController.connection.sendJoinRandomBoard(
                                (Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;
                    case 179: {
                        GameController.connection.sendJoinRandomBoard(
                                (Integer) requestArgs[0], (Integer) requestArgs[1],
                                (Integer) requestArgs[2]);
                    }
                    break;

                    case 13: {
                        GameController.connection.sendReadyPlay();
                    }
                    break;
                    case 7: {
                        // The invite is the one case that switches the overlay to the message
                        // panel with a close button. That lets the user cancel, and cancelRequest
                        // then sends the matching cancel. No timeout timers were armed for this
                        // type.
                        setText(EncodedStrings.inviteWaitingText);
                        GameController.connection.sendInvitePlayGame(
                                (Integer) requestArgs[0], (Integer) requestArgs[1],
                                (Integer) requestArgs[2], (Integer) requestArgs[3]);
                    }
                    break;
                    case 9: {
                        GameController.connection.sendInvitePlayGameRsp(
                                (Integer) requestArgs[0], (Integer) requestArgs[1],
                                (Boolean) requestArgs[2]);
                    }
                    break;
                    case 194: {
                        DebugLog.Log("SEND INVITE IN WWATINGBOX");
                        GameController.connection.sendInvitePlayGameNewRsp(
                                (Integer) requestArgs[0], (Integer) requestArgs[1],
                                (Integer) requestArgs[2],(Integer) requestArgs[3]);
                    }
                    break;
                    case 36: {
                        GameController.connection.sendPlayWithBotReq((Integer) requestArgs[0]);
                    }
                    break;
                    case 56: {
                        GameController.connection.sendExitPlayWithBotReq();
                    }
                    break;
                    case 40: {
                        GameController.connection.sendGetClientUrlInvitation((String) requestArgs[0]);
                    }
                    break;

                    case 27: {
                        GameController.connection.sendGetContactList((Integer) requestArgs[0]);
                    }
                    break;
                    case 32: {
                        GameController.connection.sendUserSettings((Boolean) requestArgs[0],
                                (Integer) requestArgs[1], (Boolean) requestArgs[2], (Boolean) requestArgs[3]);
                    }
                    break;
                    case 28: {
                        GameController.connection
                                .sendSearchPlayer((String) requestArgs[0],
                                        (Integer) requestArgs[1],
                                        (Integer) requestArgs[2],
                                        (Integer) requestArgs[3],
                                        (Integer) requestArgs[4],
                                        (Integer) requestArgs[5],
                                        (Boolean) requestArgs[6]);
                    }
                    break;
                    case 18: {
                        GameController.connection
                                .sendGetUserData((Integer) requestArgs[0]);
                    }
                    break;
                    case 30: {
                        GameController.connection.sendAddToContactList((Integer) requestArgs[0]);
                    }
                    break;
                    case 54: {
                        GameController.connection
                                .sendGetRankingList();
                    }
                    break;
                    case 31: {
                        GameController.connection.sendDeleteContact((Integer) requestArgs[0]);
                    }
                    break;
                    case 46: {
                        GameController.connection.sendGameRule((Integer) requestArgs[0]);
                    }
                    break;

                    case 47: {
                        GameController.connection
                                .sendJoinRoomChat((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;
                    case 50: {
                        GameController.connection.sendGetRoomChatList();
                    }
                    break;
                    case 49: {
                        GameController.connection
                                .sendGetPlayerListInChatRoom((Integer) requestArgs[0]);
                    }
                    break;
                    case 51: {
                        GameController.connection
                                .sendGetTableInfo((Integer) requestArgs[0]);
                    }
                    break;

                    case 52: {
                        GameController.connection.sendUpdateVersion();
                    }
                    break;
                    case 176: {
                        GameController.connection
                                .sendCoupAllTakePiecesReq();
                    }
                    break;
                    case 177: {
                        GameController.connection
                                .sendRequestActionByType((Integer) requestArgs[0]);
                    }
                    break;

                    case 38: {
                        GameController.connection.sendEndGameRequest((Integer) requestArgs[0]);
                    }
                    break;
                    case 181: {
                        GameController.connection.sendGetMoneyBonusList();
                    }
                    break;
                    case 41: {
                        GameController.connection.sendViewBoard((Integer) requestArgs[0], (Byte) requestArgs[1]);
                    }
                    break;
                    case 42: {
                        GameController.connection.sendPlayOldGameCnf((Integer) requestArgs[0]);
                    }
                    break;
                    case 59: {
                        // This is an upload type, so its timers use the 125-second interval; the
                        // upload label set through setStrUploadedPercent stays in place across
                        // setInfo for this type.
                        GameController.connection.senUpUserImage((Byte) requestArgs[0], (Integer) requestArgs[1]);
                    }
                    break;

                    case 139: {
                        GameController.connection
                                .sendCreateChatRoomReq((Integer) requestArgs[0], (Integer) requestArgs[1],
                                        (String) requestArgs[2], (String) requestArgs[3], (Integer) requestArgs[4]);
                    }
                    break;
                    case 140: {
                        GameController.connection.sendJoinChatRoomCustomReq((String) requestArgs[0],
                                (Integer) requestArgs[1], (Integer) requestArgs[2]);
                    }
                    break;
                    case 141: {
                        GameController.connection.sendKickPlayerChatRoomReq((Integer) requestArgs[0]);
                    }
                    break;
                    case 138: {
                        GameController.connection.sendChatImgReq((Integer) requestArgs[0],
                                (Integer) requestArgs[1]);
                    }
                    break;
                    case 142: {
                        GameController.connection
                                .sendFindChatRoomReq((String) requestArgs[0]);
                    }
                    break;
                    case 143: {
                        GameController.connection
                                .sendDeleteChatRoomReq();
                    }
                    break;
                    case 144: {
                        GameController.connection
                                .sendListMoreChatRoomReq();
                    }
                    break;

                    case 185:{
                        GameController.connection.sendGetListHisReq((Integer) requestArgs[0]);
                    }break;
                    case 189:{
                        GameController.connection.sendTopPlayerListNewReq((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }break;
                    case 190:{
                        GameController.connection.sendRubyToCoinReq((Integer) requestArgs[0]);
                    }break;
                    case 191:{
                        GameController.connection.sendCofferTabReq();
                    }break;
                    case 192:{
                        GameController.connection.sendCofferHisReq((Integer)requestArgs[0]);
                    }break;


                    case 2053:{
                        // Like the init types, these types only start a connection thread when
                        // none exists, and send their request only over an existing connection.
                        if (GameController.connection == null) {
                            GameController.connection = new ServerConnection();
                            new Thread(GameController.connection).start();
                        } else
                            GameController.connection.sendFacebookErrorReq();
                    }break;
                    case 124:{
                        if (GameController.connection == null) {
                            GameController.connection = new ServerConnection();
                            new Thread(GameController.connection).start();
                        } else {
                            GameController.connection.sendTermOfUseReq();
                        }
                    }break;
                    case 2054:{
                        if (GameController.connection == null) {
                            GameController.connection = new ServerConnection();
                            new Thread(GameController.connection).start();
                        } else {
                            GameController.connection.sendTermOfUseReq();
                        }
                    }break;
                    // TAIXIU
                    case 195:{
                        GameController.connection.sendTaiXiuMiniTable((Integer) requestArgs[0]);
                    }break;
                    case 196:{
                        GameController.connection.sendTaiXiuMiniBet((Integer) requestArgs[0], (Integer)requestArgs[1], (Integer)requestArgs[2]);
                    }break;
                    case 197:{
                        GameController.connection.sendTaiXiuHis((Integer) requestArgs[0], (Integer) requestArgs[1]);
                    }break;
                    case 198:{
                        GameController.connection.sendTaiXiuTopPlayer((Integer) requestArgs[0]);
                    }break;
                    case 199:{
                        GameController.connection.sendTaiXiuMiniSoicau((Integer) requestArgs[0]);
                    }break;
                    case 200:{
                        GameController.connection.sendTaiXiuMiniHelp();
                    }break;
                    case 201:{
                        GameController.connection.sendTaiXiuMiniQuit();
                    }break;


                    case 183:{
                        GameController.connection.sendGetGiftCodeData();
                    }break;
                    case 184:{
                        GameController.connection.sendCoinToGiftCodeReq((Byte) requestArgs[0], (Integer)requestArgs[1],(Byte)requestArgs[2]);
                    }break;

                    case 213:{
                        GameController.connection.setPlayerFreeReq();
                    }break;
                    case 135:{
                        GameController.connection.sendGetServerList();
                    }break;
                    case 70:{
                        GameController.connection.sendBlogMainmenuReq((Integer)requestArgs[0]);
                    }break;
                    case 137:{
                        GameController.connection.sendUserLikeReq((Integer)requestArgs[0], (Byte)requestArgs[1]);
                    }break;
                    case 69:{
                        GameController.connection.sendBlogGetUserProfileReq((Integer)requestArgs[0]);
                    }break;
                    case 132:{
                        GameController.connection.sendBlogListNewsReq((Integer)requestArgs[0], (Integer)requestArgs[1], (Byte)requestArgs[2],
                                (String)requestArgs[3],(Integer)requestArgs[4],(Byte)requestArgs[5]);
                    }break;
                    case 71:{
                        GameController.connection.sendBlogGetListFriendReq((Integer)requestArgs[0], (Integer)requestArgs[1]);
                    }break;
                    case 72:{
                        GameController.connection.sendMakeFriendRequestReq((Integer)requestArgs[0], (Integer)requestArgs[1]);
                    }break;
                    case 73:{
                        GameController.connection.sendGetListRequestReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 74:{
                        GameController.connection.sendConfirmRequestReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 75:{
                        GameController.connection.sendRejectRequestReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 76:{
                        GameController.connection.sendDeleteFriendReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 77:{
                        GameController.connection.sendGetAlbumReq((Integer)requestArgs[0],(Integer)requestArgs[1],
                                (Byte)requestArgs[2],(String)requestArgs[3]);
                    }break;
                    case 79:{
                        GameController.connection.sendBlogGetListAlbumReq((Integer)requestArgs[0],(Integer)requestArgs[1],
                                (String)requestArgs[2]);
                    }break;
                    case 80:{
                        GameController.connection.sendBlogCreateNewAlbumReq((String)requestArgs[0]);
                    }break;
                    case 81:{
                        GameController.connection.sendBlogEditAlbumTitleReq((Integer)requestArgs[0], (String)requestArgs[1]);
                    }break;
                    case 82:{
                        GameController.connection.sendBlogListMessagesReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 83:{
                        GameController.connection.sendBlogGetMessageReq((Integer)requestArgs[0],(Byte)requestArgs[1]);
                    }break;
                    case 84:{
                        GameController.connection.sendBlogCreateNewMessageReq((Integer)requestArgs[0],(String)requestArgs[1],(String)requestArgs[2]);
                    }break;
                    case 64:{
                        GameController.connection.sendListCommentsReq((Integer)requestArgs[0],(Integer)requestArgs[1],
                                (Byte)requestArgs[2]);
                    }break;
                    case 65:{
                        GameController.connection.sendCreateNewCommentReq((Integer)requestArgs[0],(Integer)requestArgs[1],
                                (String)requestArgs[2], (Byte)requestArgs[3]);
                    }break;
                    case 61:{
                        GameController.connection.sendListFeedsReq((Integer)requestArgs[0],(Integer)requestArgs[1],
                                (Byte)requestArgs[2], (Integer)requestArgs[3]);
                    }break;
                    case 62:{
                        GameController.connection.sendCreateNewFeedReq((Integer)requestArgs[0], (Integer)requestArgs[1],
                                (Byte)requestArgs[2], (String)requestArgs[3], (Integer)requestArgs[4]);
                    }break;
                    case 67:{
                        GameController.connection.sendBlogLikeReq((Integer)requestArgs[0], (Integer)requestArgs[1],
                                (Integer)requestArgs[2], (Byte)requestArgs[3], (Integer)requestArgs[4], (Byte)requestArgs[5]);
                    }break;
                    case 68:{
                        GameController.connection.sendBlogDeleteObjectReq((Integer)requestArgs[0],
                                (Integer)requestArgs[1],(Byte)requestArgs[2]);
                    }break;
                    case 78:{
                        GameController.connection.sendBlogUpAlbumPhotoReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 101 :{
                        GameController.connection.sendBlogSetPermissionReq((Integer)requestArgs[0],(Byte)requestArgs[1],(Byte)requestArgs[2]);
                    }break;
                    case 99:{
                        GameController.connection.sendNotifyBadPhotoReq((Integer)requestArgs[0], (Integer)requestArgs[1]);
                    }break;

                    case 93:{
                        GameController.connection.sendSetPhotoAsAvatarReq((Integer)requestArgs[0]);
                    }break;
                    case 95:{
                        GameController.connection.sendGetAccountGiftListReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 96:{
                        GameController.connection.sendGetAccountAvatarListReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 97:{
                        GameController.connection.sendGetAccountGiftDeleteReq((Integer)requestArgs[0]);
                    }break;
                    case 98:{
                        GameController.connection.sendGetAccountAvatarDeleteReq((Integer)requestArgs[0]);
                    }break;
                    case 103:{
                        GameController.connection.sendBlogListNotificationsReq((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;
                    case 104:{
                        GameController.connection.sendBlogUpdateNotificationReq((Integer)requestArgs[0],(Byte)requestArgs[1],(Byte)requestArgs[2]);
                    }break;
                    case 125:{
                        // When no connection exists, only a connection thread is started and the
                        // password request is not sent from here. The log line prints
                        // GameController.forgotPasswordAccount, while the request sends
                        // requestArgs[0].
                        if (GameController.connection == null) {
                            GameController.connection = new ServerConnection();
                            new Thread(GameController.connection).start();
                        } else {
                            System.out.println("WATINGBOX --- MessageTags.M_FORGOT_PASSWORD_REQ  "+ GameController.forgotPasswordAccount);
                            GameController.connection.sendForgotPasswordReq((String)requestArgs[0]);
                        }
                    }break;
                    case 180:{
                        if (GameController.connection == null) {
                            GameController.connection = new ServerConnection();
                            new Thread(GameController.connection).start();
                        } else {
                            System.out.println("WATINGBOX --- MessageTags.M_CHANGE_PASSWORD_REQ");
                            GameController.connection.sendChangePass((String)requestArgs[0],(String)requestArgs[1]);
                        }
                    }break;

                    case 127:{
                        GameController.connection.sendActivateUser();
                    }break;
                    case 761:{
                        GameController.connection.sendActivePhone((String)requestArgs[0]);
                    }break;
                    case 762:{
                        GameController.connection.sendActiveCode((String)requestArgs[0]);
                    }break;
                    case 182:{
                        GameController.connection.sendLogout();
                    }break;
                    case 203:{
                        GameController.connection.sendExitGame();
                    }break;
                    case 128:{
                        GameController.connection.sendQuestionYesNoRsp((Integer)requestArgs[0], (Byte)requestArgs[1]);
                    }break;
                    case 754:{
                        GameController.connection.sendListNewGameReq();
                    }break;
                    //VongQuayMayMan
                    case 130:{
                        GameController.connection.sendJoinLuckyCircle();
                    }break;
                    case 2049:{
                        GameController.connection.sendBuyLuckyCircleTicketEx();
                    }break;
                    case 2050:{
                        GameController.connection.sendJoinLuckyCircleEx();
                    }break;
                    case 2051:{
                        GameController.connection.sendRollLuckyCircleEx();
                    }break;
                    case 55:{
                        GameController.connection.sendGetFreePlayerListToInvite();
                    }break;
                    case 58:{
                        GameController.connection.sendTransferBalance((Integer)requestArgs[0],(Integer)requestArgs[1]);
                    }break;


                    case 750:{
                        GameController.connection.sendSearchGPSPlayerReq((String)requestArgs[0],(Integer)requestArgs[1], (Integer)requestArgs[2],
                                (Integer)requestArgs[3],  (Integer)requestArgs[4],  (Integer)requestArgs[5],  (Boolean)requestArgs[6] , (String)requestArgs[7] , (String)requestArgs[8]);
                    }
                    break;
                    case 749:{
                        GameController.connection.sendPurchaseVertify((String)requestArgs[0], (String)requestArgs[1]);
                    }
                    break;
                    case 113:{
                        GameController.connection.sendCreateOrUpdateGroupReq((Integer)requestArgs[0],  (String)requestArgs[1]  , (String)requestArgs[2], (Byte) requestArgs[3], (Integer)requestArgs[4], (Integer) requestArgs[5]);
                    }
                    break;
                    case 114 :{
                        GameController.connection.sendGetGroupInfoReq( (Integer) requestArgs[0]);
                    }
                    break;
                    case 115:{
                        GameController.connection.sendGetListGroupReq ( (Integer) requestArgs[0] , (Byte) requestArgs[1] , (Byte) requestArgs[2], (Byte) requestArgs[3],(String) requestArgs[4], (Integer)requestArgs[5]);
                    }
                    break;
                    case 117: {
                        GameController.connection.sendJoinGroupReq( (Integer) requestArgs[0] , (Integer) requestArgs[1],(Byte) requestArgs[2]);
                    }
                    break;

                    case 118: {
                        GameController.connection.sendListGroupPostReq( (Integer) requestArgs[0] , (Integer) requestArgs[1] , (Integer) requestArgs[2] );
                    }
                    break;
                    case 119: {
                        GameController.connection.sendCreateNewPostGroupReq( (Integer) requestArgs[0] , (String) requestArgs[1] );
                    }
                    break;
                    case 120: {
                        GameController.connection.sendGroupGetListMemberReq( (Integer) requestArgs[0] , (Integer) requestArgs[1] , (Byte) requestArgs[2] , (String)requestArgs[3] );
                    }
                    break;
                    case 121: {
                        GameController.connection.sendGroupSendMsgToAllMemberReq( (Integer) requestArgs[0] , (String) requestArgs[1], (String) requestArgs[2] );
                    }
                    break;
                    case 126: {
                        GameController.connection.sendGroupTransferMoneyReq( (Integer) requestArgs[0] , (Integer) requestArgs[1], (Byte) requestArgs[2] );
                    }
                    break;

                    case 122: {
                        // The third argument is a raw byte array passed through unchanged, with a
                        // Short as the first argument.
                        GameController.connection.sendUniversalMsgReq( (Short) requestArgs[0] , (Integer) requestArgs[1], (byte[]) requestArgs[2] );
                    }
                    break;

                    case 123: {
                        GameController.connection.sendDeleteGroupReq( (Integer) requestArgs[0]  );
                    }
                    break;


                    case 756: {
                        GameController.connection.sendSignAccountWithFacebookRsp( (String) requestArgs[0] , (String) requestArgs[1]  );
                    }
                    break;


                    case 106:{
                        GameController.connection.sendShopHelpTopupReq((Byte)requestArgs[0], (Short)requestArgs[1]);
                    }break;

                    case 157:{
                        GameController.connection.sendSetUserPassword((String)requestArgs[0]);
                    }break;
                    case 100:{
                        GameController.connection.sendBadAccountNotify((Integer)requestArgs[0],(String)requestArgs[1]);
                    }break;
                    case 145:{
                        GameController.connection.senUpNewsImage((Integer)requestArgs[0],(Integer)requestArgs[1],(Integer)requestArgs[2]);
                    }break;
                    // daily task
                    case 2057:{
                        GameController.connection.sendListDailyTask();
                    }break;
                    case 2058:{
                        GameController.connection.sendDailyTaskReward((Integer)requestArgs[0]);
                    }break;
                    // daily reward
                    case 2059:{
                        GameController.connection.sendDailyRewardReward();
                    }break;
                    default:
                        break;
                }
            }}catch (Exception ex){

        }
    }

    /**
     * Both the target and the resolved method must be set. The callback gets this box as its only
     * argument. Runtime exceptions thrown by the callback are rethrown unwrapped to the caller;
     * other failures are only printed.
     */
    public void onBoxClosed() {
        if (closeBoxTarget != null & closeBoxMethod != null) {
            try {
                closeBoxMethod.invoke(closeBoxTarget, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                if (e.getTargetException() instanceof RuntimeException) {
                    throw (RuntimeException) e.getTargetException();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs each time the layer is attached, so the visible look matches whatever label strings
     * were set before onActivate.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        updateVisible();
    }

    /**
     * Centring here uses the unscaled content size. For example, a 64-wide layer on an 800-wide
     * screen gets x = (800 - 64) / 2 = 368. If the layer is still attached, closeWaitingBox
     * detaches it first so addChild gets a node without a parent, and that call also sets
     * screenPending back to false.
     */
    public void openWaitingBox() {
        GameController.screenPending = true;
        this.setAnchorPoint(CGPoint.ccp(0, 0));
        this.setPosition(CGPoint.ccp((GameController.getWidth() - this
                        .getContentSize().width) / 2,
                (GameController.getHeight() - this.getContentSize().height) / 2));
        if (this.getParent() != null) {
            closeWaitingBox();
        }

        // Z-order 99 draws the overlay above lower-ordered siblings on the root layer.
        GameController.rootLayer.addChild(this, 99);
    }

    /**
     * The flag is set first so the periodic checks stop calling this method. A live connection
     * gets a reconnect request while ServerConnection.reconnectCount is below 3, and an error
     * alert from 3 on. Without a live connection, the old one is closed and a fresh one is started
     * on a new thread.
     */
    public void reconnect(){
        reconnecting=true;
        GameController.connectTimeout = 20000;
        if(GameController.isConnected) {
            if (ServerConnection.reconnectCount < 3) {
                GameController.connection.sendReconnectReq(false);
            } else {
                GameController.errorAlert(EncodedStrings.connectionErrorText);
            }

        }else{
            GameController.connection.closeConnection(-1);
            GameController.connection = new ServerConnection();
            new Thread(GameController.connection).start();
            // showConnectionErrorWating does not unschedule itself, so it fires every 15 seconds
            // until a later onActivate clears all selectors.
            this.schedule("showConnectionErrorWating", 15f);
        }

    }

    @Override
    protected void registerWithTouchDispatcher() {
        // Priority 0 with swallowing set to true: touches this layer claims are not passed on to
        // other targeted handlers.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }
    /**
     * getMethod finds only a public method named aSelector that takes exactly one Object
     * parameter. If none exists, the stack trace is printed and closeBoxMethod stays null. Passing
     * a null target or name clears the callback.
     */
    public void setCloseBoxTarget(Object aTarget, String aSelector) {
        closeBoxTarget = aTarget;
        closeBoxMethodName = aSelector;
        closeBoxMethod = null;
        if (closeBoxTarget != null & closeBoxMethodName != null) {
            Class<?> cls = closeBoxTarget.getClass();
            try {
                closeBoxMethod = cls.getMethod(closeBoxMethodName,
                        new Class[]{Object.class});
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The array reference is stored, not copied, and is read only later in onActivate and
     * cancelRequest.
     */
    public void setData(Object[] data) {
        requestArgs=data;
    }

    /**
     * Resets per-request state but does not redraw. The cleared message takes effect when
     * openWaitingBox re-attaches the layer and onEnter calls updateVisible. For upload types, the
     * previous percent string is kept, so the upload label shows again on the next attach.
     */
    public void setInfo(int type, boolean cancelable) {
        this.requestType = type;
        this.cancellable = cancelable;
        this.timedOut=false;
        requestArgs=null;
        owner=null;
        messageLabel.setString("");
        if(!this.isUpload(requestType))this.setStrUploadedPercent("");
        this.reconnecting=false;
    }

     public void setOwner(GroupScreen2 owner){
        this.owner=owner;
    }
    public void setReconnectTimeCount(int count) {

    }

    /**
     * A non-empty string switches the overlay to the upload label at once through updateVisible;
     * an empty one falls back to the message panel or the spinner.
     */
    public void setStrUploadedPercent(String strPer) {
        uploadPercentLabel.setString(strPer);
        updateVisible();
    }

    /**
     * Always hides the upload label, even when an upload string is set. A non-empty text shows the
     * panel and recentres the layer with scaled sizes. For example, a 300x150 panel at screenScale
     * 2 on a 1280x720 screen lands at (340, 210). Empty text restores the spinner size without
     * recentring.
     */
    public void setText(String text) {
        messageLabel.setString(text);
        uploadPercentLabel.setVisible(false);
        if (text != null && text != "") {
            this.setContentSize(loadingPanel.getContentSize());
            loadingPanel.setVisible(true);
            loadingSprite.setVisible(false);
            this.setPosition(CGPoint.ccp((GameController.getWidth() - this
                    .getContentSize().width * GameController.screenScale) / 2,
                    (GameController.getHeight() - this.getContentSize().height * GameController.screenScale) / 2));
        } else {
            this.setContentSize(loadingSprite.getContentSize());
            loadingPanel.setVisible(false);
            loadingSprite.setVisible(true);

        }

    }
    /**
     * Scheduled by reconnect after a fresh connection is started; it shows the shared connection
     * error alert each time it fires.
     */
    public void showConnectionErrorWating(float dt) {
      GameController.errorAlert(EncodedStrings.connectionErrorText);
    }
    /**
     * Armed only for type 0, after 30 seconds; it unschedules itself so the alert appears once per
     * activation.
     */
    public void showErrorConnection(float dt) {
        this.timedOut=true;
        this.unschedule("showErrorConnection");
        GameController.errorAlert(EncodedStrings.connectionErrorText);
    }

    /**
     * Choice order: a non-empty upload string wins, then a non-empty message, then the spinner.
     * Only the upload branch recentres the layer, using the label's scaled size; the other two
     * branches only resize it.
     */
    public void updateVisible() {
        if (!uploadPercentLabel.getString().equals("")) {
            loadingSprite.setVisible(false);
            loadingPanel.setVisible(false);
            uploadPercentLabel.setVisible(true);
            this.setContentSize(uploadPercentLabel.getContentSize());
            this.setPosition(CGPoint.ccp((GameController.getWidth() - this
                    .getContentSize().width * GameController.screenScale) / 2,
                    (GameController.getHeight() - this.getContentSize().height * GameController.screenScale) / 2));
        } else {
            uploadPercentLabel.setVisible(false);
            if (messageLabel.getString() != null && messageLabel.getString() != "") {
                this.setContentSize(loadingPanel.getContentSize());
                loadingPanel.setContentSize(loadingPanel.getContentSize());
                loadingPanel.setVisible(true);
                loadingSprite.setVisible(false);
            } else {
                this.setContentSize(loadingSprite.getContentSize());
                loadingPanel.setVisible(false);
                loadingSprite.setVisible(true);

            }
        }
    }




}
