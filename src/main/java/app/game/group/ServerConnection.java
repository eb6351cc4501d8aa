/*
 * Maintains the client's TCP link to the game server. It opens the socket, runs a reader loop on
 * its own thread, and offers many send methods that turn calls into packets built by
 * PacketBuilder. Each incoming frame has a 15-byte header. Its sequence number is checked against
 * GameController.lastSeq, and its acknowledgement field prunes and replays the shared
 * GameController.pendingPackets queue before the body goes to ServerMessageHandler through a type
 * switch. Nearly all outgoing packets pass through sendRequestMessage, which queues most of them
 * and writes them only while the controller is not waiting for a reply. Sending and replay share
 * GameController.sendLock, and dispatch runs under GameController.receiveLock.
 */
package app.game.group;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import app.game.view.BoardScreen;
import big.io.stream.PacketBuilder;
import big.io.stream.PacketReader;
import big.io.stream.PacketWriter;
import big.io.stream.QueuedPacket;
import big.io.stream.ServerMessageHandler;
import blog.PhotoCache;
import codec.StringEncryptor;
import utils.DebugLog;

/**
 * Each instance is a Runnable whose run method is the reader loop. sendReconnectReq starts a new
 * thread with a new instance for each reconnect attempt. The error and retry logic acts only for
 * the instance stored in GameController.connection.
 */
public class ServerConnection implements Runnable {
	public short sequence;
    /**
     * Keeps the reader loop running. It becomes true once the socket opens, and is cleared by a
     * slow connect, closeConnection(-1) and stop(). The IOException handler retries only while it
     * is still true, so a deliberate close never triggers a reconnect.
     */
    public boolean connected;
    private Socket socket;
    private InputStream input;
    private OutputStream output;
    /**
     * Set at construction and read when this instance takes over from an existing
     * GameController.connection. True closes the old connection at once; false parks it in
     * GameController.screenQueue until a received acknowledgement field exceeds the sequence it
     * was parked with.
     */
    private boolean reconnecting;
    /**
     * Set by closeConnection(-1). While it is true, a non-IO failure in the reader is not reported
     * through GameController.errorAlert.
     */
    public boolean closing;
    /**
     * Shared by all instances. sendReconnectReq increments it, while any accepted non-handshake
     * message and closeAllPendingConnection reset it to 0. A lost connection is retried only while
     * it is below 3.
     */
    public static int reconnectCount;

	public ServerConnection()
    {
        connected = false;
        closing = false;
    }

    /**
     * Same starting state as the no-argument constructor, plus the reconnecting flag that run()
     * reads when it replaces the current connection.
     */
    public ServerConnection(boolean reconnecting) {
		this.reconnecting = reconnecting;
        connected = false;
        closing = false;
	}

    /**
     * Decides whether an outgoing packet of this type is also recorded in
     * GameController.pendingPackets for later pruning and replay. Types 59, 62, 78, 138 and 145
     * are never recorded and can only be written directly. If the controller is waiting for a
     * reply when one of them is sent, it is not sent at all. Every other type is recorded.
     */
    public static boolean canBuffered(int type) {
    	switch (type) {
		case 59:
		case 62:
		case 78:
		case 138:
		case 145:
			return false;
		default:
			return true;
		}
    	
    }
    
    /**
     * Closes every connection parked in GameController.screenQueue through its slot's occupant,
     * then empties the queue. It also resets reconnectCount, so the next failure gets the full
     * number of retries.
     */
    public static void closeAllPendingConnection() {
        reconnectCount = 0;
        for (int i = 0; i < GameController.screenQueue.size(); i++) {
            GroupSlot screen = (GroupSlot) GameController.screenQueue
                    .elementAt(i);
            // The occupant is closed with -1, the immediate-close form, not parked again.
            screen.occupant.closeConnection(-1);
        }
        // Elements are removed only after the loop, so the index-based walk over the queue is not
        // disturbed while closing.
        GameController.screenQueue.removeAllElements();
    }

    /**
     * Routes one received message body to the ServerMessageHandler method for its type. The body
     * is wrapped in a PacketReader that each handler reads from, and types with no case are
     * ignored silently. Any exception thrown by a handler is caught and printed here, so a bad
     * message never reaches run() and never ends the reader loop.
     */
    private void execute(ServerConnection connection,byte[] packet, short type)
    {
        try
        {
            // The reader wraps the whole body; each handler consumes the fields of its own message
            // type from it.
            PacketReader reader = new PacketReader(packet);
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("MwAKRQ4A"))).append(type).toString());
            // Diagnostic logging only. Appending a byte array to a StringBuilder prints its
            // identity form, not its contents, and none of these lines affects dispatch.
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("AwAZBEINCA=="))).append(packet).toString());
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("ND4gIDEyKCgrTAUPSANa"))).append(reader).toString());
            switch(type)
            {
            case 4097:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRRZBCAhOTEk9OmMhMj0pJSQ="))).append(reader).toString());
                ServerMessageHandler.onSMessage(reader);
                break;

            case 4098:
                ServerMessageHandler.onSUserInfo(reader);
                break;

            case 4099:
                ServerMessageHandler.onSNews(reader);
                break;

            case 4100:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNj0hIyQxKWc3NTE6MTE=")))
                        .append(type).toString());
                ServerMessageHandler.onSRoomListRsp(reader);
                break;

            case 4102:
            	 ServerMessageHandler.onSShopListRsp(reader);
                 break;

            case 4104:
                ServerMessageHandler.onSInvitePlayReq(reader);
                DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNiYgOiA6IHE0LS8xPTMsfw=="))).append(type).toString());
                break;

            case 4105:
            	DebugLog.Log(StringEncryptor.getInstance().decode("NRQDRUIyNjsvLiUrOmItMjo3MDI5"));
            	ServerMessageHandler.onSTableListRsp(reader);
                break;

            case 4106:
            	DebugLog.Log(StringEncryptor.getInstance().decode("NRQDRUIyNiA+PCYgIGAwPjwtIyUwcT0nIyE+KA=="));
            	 ServerMessageHandler.onSOpponentReadyInform(reader);
           	     break;

            case 4107:
                ServerMessageHandler.onSChatOnboardInform(reader);
                break;

            case 4108:
            	 ServerMessageHandler.onSOpponentExitPlayInform(reader);
            	 DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNiA+PCYgIGAwPiswKzU2fjgoPDElKyg5PCo=")))
                         .append(type).toString());
            	 break;

            case 4109:
              	DebugLog.Log(StringEncryptor.getInstance().decode("ND4uNycgPSoxOCgsKWs7Mz04"));
                ServerMessageHandler.onSCreateTableRsp(reader);
                break;

            case 4110:
                ServerMessageHandler.onSUserDataRsp(reader);
                break;

            case 4111:
                ServerMessageHandler.onSUserRateRsp(reader);
                break;

            case 4112:
            	ServerMessageHandler.onSUserGiftRsp(reader);
                break;

            case 4113:
            	ServerMessageHandler.onSUserAvatarRsp(reader);
                break;

            case 4114:
            	ServerMessageHandler.onSBetList(reader);
                break;

            case 4116:
                ServerMessageHandler.onSChat(reader);
                break;

            case 4118:
                // This type only produces a log line; no handler is called for it.
                DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNigvISwxN2ErLDErKiA9"))).append(type).toString());
                break;

            case 4119:
                ServerMessageHandler.onSUserDataEndRsp(reader);
                break;

            case 4120:
            	ServerMessageHandler.onSEndGameInform(reader);
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNiogKDYpJGMhPicmJC47Yw==")))
                        .append(type).toString());
                break;
                
                
            case 4121:
            	ServerMessageHandler.onSOpponentTurnPosInform(reader);
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNiA+PCYgIGAwPjo9MC82fjs6OiciIyEkIw=="))).append(type)
                        .toString());
                 break;

            case 4122:
                DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFg=")))
                        .append(type).toString());
                DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIsDBwdDQ4L"))).append(reader)
                        .toString());
                ServerMessageHandler.onSCreateBoardWithBotRsp(reader);
                break;

            case 4123:
                ServerMessageHandler.onSExitPlayWithBotRsp(reader);
                break;

            case 4124:
                ServerMessageHandler.onSDisconnectReq(reader);
                break;

            case 4125:
            	ServerMessageHandler.onSQueryEndGameInform(reader);
                DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFs=")))
                        .append(type).toString());
                break;

            case 4126:
            	ServerMessageHandler.onSNewVersionInform(reader);
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFo=")))
                        .append(type).toString());
                break;

            case 4127:
            ServerMessageHandler.onSGetClientUrlInvitationRsp(reader);
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTF0=")))
                    .append(type).toString());
            break;

            case 4128:
            ServerMessageHandler.onSRoomChatHistoryRsp(reader);
            break;

            case 4129:
            ServerMessageHandler.onSRoomChatListRsp(reader);
            break;

            case 4130:
            ServerMessageHandler.onSChatRoomChat(reader);
            break;

            case 4131:
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("ND4vKiMzLTAnIi8h"))).append(type).toString());
            ServerMessageHandler.onSBoardInfo(reader);
            break;

            case 4132:
            	DebugLog.Log(StringEncryptor.getInstance().decode("ND4jIDU+OSMvNSw8OmQrKCA3IC4ofDA2LCAqKjw7"));
            	ServerMessageHandler.onSNewPlayerJoinBoardInform(reader);
               break;

            case 4133:
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTF8=")))
                        .append(type).toString());
            ServerMessageHandler.onSStartGameInform(reader);
            break;

            case 4134:
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTF4=")))
                        .append(type).toString());
            ServerMessageHandler.onSPlayOldGameReq(reader);
            break;

            case 4135:
            ServerMessageHandler.onSTurnBackReq(reader);
            break;

            case 4136:
            	 ServerMessageHandler.onSGameChatHistoryRsp(reader);
                 break;
            case 4137:
            	 DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFE=")))
                        .append(type).toString());
            	 ServerMessageHandler.onSMessageOnBoard(reader);
            	 break;
            case 4138:
            	 DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFA=")))
                        .append(type).toString());
            	 ServerMessageHandler.onSGameRuleRsp(reader);
                 break;

            case 4139:
            	ServerMessageHandler.onSTurnBackAcceptRsp(reader);
                break;


            case 4142:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhc")))
                        .append(type).toString());
            	 ServerMessageHandler.onSListFeedsRsp(reader);
                 break;

            case 4143:
            	DebugLog.Log(StringEncryptor.getInstance().decode("KSksK0IzLD47KTo6RW8qKU5IMT4rYjsuOikpMTEmJig1IjowMjk="));
            	// This is the one handler here that also gets the raw body array alongside the
            	// reader.
            	ServerMessageHandler.onSPhotoRsp(reader, packet);
                break;

            case 4144:
            	ServerMessageHandler.onSListCommentsRsp(reader);
                break;

            case 4145:
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNj8nIi4xN2s1")))
                    .append(reader).toString());
            ServerMessageHandler.onSPingReq(reader);
            break;

            case 4146:
            	ServerMessageHandler.onSBlogGetUserProfileRsp(reader);
            	break;

            case 4147:
            	ServerMessageHandler.onSBlogMainmenuRsp(reader);
            	break;

            case 4148:
            	ServerMessageHandler.onSBlogGetListFriendRsp(reader);
            	break;

            case 4149:
            	ServerMessageHandler.onSBlogGetListRequestRsp(reader);
            	break;

            case 4150:
            	ServerMessageHandler.onSBlogGetListAlbumPhotoRsp(reader);
            	break;

            case 4151:
            	ServerMessageHandler.onSBlogGetListAlbumRsp(reader);
            	break;

            case 4152:
            	ServerMessageHandler.onSBlogGetListMessageRsp(reader);
            	break;

            case 4153:
            	ServerMessageHandler.onSBlogGetMessageRsp(reader);
            	break;

            case 4154:
                // This type, 4156 and 12289 are the handshake types. They get the receiving
                // connection itself, and run() lets them through even when their sequence is not
                // newer than lastSeq.
                ServerMessageHandler.onSReconnectRsp(connection, reader);
                break;

            case 4155:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRRYADk9OAwc9NUcKBjwbEg==")))
                        .append(reader).toString());
            	ServerMessageHandler.onSPingRsp(reader);
            	break;

            case 4156:
            ServerMessageHandler.onSValidationCode(connection, reader);
            break;

            case 4157:
                ServerMessageHandler.onSChangeBetRsp(reader);
                break;
            case 4158:
            	ServerMessageHandler.onSNotifyUploadingProgress(reader);
                break;

            case 4159:
            	ServerMessageHandler.onSShopCategoryRsp(reader);
                break;

            case 4160:
            	ServerMessageHandler.onSShopGiftRsp(reader);
                break;

            case 4161:
            	ServerMessageHandler.onSShopAvatarRsp(reader);
                break;

            case 4162:
            	ServerMessageHandler.onSUserRights(reader);
            	break;

            case 4163:
            	ServerMessageHandler.onSUserValidateRsp(reader);
            	break;

            case 4164:
            	ServerMessageHandler.onSBlogGetListNotificationRsp(reader);
            	break;

            case 4165:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhd")))
                        .append(type).toString());
            	ServerMessageHandler.onSSendGroupInfoRsp(reader);
            	break;
            case 4166:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFha")))
                        .append(type).toString());
            	ServerMessageHandler.onSListGroupsRsp(reader);
            	break;
            case 4168:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhb")))
                        .append(type).toString());
            	ServerMessageHandler.onSListGroupPostRsp(reader);
            	break;
            case 4169:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhY")))
                        .append(type).toString());
            	ServerMessageHandler.onSGroupGetListMemberdRsp(reader);
            	break; 
            case 4170:
            	ServerMessageHandler.onSForgotPasswordRsp(reader);
            	break;

            case 4171:
            	ServerMessageHandler.onSQuestionYesNoInform(reader);
            	break;
            case 4172 :
            	ServerMessageHandler.onSQuestionSelectInform(reader);
            	break;
            case 4173:
            	ServerMessageHandler.onSChangeServerIP(reader);
            	break;
            case 4174:
            	ServerMessageHandler.onSJoinLuckyCircleRsp(reader);
            	break;
            case 4175:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhe")))
                        .append(type).toString());
            	ServerMessageHandler.onSRollLuckyCircleRsp(reader);
            break;
            case 4176:
            	ServerMessageHandler.onSBlogGetListNewsRsp(reader);
            	
            	break;
            case 4177:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhZ")))
                        .append(type).toString());
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIsDBwdDQ4L")))
                        .append(reader).toString());
            	ServerMessageHandler.onSSendIntRsp(reader);
            break;
            case 4180:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhf")))
                        .append(type).toString());
            	ServerMessageHandler.onSGetServerListRsp(reader);
            	break;    	
            	
            case 4181:
            	ServerMessageHandler.onSTopRankingListRsp(reader);
                break;	
            case 7687: 
            	ServerMessageHandler.onSNofityRun(reader);
                break;
            case 8192:
            	ServerMessageHandler.onSShowActivePhoneRsp(reader);
                break;
            case 8193:
            	ServerMessageHandler.onSSendedPhoneRep(reader);
                break;
            case 8194:
            	// Before this type is handled, the current GameController.connection is stopped
            	// and cleared, so the handler runs with no live connection registered. When that
            	// connection is this instance, stop() clears connected, and the read loop ends
            	// after this dispatch returns.
            	if (GameController.connection != null) {
            		GameController.connection.stop();
            		GameController.connection = null;
            	}
            	ServerMessageHandler.onSSendedChangePassRep(reader);
                break;
            case 8195:
            	// Several cases print to standard output instead of DebugLog; either way the
            	// output has no effect on dispatch.
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+JCAgKTAxJ2EqND03MDI5"))).append(reader).toString());
            	ServerMessageHandler.onSActionMoneyBonusListRep(reader);
                break;
            case 8196:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KiAgODshKXErLyEuJD47fSQ="))).append(reader).toString());
            	ServerMessageHandler.onSControlOnOffRep(reader);
                break;
            case 8197:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KCgrIio3OmItMjo3MDI5"))).append(reader).toString());
            	ServerMessageHandler.onSGiftCodeListRsp(reader);
                break;
            case 8198:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+LiYoOCohIWs7LSc7Nj47fSQ="))).append(reader).toString());
            	ServerMessageHandler.onSGiftCodeHisRsp(reader);
                break;
            case 8199:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KiAoKiw8OnolIzE6MTE="))).append(reader).toString());
            	ServerMessageHandler.onSCofferTabRsp(reader);
                break;
            case 8200:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KiAoKiw8OmYtMjonMDg2Yj06MTE+Nj4="))).append(reader).toString());
            	ServerMessageHandler.onSCofferHisListRsp(reader);
                break;
            case 8201:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KiAoKiw8OmcqJyE3MDI5"))).append(reader).toString());
            	ServerMessageHandler.onSCofferInforRsp(reader);
                break;
            case 8202:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KiAoKiw8OmcqJyE3Ky8ubzksOjw/NQ=="))).append(reader).toString());
            	ServerMessageHandler.onSCofferInGameRsp(reader);
                break;
            case 8203:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+JyA6JS8nJm8wKCEmPSgnaTUkIDE+Nj4="))).append(reader).toString());
            	ServerMessageHandler.onSNotificationIngameRsp(reader);
                break;
            case 8204:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KiAoKiw8OmwrLiM3MDI5"))).append(reader).toString());
            	ServerMessageHandler.onSCofferBoomRsp(reader);
                break;
            case 8205:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+Li4jKTY+KW89JDw3Ky8vYSs7Nj4="))).append(reader).toString());
            	ServerMessageHandler.onSGamePlayerInfoRsp(reader);
                break;	
            case 11785:
            	ServerMessageHandler.onSAndroidGetProductIdsRsp(reader);
            break;
            case 12289:
            	// Like the other handshake types, this one hands the receiving connection to its
            	// handler.
            	ServerMessageHandler.onFacebookIdInform(connection,reader);
                break;
            case 11786:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIiCBwLTFhX")))
                        .append(type).toString());
            	ServerMessageHandler.onSListGameRsp(reader);
                break;
                
            case 28673:
                ServerMessageHandler.onSUpdateTimeTreasureRsp(reader);
                break;

            case 28674:
                ServerMessageHandler.onSFinishTimeTreasureRsp(reader);
                break;

            case 28675:
                ServerMessageHandler.onSJoinLuckyCircleExRsp(reader);
                break;

            case 28676:
                ServerMessageHandler.onSRollLuckyCircleExRsp(reader);
                break;

            case 28677:
                ServerMessageHandler.onSFreeLuckyCircleTicketExRsp(reader);
                break;

            case 28678:
                ServerMessageHandler.onSUpdateUserBalanceRsp(reader);
                break;

            case 28679:
                ServerMessageHandler.onSReceiveBonusTimeTreasureRsp(reader);
                break;

            case 28680:
                ServerMessageHandler.onSQuitAdvertiseMessageRsp(reader);
                break;

            case 28681:
                ServerMessageHandler.onSDailyTaskRsp(reader);
                break;

            case 28682:
                ServerMessageHandler.onSDailyRewardRsp(reader);
                break;

            case 28683:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+KCw6JSYgOmsyJCA8PTM6flRY"))).append(reader).toString());
            	
                ServerMessageHandler.onSActionEventRep(reader);
                break;

            case 28684:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+ISA6Myw4IGAwPjwtMkFbHEZb"))).append(reader).toString());
                ServerMessageHandler.onSActionHotEventRep(reader);
                break;

            case 28685:
                DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNj0hIyQxKWc3NTEmJzY2fCc5")))
                        .append(type).toString());
                
                ServerMessageHandler.onSRoomListNewRsp(reader);
                break;

            case 28686:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+LiYoOCohIWs7NisqPTM6flRY"))).append(reader).toString());
                ServerMessageHandler.onSActionWebGiftcodeRep(reader);
                break;
            case 28687:
                ServerMessageHandler.onSUpdateUserBalanceXuRsp(reader);
                break;

            case 28688:
            DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNiogKDYpJGMhPicmJC47YysxMA==")))
                    .append(type).toString());
            ServerMessageHandler.onSEndGameXuInform(reader);
            break;

            case 28689:
            	DebugLog.Log(StringEncryptor.getInstance().decode("ND4uNycgPSoxOCgsKWs7OTs3MDI5"));
            	ServerMessageHandler.onSCreateTableXuRsp(reader);
            	break;

            case 28690:
               DebugLog.Log(StringEncryptor.getInstance().decode("ND4jIDU+OSMvNSw8OmQrKCA3IC4ofDA2LCAqKjw7MT80"));
            	ServerMessageHandler.onSNewPlayerJoinBoardXuInform(reader);
            	break;

            case 28691:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("ND4vKiMzLTAnIi8hOnYx")))
                        .append(type).toString());
            	ServerMessageHandler.onSBoardXuInfo(reader);
            	break;
            case 28692:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+OSMvNSw8OmItMjo3LCQ+cSY6NQ=="))).append(reader).toString());
            	ServerMessageHandler.onSPlayerListNewRsp(reader); 
            	break;
            case 28693:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+Ki48KDY6Kn4xMTE6MTE="))).append(reader).toString());
            	ServerMessageHandler.onSCardToUpRsp(reader); 
            	break;
            case 28694:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+PS4nMzEnMHEpKCAhPTUobDgsOjw/NQ=="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniTableRsp(reader); 
            	break;
            case 28695:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+PS4nMzEnMHEpKCAhPSMseis7Nj4="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniBetRsp(reader); 
            	break;
            case 28696:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNjsvJTY2LHs7LCcmKz4hZyc9Kjw1OjwlPg=="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniHisRsp(reader);
            	break;
            case 28697:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNjsvJTY2LHs7LCcmKz48fTE7Ojw/NQ=="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniUserRsp(reader);
            	break;
            case 28698:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNjsvJTY2LHs7LCcmKz46YT02Ji85OjwlPg=="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniSoicauRsp(reader);
            	break;
            case 28699:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNjsvJTY2LHs7LCcmKz4hazg5Ojw/NQ=="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniHelpRsp(reader);
            	break;
            case 28700:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+JCYgJTYpJGMhPiMtMTIoaTE2MSEzNSI3NyIz"))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniMessageToPlayerRsp(reader);
            	break;
            case 28701:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRTE+PS4nMzEnMHEpKCAhPTMsfSElMTE+Nj4="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniResultRsp(reader);
            	break;
            case 28702:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNigvISwxKWc3NTE6MTE="))).append(reader).toString());
            	ServerMessageHandler.onSGameListRsp(reader);
            	break;
            case 28703:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNjsvJTY2LHs7LCcmKz46ejU9IDE+Nj4="))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniStateRsp(reader);
            	break;
            case 28704:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNiInIiAxIm8pJDElJzI6bzMs"))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniNotifyRsp(reader);
            	break;
            case 28705:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("ND4vKiMzLTA8KSgqPA==")))
                        .append(type).toString());
            	ServerMessageHandler.onSBoardReady(reader);
            	break;
            case 28706:
            	DebugLog.Log((new StringBuilder(StringEncryptor.getInstance().decode("NRQDRUIyNj0hIyQxKWc3NTFZLy4nay02Nz08")))
                        .append(type).toString());
            	ServerMessageHandler.onSRoomList1MoneyRsp(reader);
            	break;
            case 28707:
            	DebugLog.Log(StringEncryptor.getInstance().decode("NRQDRUIyNjsvLiUrOmItMjo3UywmYDEwOjw/NQ=="));
            	ServerMessageHandler.onSTableList1MoneyRsp(reader);
            	break;
            case 28708:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNi0rODYiLH0wPl8lLS8sdys7Nj4="))).append(reader).toString());
            	ServerMessageHandler.onSGetBetList1MoneyRsp(reader);
            	break;
            case 28711:
            	System.out.println((new StringBuilder(StringEncryptor.getInstance().decode("NTQjRUIyNjsvJTY2LHs7LCcmKz4gYDImOiciOik3IyI+PzYy"))).append(reader).toString());
            	ServerMessageHandler.onSTaiXiuMiniInfoIngameRsp(reader);
            	break;
            case 28712:
            	ServerMessageHandler.onSPlayerListRsp(reader); 
            	break;
            }
        }
        catch(Exception ex)
        {
        	// Printing and swallowing the exception here lets the caller's receiveLock section
        	// finish and the read loop carry on.
        	ex.printStackTrace();
        }
    }

    /**
     * Opens the socket and both streams. When RemoteConfig.enabled is false it makes one attempt
     * at GameController.serverAddress; otherwise it tries each RemoteConfig.candidates entry in
     * order. The last IOException is rethrown only when no attempt succeeded, and run() handles
     * that as a failed connect.
     */
    private void initSocket() throws IOException
    {
        IOException lastException = null;
        if (!RemoteConfig.enabled) {
        	try
            {
                socket = new Socket(GameController.serverAddress, GameController.serverPort);
                output = socket.getOutputStream();
                input = socket.getInputStream();
            }
            catch(IOException ioe)
            {
            	lastException = ioe;
            }
        } else {
        	// try each candidate address until one connects
        	for (int i = 0; i < RemoteConfig.candidates.length; i ++) {
        		// Each candidate is written into GameController.serverAddress before its attempt.
        		// After the loop it holds the address that connected, or the last one tried if all
        		// failed.
        		GameController.serverAddress = RemoteConfig.candidates[i];
	        	try
	            {
	                socket = new Socket(GameController.serverAddress, GameController.serverPort);
	                output = socket.getOutputStream();
	                input = socket.getInputStream();
	                
	                // After the first success RemoteConfig is disabled, so later connects,
	                // reconnects included, go straight to the address that worked. Example: with
	                // three candidates where the second connects, the first's exception is cleared
	                // and the third is never tried.
	                RemoteConfig.enabled = false;
	                lastException = null;
	                break;
	            }
	            catch(IOException ioe)
	            {
	            	lastException = ioe;
	            }
        	}
        }
        if (lastException != null) {
        	throw lastException;
        }
    }

    /**
     * Discards exactly len bytes so the next read starts on a header boundary; run() uses it for
     * bodies of frames it does not accept. Reads go through a buffer of at most 8192 bytes: len
     * 20000 takes at least three reads, such as 8192, 8192 and 3616. A len of 0 reads nothing, and
     * an early end of stream throws EOFException.
     */
    private void skip(int len) throws IOException
    {
        byte temp[] = new byte[Math.max(0, Math.min(len, 8192))];
        int offset = 0;
        long actual;
        while (offset < len) {
        	// InputStream.read may return fewer bytes than requested. So offset advances by what
        	// actually arrived, and each call asks only for what remains.
        	actual = input.read(temp, 0, Math.min(temp.length, len - offset));
        	if (actual != -1) {
        		offset += actual;
        	} else {
        		throw new EOFException();
        	}
        }
    }

    /**
     * Reads exactly len bytes of message body and returns them as a new array. It uses the same
     * chunked loop as skip, but keeps each chunk. For len 0 the result is an empty array, and a
     * stream that ends early throws EOFException instead of returning a short body.
     */
    private byte[] readBody(int len) throws IOException
    {
        byte chunk[] = new byte[Math.max(0, Math.min(len, 8192))];
        // Only the read buffer is capped at 8192 bytes; the accumulated body grows until it holds
        // all len bytes.
        ByteArrayOutputStream body = new ByteArrayOutputStream(chunk.length);
        int offset = 0;
        int actual;
        while (offset < len) {
        	actual = input.read(chunk, 0, Math.min(chunk.length, len - offset));
        	if (actual != -1) {
        		body.write(chunk, 0, actual);
        		offset += actual;
        	} else {
        		throw new EOFException();
        	}
        }
        return body.toByteArray();
    }

    /**
     * Drops every queued type-63 packet still in state 2, which sendRequestMessage uses for held,
     * unwritten packets, and tells PhotoCache to delete the matching item. It is called from
     * sendRequestMessage, inside sendLock, for every packet of another type.
     */
    public void clearOldPhotoRequest() {
        for (int i = 0; i < GameController.pendingPackets.size(); i++) {
            QueuedPacket pp = (QueuedPacket) GameController.pendingPackets.elementAt(i);
            if (pp.state == 2 && pp.opcode == 63) {
                byte b[] = pp.getData();
                // The node id is the big-endian int in bytes 17 to 20 of the stored packet, and
                // byte 21 is its data type. Bytes 00 00 01 02 give id 258, and sendRequestMessage
                // reads the same offsets for its system icon check.
                int nodeid = (b[17] & 0xff) << 24
                        | (b[18] & 0xff) << 16 | (b[19] & 0xff) << 8
                        | b[20] & 0xff;
                byte datatype = b[21];
                PhotoCache.getInstance().deleteItemByNodeID(nodeid, datatype);
                // Stepping i back after a removal keeps the element that slid into position i from
                // being skipped.
                GameController.pendingPackets.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Any value other than -1 leaves the connection open and parks it in
     * GameController.screenQueue as a GroupSlot holding i. run() later closes it once a received
     * acknowledgement field exceeds i, or closeAllPendingConnection closes it outright. With -1 it
     * closes at once.
     */
    public void closeConnection(int i) {
        if (i != -1) {
            GameController.screenQueue.addElement(new GroupSlot(this, i, this));
        } else {
            // Both flags are set before the streams are touched. A reader thread that wakes with
            // an exception or end of stream then sees a deliberate close: no retry, because
            // connected is false, and no error alert, because closing is true.
            closing = true;
            connected = false;
            if (input != null) {
                try {
                    // Each stream is shut down and closed in its own try block, and its field is
                    // nulled only when that step succeeds. A failure on one stream does not stop
                    // the others or the socket from being closed.
                    socket.shutdownInput();
                    input.close();
                    input = null;
                } catch (Exception ex) {
                }
            }
            if (output != null) {
                try {
                    socket.shutdownOutput();
                    output.close();
                    output = null;
                } catch (Exception ex) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                    socket = null;
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Flushes the output stream and ignores any failure.
     */
    public void flush() {
        try {
            output.flush();
        } catch (Exception ex) {
        }
    }

    /**
     * Reader thread body. It resets this instance and connects. If the controller already counts
     * as connected, it sends a reconnect request with the stored credentials and takes over
     * GameController.connection; otherwise it resets the sequence counters for a fresh session. It
     * then reads frames until connected is cleared or an error occurs. On exit it either starts
     * another reconnect attempt or closes this connection.
     */
    @Override
    public void run() {
        // Set only by the IOException handler. In finally it decides between starting another
        // attempt and closing this connection.
        boolean retry = false;
        try {
            connected = false;
            closing = false;
            socket = null;
            input = null;
            output = null;
            // Marks the controller as waiting, so sendRequestMessage calls on other threads queue
            // packets without writing them until the server answers.
            GameController.waitingForReply = true;
            long t1 = System.currentTimeMillis();
            initSocket();
            connected = true;
            long t2 = System.currentTimeMillis();
            // A connect that took 40 seconds or more is abandoned. connected is cleared so the
            // read loop never starts, and the controller's timers are reset. Example: t1 1000 and
            // t2 41000 differ by 40000, which is abandoned; 39999 would go ahead.
            if (t2 - t1 >= 40000L) {
                connected = false;
                GameController.waitingForReply = false;
                GameController.reconnectTimeout = 10000;
                GameController.pingCountdown = 200000;
                GameController.connectTimeout = 5000;
            } else {
                if (GameController.isConnected) {
                    // Holding sendLock keeps other threads from writing while the reconnect
                    // request goes out and GameController.connection is switched.
                    synchronized (GameController.sendLock) {
                    	output.write(PacketBuilder.createMReconnectReq(
                            GameController.userData.userId,
                            GameController.userData.password));
                        output.flush();
                        // A reconnecting instance closes the old connection at once. Otherwise the
                        // old one is parked with the current PacketWriter.sequence, so it stays
                        // open until the server acknowledges past that point.
                        if (GameController.connection != null) {
                            if (reconnecting) {
                                GameController.connection
                                        .closeConnection(-1);
                            } else {
                                GameController.connection
                                        .closeConnection(PacketWriter.sequence);
                            }
                        }
                        GameController.connection = this;
                    }
                } else {
                	// Fresh session: outgoing numbering restarts at 0, and lastSeq -1 lets any
                	// incoming sequence of 0 or more count as new.
                	PacketWriter.sequence = 0;
                    GameController.lastSeq = -1;
                }
                while (connected) {
                	// 15-byte header: length, type, ext flag, table id, sequence
                	byte hdrBuf[] = new byte[15];
                    // The header is read in full before parsing. Short reads are looped over, and
                    // an end of stream here ends the connection through the IOException path.
                    int actual, offset = 0, len = 15;
                    while (offset < len) {
                    	actual = input.read(hdrBuf, offset, len - offset);
                    	if (actual != -1) {
                    		offset += actual;
                    	} else {
                    		throw new EOFException();
                    	}
                    }
                    // Big-endian total frame length, header included. Bytes 00 00 00 14 give 20,
                    // which leaves a 5-byte body after the 15 header bytes.
                    len = (hdrBuf[0] & 0xff) << 24 | (hdrBuf[1] & 0xff) << 16 | (hdrBuf[2] & 0xff) << 8 | hdrBuf[3] & 0xff;
                    // A length below 15 cannot even cover the header and would make the body
                    // length negative. So the frame is rejected and the connection ends through
                    // the IOException handler.
                    if (len < 15) {
                        throw new IOException("Invalid packet length: " + len);
                    }
                    // The type is bytes 4 and 5, the same offsets sendRequestMessage reads from
                    // outgoing packets. Bytes 0x10 and 0x01 give 4097.
                    short type = (short) ((hdrBuf[4] << 8) + hdrBuf[5]);
                    byte ext = hdrBuf[6];
                    // tableId and seq are big-endian ints from bytes 7 to 10 and 11 to 14. tableId
                    // is compared with queued packets' sequence numbers, parked slot indexes and
                    // the game session's sequence; the values -1 and -2 are handled specially
                    // below.
                    int tableId = (hdrBuf[7] & 0xff) << 24 | (hdrBuf[8] & 0xff) << 16 | (hdrBuf[9] & 0xff) << 8 | hdrBuf[10] & 0xff;
                    int seq = (hdrBuf[11] & 0xff) << 24 | (hdrBuf[12] & 0xff) << 16 | (hdrBuf[13] & 0xff) << 8 | hdrBuf[14] & 0xff;
                    // already-seen sequence numbers are skipped, except for the handshake messages
                    if (GameController.lastSeq < seq
                    		|| type == 4156
                    		|| type == 12289
                    		|| type == 4154) {
                        // A 4156 message on an already connected controller ends the waiting
                        // state, so queued sends can be written directly again.
                        if (type == 4156 && GameController.isConnected) {
                        	GameController.waitingForReply = false;
                        }
                        // Only ordinary messages advance lastSeq and reset the retry counter and
                        // reconnect timeout. The three handshake types are accepted regardless of
                        // sequence and leave the numbering untouched.
                        if (type != 4154
                        		&& type != 4156
                        		&& type != 12289) {
                            reconnectCount = 0;
                            GameController.lastSeq = seq;
                            GameController.reconnectTimeout = 10000;
                        }
                        // A tableId of -1 skips all acknowledgement work: parked connections, the
                        // pending queue and the timers stay as they are.
                        if (tableId != -1) {
                            for (int i = 0; i < GameController.screenQueue.size(); i++) {
                                GroupSlot screen = (GroupSlot) GameController.screenQueue.elementAt(i);
                                // Parked connections whose recorded index is below tableId are
                                // closed and dropped. For tableId 10, a slot parked at 9 closes
                                // and one parked at 10 stays.
                                if (screen.index < tableId) {
                                    screen.occupant.closeConnection(-1);
                                    GameController.screenQueue.removeElementAt(i);
                                    i--;
                                }
                            }
                            if (type != 4154
                            		&& type != 4156
                            		&& type != 12289) {
                                for (int i = 0; i < GameController.pendingPackets.size(); i++) {
                                    QueuedPacket pp = (QueuedPacket) GameController.pendingPackets.elementAt(i);
                                    // Pruning keeps packets numbered after tableId, and the one
                                    // equal to it only when ext is non-zero; every older one is
                                    // removed. For tableId 7 with ext 0, packets 5, 6 and 7 go and
                                    // 8 stays; with ext 1, packet 7 also stays.
                                    if (pp.sequence > tableId
                                            || pp.sequence == tableId
                                            && ext != 0) {
                                        continue;
                                    }
                                    // removeElementAt(i--) deletes the entry and steps back in one
                                    // expression, so the next element is not skipped.
                                    GameController.pendingPackets.removeElementAt(i--);
                                }
                            }
                            // The replay looks at no more than the first five queued entries and
                            // counts each one it looks at. It writes only those in state 2 and
                            // marks them 0 once sent. Example: with seven entries where the third
                            // and seventh are held, only the third is written now.
                            int size = GameController.pendingPackets.size();
                            synchronized (GameController.sendLock) {
                                int sentCount = 0;
                                for (int i = 0; i < size; i++) {
                                    QueuedPacket pp = (QueuedPacket) GameController.pendingPackets.elementAt(i);
                                    if (pp.state == 2) {
                                        pp.state = 0;
                                        output.write(pp.getData());
                                        output.flush();
                                    }
                                    sentCount++;
                                    if (sentCount >= 5) {
                                    	break;
                                    }
                                }
                            }
                            // After an acknowledgement the controller's timers are reset and it
                            // stops waiting, so later sendRequestMessage calls write directly
                            // again.
                            GameController.connectTimeout = 20000;
                            GameController.pingCountdown = 200000;
                            GameController.waitingForReply = false;
                        }
                        // currentPacket is true for a frame matching the game session's sequence
                        // with ext 0, or for any frame with tableId -2. After such a frame is
                        // dispatched, the pending-screen flag is cleared and the waiting box is
                        // closed.
                        boolean currentPacket = (GameController.gameSession.sequence == tableId
                                && ext == 0) || tableId == -2;
                        // The cache gets the full frame length, header included, before the body
                        // is read into memory.
                        PhotoCache.getInstance().releaseCache(len);
                        // The body is always read, even when dispatch is withheld below, so the
                        // stream stays aligned on the next header.
                        byte[] message = readBody(len - 15);
                        synchronized (GameController.receiveLock) {
                            boolean blockGameActivity = false;
                            // Dispatch is withheld while a queued packet whose sequence equals
                            // tableId is in state 1, or while the game session with that sequence
                            // is in state 1. Such a message is read and then dropped; nothing
                            // stores it for later.
                            for (int i = 0; i < GameController.pendingPackets.size(); i++) {
                                QueuedPacket pp = (QueuedPacket) GameController.pendingPackets.elementAt(i);
                                if (pp.sequence != tableId
                                        || pp.state != 1) {
                                    continue;
                                }
                                blockGameActivity = true;
                                break;
                            }
                            if (GameController.gameSession.sequence == tableId
                                    && GameController.gameSession.state == 1) {
                            	blockGameActivity = true;
                            }
                            if (!blockGameActivity) {
                                // Handlers run under receiveLock, so they never overlap with other
                                // code holding that lock.
                                execute(this, message, type);
                                if (currentPacket) {
                                    GameController.screenPending = false;
                                    WaitingBox.getInstance().closeWaitingBox();
                                }
                            }
                        }
                        // continue skips the discard step below, which applies only to frames that
                        // were not accepted.
                        continue;
                    }
                    // A frame whose sequence is not newer than lastSeq, and that is not a
                    // handshake type, has its body discarded so the stream moves on to the next
                    // header.
                    skip(len - 15);
                }
            }
        } catch (IOException e) {
            // A network failure is retried only when this instance is the live connection, it was
            // not closed on purpose, and fewer than three attempts have been counted since the
            // last accepted message.
            if (this == GameController.connection && connected) {
                if (reconnectCount < 3) {
                	retry = true;
                }
            }
        } catch (Exception e) {
        	// Any other failure on the live connection is shown as a connection error, unless a
        	// deliberate close is in progress.
        	if (this == GameController.connection  && !closing) {
                GameController.errorAlert(EncodedStrings.connectionError);
            }
        } finally {
            // An instance that is not the live connection hands back the controller's waiting
            // state and connect timeout. If a screen is pending, it also resets the loading box's
            // reconnect count.
            if (this != GameController.connection) {
                GameController.waitingForReply = false;
                GameController.connectTimeout = 20000;
                if (GameController.screenPending) {
                    GameController.loadingBoxManager.setReconnectTimeCount(0);
                }
            }        	
        	// The retry goes through the live connection, which is this instance, and starts a new
        	// instance on a new thread. If the controller counts as connected, that new instance
        	// parks this one when it takes over.
        	if (retry) {
            	GameController.connectTimeout = 20000;
                GameController.connection.sendReconnectReq(true);
            } else {
            	// Without a retry, this instance closes its own socket and streams. closing is
            	// cleared here and then set again inside closeConnection(-1).
            	closing = false;
                closeConnection(-1);
            }
        }
    }

    /**
     * Like the send methods below, this only builds a packet with PacketBuilder and hands it to
     * sendRequestMessage, which decides whether it is queued, held or written now.
     */
    void senUpNewsImage(int newsId, int nodeId, int imageId) {
    	sendRequestMessage(PacketBuilder.createMNewsImage(newsId, nodeId, imageId));
    }

    public void senUpUserImage(byte nodeType, int nodeId) {
    	sendRequestMessage(PacketBuilder.createMUserImage(nodeType, nodeId));
    }
    public void sendActivateUser() {
    	sendRequestMessage(PacketBuilder.createMActivateUserReq());
    }
	public void sendActiveCode(String code) {
		sendRequestMessage(PacketBuilder.createMActiveCode(code));
	}
	public void sendActivePhone(String phone) {
		sendRequestMessage(PacketBuilder.createMActivePhone(phone));
	}
	public void sendAddToContactList(int friendId) {
		sendRequestMessage(PacketBuilder.createMAddToContactListReq(friendId));
	}
	public void sendBadAccountNotify(int userId, String reason) {
		sendRequestMessage(PacketBuilder.createMBadAccountReq(userId, reason));
	}
	public void sendBlogCreateNewAlbumReq(String name) {
		sendRequestMessage(PacketBuilder.createBlogCreateNewAlbumReq(name));
	}
	public void sendBlogCreateNewMessageReq(int id, String toUserId,String newsContent) {
		sendRequestMessage(PacketBuilder.createNewMessageReq(id, toUserId, newsContent));
	}
	public void sendBlogDeleteObjectReq(int objectType, int nodeId, byte index) {
		sendRequestMessage(PacketBuilder.createMBlogDeleteObjectReq(objectType, nodeId, index));
	}
	public void sendBlogEditAlbumTitleReq(int nodeId, String name) {
		sendRequestMessage(PacketBuilder.createBlogEditAlbumTitleReq(nodeId,name ));
	}
	public void sendBlogGetListAlbumReq(int uid, int nodeid, String key) {
		sendRequestMessage(PacketBuilder.createBlogGetListAlbumReq(uid, nodeid, key));
	}
	public void sendBlogGetListFriendReq(int userId, int number) {
		sendRequestMessage(PacketBuilder.createBlogGetListFriendReq(userId, number));
	}
	public void sendBlogGetMessageReq(int messageId, byte index) {
		sendRequestMessage(PacketBuilder.createGetMessageReq(messageId, index));
	}
	public void sendBlogGetUserProfileReq(int userId) {
		sendRequestMessage(PacketBuilder.createMBlogGetUserProfileReq(userId));
	}
	public void sendBlogLikeReq(int userId, int nodeId, int objectType, byte status,
            int sourceId, byte viewType) {
		sendRequestMessage(PacketBuilder.createMBlogLikeReq(userId, nodeId, objectType, status, sourceId, viewType));
	}
	public void sendBlogListMessagesReq(int userId, int number) {
		sendRequestMessage(PacketBuilder.createListMessagesReq(userId, number));
	}
	void sendBlogListNewsReq(int userId, int objectId, byte objectType, String key,
            int other, byte newsType) {
		sendRequestMessage(PacketBuilder.createListNewsReq(userId, objectId, objectType, key, other, newsType));
	}
	void sendBlogListNotificationsReq(int userId, int page) {
		sendRequestMessage(PacketBuilder.createListNotificationsReq(userId, page));
	}
	public void sendBlogMainmenuReq(int userId) {
		sendRequestMessage(PacketBuilder.createBlogMainmenuReq(userId));
	}
	void sendBlogSetPermissionReq(int userId, byte objectType, byte permission) {
		sendRequestMessage(PacketBuilder.createBlogSetPermissionReq(userId, objectType, permission));
	}
	public void sendBlogUpAlbumPhotoReq(int albumId, int photoId) {
		sendRequestMessage(PacketBuilder.createUpAlbumPhotoReq(albumId, photoId));
	}
	public void sendBlogUpdateNotificationReq(int nodeId, byte objectType, byte status) {
		sendRequestMessage(PacketBuilder.createUpdateNotificationReq(nodeId, objectType, status));
	}
	/**
	 * The purchase is one request. When buyState is true, a second request follows to switch to
	 * the same avatar, and each request goes through the queueing rules on its own.
	 */
	public void sendBuyAvatar(int nodeId, int userId, boolean buyState) {
		sendRequestMessage(PacketBuilder.createMBuyAvatarReq(nodeId, userId));
        if (buyState) {
            sendRequestMessage(PacketBuilder.createMChangeAvatarReq(nodeId));
        }
	}
	public void sendBuyGameItem(int nodeId) {
		sendRequestMessage(PacketBuilder.createMBuyGameItemReq(nodeId));
	}
	public void sendBuyGift(int nodeId, int friendId, String msg) {
		sendRequestMessage(PacketBuilder.createMBuyGiftReq(nodeId, friendId, msg));
	}
	public void sendBuyLuckyCircleTicketEx() {
		sendRequestMessage(PacketBuilder.createMBuyLuckyCircleTicketExReq());
	}
	public void sendCancelInvite(int userId) {
		sendRequestMessage(PacketBuilder.createMInvitePlayGameCancelReq(userId));
	}
	public void sendCardInput(short boardId, String cardList[]) {
		sendRequestMessage(PacketBuilder.createMCardInput(boardId, cardList));
	}
	public void sendChangeAvatar(int avatarId) {
		sendRequestMessage(PacketBuilder.createMChangeAvatarReq(avatarId));
	}
	public void sendChangeBet(int roomId) {
		sendRequestMessage(PacketBuilder.createMChangeBetReq(roomId));
	}
	
	public void sendChangePass(String oldPass, String newPass) {
		System.out.println(StringEncryptor.getInstance().decode("NTQjRTEkJytOPCg9Ng=="));
		sendRequestMessage(PacketBuilder.createMChangePass(oldPass, newPass));
	}
	void sendChangeServerReq(Integer serverId) {
		sendRequestMessage(PacketBuilder.createMChangeServer(serverId));
	}

	public void sendChat(int userId, String msg) {
		sendRequestMessage(PacketBuilder.createMChat(userId, msg));
	}
	public void sendChatImgReq(int userId, int nodeId) {
		sendRequestMessage(PacketBuilder.createChatImgReq(userId, nodeId));
	}
	public void sendChatOnBoard(String msg) {
		sendRequestMessage(PacketBuilder.createMChatOnBoardReq(msg));
	}
	public void sendChatRoomChat(String msg) {
		sendRequestMessage(PacketBuilder.createMChatRoomChat(msg));
	}
	public void sendCofferHisReq(int tabType) {
		sendRequestMessage(PacketBuilder.createMCofferHisReq(tabType));
	}
	public void sendCofferTabReq() {
		sendRequestMessage(PacketBuilder.createMCofferTabReq());
	}
	public void sendCoinToGiftCodeReq(byte gameId, int money, byte giftCodeId) {
		sendRequestMessage(PacketBuilder.createMCoinToGiftCodeReq(gameId, money, giftCodeId));
	}
	public void sendComment(String comment) {
		sendRequestMessage(PacketBuilder.createMCommentReq(comment));
	}
	public void sendConfirmRequestReq(int userId, int confirmedUserId) {
		sendRequestMessage(PacketBuilder.createBlogSendConfirmRequestReq(userId, confirmedUserId));
	}
	public void sendCoupAllTakePiecesReq() {
		sendRequestMessage(PacketBuilder.createMCoupAllTakePiecesReq());
	}
	/**
	 * BoardScreen.getBoardScreen is called before the request goes out, and its result is
	 * discarded. roomId is narrowed to a byte, so values above 127 wrap: 200 becomes -56.
	 */
	public void sendCreateBoard(int gameId, String password, int roomId) {
        BoardScreen.getBoardScreen(GameController.selectedScreenIndex);
        sendRequestMessage(PacketBuilder.createMCreateTableReq(gameId, password, (byte) roomId));
    }
	/**
	 * All four values are narrowed to the builder's field widths. For example, tableId 40000 as a
	 * short becomes -25536.
	 */
	public void sendCreateBoard1Money(int roomId, int tableId, int gameId, int balance) {
		BoardScreen.getBoardScreen(GameController.selectedScreenIndex);
		sendRequestMessage(PacketBuilder.createMCreateTable1MoneyReq((byte) roomId, (short) tableId, (byte) gameId, balance));
	}
	
	void sendCreateChatRoomReq(int roomId, int guestCount, String name,
            String phone, int limit) {
		sendRequestMessage(PacketBuilder.createCreateChatRoomReq(roomId, guestCount, name, phone, limit));
	}
	public void sendCreateNewCommentReq(int nodeId, int page, String limit,
            byte categoryId) {
		sendRequestMessage(PacketBuilder.createMCreateNewCommentReq(nodeId, page, limit, categoryId));
	}
	public void sendCreateNewFeedReq(int nodeId, int objectId, byte objectType,
            String content, int userId) {
		sendRequestMessage(PacketBuilder.createMCreateNewFeedReq(nodeId, objectId, objectType, content, userId));
	}
	public void sendCreateNewPostGroupReq(int nodeId, String content) {
		sendRequestMessage(PacketBuilder.createMCreateNewPostGroupReq(nodeId, content));
	}
	void sendCreateOrUpdateGroupReq(int nodeId, String name, String desc,
            byte priority, int ownerId, int groupId) {
		sendRequestMessage(PacketBuilder.createMCreateOrUpdateGroupReq(nodeId, name, desc, priority, ownerId, groupId));
	}
	public void sendDailyRewardReward() {
		sendRequestMessage(PacketBuilder.creatMDailyRewardReward());
	}
	public void sendDailyTaskReward(int taskId) {
		sendRequestMessage(PacketBuilder.createMDailyTaskReward(taskId));
	}
	/**
	 * Writes raw bytes straight to the stream, with no sendLock, queueing, waiting check or flush.
	 * Errors are ignored, so the caller gets no sign of failure.
	 */
	public void sendData(byte data[]) {
		try {
            output.write(data);
        } catch (Exception ex) {
        }
    }
	void sendDeleteChatRoomReq() {
		sendRequestMessage(PacketBuilder.createDeleteChatRoomReq());
    }
	public void sendDeleteContact(int userId) {
		sendRequestMessage(PacketBuilder.createMDeleteContactReq(userId));
    }
	public void sendDeleteFriendReq(int userId, int friendId) {
		sendRequestMessage(PacketBuilder.createBlogSendDeleteFriendReq(userId, friendId));
    }
	void sendDeleteGroupReq(int groupId) {
		sendRequestMessage(PacketBuilder.createDeleteGroupReq(groupId));
    }
	/**
	 * fflWidth and boardId are each narrowed to one byte before packing.
	 */
	public void sendEndGame(int fflWidth, int boardId, byte[] boardString) {
	    sendRequestMessage(PacketBuilder.createMEndGameReq((byte)fflWidth, (byte)boardId, boardString));
    }
	public void sendEndGameRequest(int boardId) {
		sendRequestMessage(PacketBuilder.createMQueryEndGameReq((byte)boardId));
	}
	public void sendEndGameRsp(int boardId) {
		sendRequestMessage(PacketBuilder.createMAcceptEndGameCnf((byte)boardId));
	}
	
	public void sendExitGame() {
		sendRequestMessage(PacketBuilder.createMExitGameReq());
	}
	public void sendExitPlayWithBotReq() {
		sendRequestMessage(PacketBuilder.createMExitPlayWithBotReq());
	}
	/**
	 * Resetting PacketWriter.sequence and lastSeq before sending makes this request start a fresh
	 * numbering. sendInit, sendFacebookTestReq and sendTermOfUseReq do the same.
	 */
	public void sendFacebookErrorReq() {
		PacketWriter.sequence = 0;
        GameController.lastSeq = -1;
    	sendRequestMessage(PacketBuilder.createMFacebookErrorReq());
    }
	public void sendFacebookResult(int resultCode, String imei, ArrayList arrayList) {
		sendRequestMessage(PacketBuilder.createMFacebookResult(resultCode, imei, arrayList));
	}
	public void sendFacebookTestReq() {
		PacketWriter.sequence = 0;
        GameController.lastSeq = -1;
		sendRequestMessage(PacketBuilder.createMFacebookTestReq());
	}
	
	public void sendFacebookToken(String imei, String imsi) {
		sendRequestMessage(PacketBuilder.createFacebookToken(imei, imsi));
	}
	
	void sendFindChatRoomReq(String tag) {
		sendRequestMessage(PacketBuilder.createFindChatRoomReq(tag));
    }
	public void sendForgotPasswordReq(String mail) {
		sendRequestMessage(PacketBuilder.createMForgotPasswordReq(mail));
	}
	public void sendGameRoomChat(String msg) {
		sendRequestMessage(PacketBuilder.createMGameRoomChat(msg));
	}
	public void sendGameRule(int gameCode) {
		sendRequestMessage(PacketBuilder.createMGameRuleReq((byte) gameCode));
	}
	public void sendGetAccountAvatarDeleteReq(int nodeId) {
		sendRequestMessage(PacketBuilder.createMAccountAvatarDeleteReq(nodeId));
	}
	public void sendGetAccountAvatarListReq(int nodeId, int page) {
		sendRequestMessage(PacketBuilder.createMAccountAvatarListReq(nodeId, (short) page));
	}
	public void sendGetAccountGiftDeleteReq(int nodeId) {
		sendRequestMessage(PacketBuilder.createMAccountGiftDeleteReq(nodeId));
	}
	public void sendGetAccountGiftListReq(int nodeId, int page) {
		sendRequestMessage(PacketBuilder.createMAccountGiftListReq(nodeId, (short) page));
	}
	public void sendGetAlbumReq(int uid, int nodeid, byte index, String key) {
		sendRequestMessage(PacketBuilder.createBlogsendGetAlbumReq(uid, nodeid, index, key));
	}
	
	/**
	 * The boolean travels as one byte, 1 for true and 0 for false, the same encoding the other
	 * boolean flags in these methods use.
	 */
	public void sendGetBalanceRankingList(int nodeId, boolean datatype) {
		sendRequestMessage(PacketBuilder.createMTopBalancePlayerListReq(nodeId, (byte) (datatype ? 1 : 0)));
	}
	public void sendGetBetList1Money(int gameId, int fromMoney) {
		// gameId becomes a byte and fromMoney a short, so fromMoney above 32767 wraps to a
		// negative value.
		sendRequestMessage(PacketBuilder.createMGetList1MoneyReq((byte) gameId, (short) fromMoney));
	}
	public void sendGetClientUrlInvitation(String id) {
		sendRequestMessage(PacketBuilder.createMGetClientUrlInvitationReq(id));
	}
	public void sendGetContactList(int userId) {
		sendRequestMessage(PacketBuilder.createMGetContactListReq(userId));
	}
	public void sendGetFreePlayerListToInvite() {
		sendRequestMessage(PacketBuilder.createMGetFreePlayerListToInviteReq());
	}
	public void sendGetGameOrder(int roomId, int orderType) {
		sendRequestMessage(PacketBuilder.createMGetGameOrderReq((byte) roomId, orderType));
	}
	public void sendGetGamePlayerInfo(int userId, byte gameId) {
		sendRequestMessage(PacketBuilder.createMGamePlayerInfoReq(userId, gameId));
	}
	public void sendGetGameRoomInfo(int roomId) {
		sendRequestMessage(PacketBuilder.createMGameRoomInfoReq((short) roomId));
	}
	/**
	 * balance is narrowed to a byte and limit to a short; only values within those ranges reach
	 * the server unchanged.
	 */
	public void sendGetGameRoomInfo1Money(int roomId, int balance, int limit) {
		sendRequestMessage(PacketBuilder.createMGameRoomInfo1MoneyReq((byte) roomId, (byte) balance, (short) limit));
	}
	public void sendGetGameRoomList(int roomType) {
		sendRequestMessage(PacketBuilder.createMGameRoomListReq((byte) roomType));
	}
	public void sendGetGameRoomList(int roomType, int page) {
		sendRequestMessage(PacketBuilder.createMGameRoomListReq((byte) roomType, page));
	}
	public void sendGetGameRoomList1Money(int roomType, int page) {
		sendRequestMessage(PacketBuilder.createMGameRoomList1MoneyReq((byte)roomType, (byte)page));
	}
	
	/**
	 * boardId, betFrom and betTo are narrowed to bytes and level to a short.
	 */
	public void sendGetGameRoomListNew(int boardId, int level, int betFrom, int betTo) {
		sendRequestMessage(PacketBuilder.createMGameRoomListNewReq((byte)boardId, (short)level, (byte)betFrom, (byte)betTo));
	}
	public void sendGetGiftCodeData() {
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUISDAEKKwwaIkcCFS0HBgQtTwAI"));
		sendRequestMessage(PacketBuilder.createMGiftCodeListReq());
	}
	
	void sendGetGroupInfoReq(int groupId) {
		sendRequestMessage(PacketBuilder.createMGetGroupInfoReq(groupId));
    }
	void sendGetListGroupReq(int nodeId, byte orderType, byte userId, byte state,
            String key, int page) {
		sendRequestMessage(PacketBuilder.createMGetListGroupReq(nodeId, orderType, userId, state, key, page));
    }
	public void sendGetListHisReq(int nodeId) {
		sendRequestMessage(PacketBuilder.createMGetListHisReq(nodeId));
	}
	public void sendGetListRequestReq(int userId, int category) {
		sendRequestMessage(PacketBuilder.createBlogSendGetListRequestReq(userId, category));
	}
	public void sendGetMoneyBonusList() {
		sendRequestMessage(PacketBuilder.createMGetMoneyBonusListReq());
	}
	
	public void sendGetPhotoReq(int nodeId, byte nodeType, short index, short avatarId) {
		sendRequestMessage(PacketBuilder.createMPhotoReq(nodeId, nodeType, index, avatarId));
	}
	public void sendGetPlayerListInChatRoom(int nodeId) {
		sendRequestMessage(PacketBuilder.createMGetPlayerListInChatRoomReq(nodeId));
	}
	public void sendGetPlayerListInGameRoom(int nodeId) {
		sendRequestMessage(PacketBuilder.createMPlayListInGameRoomReq(nodeId));
	}
	public void sendGetRankingList() {
		sendRequestMessage(PacketBuilder.createMTopPlayerListReq());
	}
	public void sendGetRateRankingList(int nodeId, boolean datatype, short tableid) {
		sendRequestMessage(PacketBuilder.createMTopRatePlayerListReq(nodeId, (byte) (datatype ? 1 : 0), tableid));
	}
	public void sendGetRoomChatList() {
		sendRequestMessage(PacketBuilder.createMRoomChatListReq());
	}
	public void sendGetServerList() {
		sendRequestMessage(PacketBuilder.createMGetServerListReq());
	}
	public void sendGetShopCategory(int tableid) {
		sendRequestMessage(PacketBuilder.createMShopCategoryReq(tableid));
	}
	public void sendGetShopData() {
		sendRequestMessage(PacketBuilder.createMShopListReq());
	}
	public void sendGetTableInfo(int tableid) {
		sendRequestMessage(PacketBuilder.createMTableInfoReq(tableid));
	}
	public void sendGetTableList() {
		sendRequestMessage(PacketBuilder.createMTableListReq());
	}
	/**
	 * The money bounds travel as shorts: fromMoney 40000 would arrive as -25536.
	 */
	public void sendGetTableList1Money(int gameId, int fromMoney, int toMoney) {
		sendRequestMessage(PacketBuilder.createMTableList1MoneyReq((byte)gameId, (short)fromMoney, (short)toMoney));
	}
	public void sendGetTopRateByGamePlayerList(int userId, boolean datatype, int gameId) {
		sendRequestMessage(PacketBuilder.createMTopRateByGamePlayerListReq(userId, (byte) (datatype ? 1 : 0), (byte) gameId));
	}
	public void sendGetUserData(int userId) {
		sendRequestMessage(PacketBuilder.createMUserDataReq(userId));
	}
	public void sendGooglePlusResult(int nodeId, int userStatus) {
		sendRequestMessage(PacketBuilder.createGooglePlusResult(nodeId, userStatus));
	}
	void sendGroupGetListMemberReq(int nodeId, int freepos, byte grouptype,
            String key) {
		sendRequestMessage(PacketBuilder.createGroupGetListMemberReq(nodeId, freepos, grouptype, key));
	}
	public void sendGroupSendMsgToAllMemberReq(int nodeId, String key,
            String pos) {
		sendRequestMessage(PacketBuilder.createSendAllMemberReq(nodeId, key, pos));
	}
	void sendGroupTransferMoneyReq(int nodeId, int datatype, byte group) {
		sendRequestMessage(PacketBuilder.createGroupTransferMoneyReq(nodeId, datatype, group));
	}
	public void sendHidenLocation(String latitude, String longitude) {
		sendRequestMessage(PacketBuilder.createMHidenLocationInf(latitude, longitude));
	}
	/**
	 * Starts a new login session. The sequence counters are reset first, so the init request opens
	 * a fresh numbering. The payload combines stored user data, screen size, device details,
	 * settings flags and saved coins with the fixed value 71 that sendUpdateVersion also sends.
	 */
	public void sendInit() {
		PacketWriter.sequence = 0;
        GameController.lastSeq = -1;
        int deviceVersion = 71;
		sendRequestMessage(PacketBuilder.createMInitReq(GameController.userData.clientType, (byte) deviceVersion, 
        		(short)GameController.lastNewsId, GameController.settingsFlags, GameController.userData.userName, 
        		GameController.userData.password, "vi", 
        		(short)GameController.getWidth(), (short)GameController.getHeight(),
        		GameController.getDevicePlatform(), GameController.getDeviceDescription(), GameController.savedCoins));
    }
	
	/**
	 * The board screen is looked up by gameId, then gameId and tableId are each narrowed to one
	 * byte.
	 */
	public void sendInvitePlayGame(int userId, int boardType, int gameId, int tableId) {
		BoardScreen.getBoardScreen(gameId);
		sendRequestMessage(PacketBuilder.createMInvitePlayGameReq(userId, boardType, (byte)gameId, (byte)tableId));
	}
	
	public void sendInvitePlayGameNewRsp(int userId, int boardId, int boardType, int boardScreen) {
		sendRequestMessage(PacketBuilder.createMInvitePlayGameNewReq(userId, (byte)boardId, (short)boardType, (byte)boardScreen));
	}
	
	/**
	 * The board screen lookup uses accept and happens only when nextScreen is true. The packet
	 * carries only userId and the 1 or 0 flag from nextScreen, not accept.
	 */
	public void sendInvitePlayGameRsp(int userId, int accept, boolean nextScreen) {
		byte datatype = (byte) (nextScreen ? 1 : 0);
		if (nextScreen) {
            BoardScreen.getBoardScreen(accept);
        }
		sendRequestMessage(PacketBuilder.createMInvitePlayGameRsp(userId, datatype));
	}
	
	public void sendJoinBoard(int gameId, String roomId, byte tableId) {
		
		BoardScreen
				.getBoardScreen(tableId);
		sendRequestMessage(PacketBuilder.createMJoinBoardReq(gameId, roomId, tableId));
	}
	
	public void sendJoinBoard1Money(int gameId, int tableId, int roomId,
            int posY) {
		BoardScreen
        		.getBoardScreen(gameId);
		sendRequestMessage(PacketBuilder.createMJoinBoard1MoneyReq((byte)gameId, (short)tableId, (short)roomId, (short)posY));
	}
	
	void sendJoinChatRoomCustomReq(String password, int nodeId,
            int maxAdult) {
		sendRequestMessage(PacketBuilder.createCreateChatRoomReq(password, nodeId, maxAdult));
	}	
	public void sendJoinGroupReq(int nodeId, int state, byte minbalance) {
		sendRequestMessage(PacketBuilder.createMJoinGroupReq(nodeId, state, minbalance));
	}
	public void sendJoinLuckyCircle() {
		sendRequestMessage(PacketBuilder.createMJoinLuckyCircleReq());
	}
	public void sendJoinLuckyCircleEx() {
		sendRequestMessage(PacketBuilder.createMJoinLuckyCircleExReq());
	}
	public void sendJoinNewRoom(int gameId, int roomId) {
		sendRequestMessage(PacketBuilder.createMJoinNewRoomReq((byte)gameId, (short)roomId));
	}
	public void sendJoinRandomBoard(int gameId, int userId) {
		BoardScreen.getBoardScreen(gameId);
		sendRequestMessage(PacketBuilder.createMRandomPlayReq((byte)gameId, (short)userId));
	}
	public void sendJoinRandomBoard(int gameId, int roomId, int tableId) {
		BoardScreen.getBoardScreen(gameId);
		sendRequestMessage(PacketBuilder.createMRandomPlayReq((byte)gameId, (short)roomId, tableId));
	}
	public void sendJoinRandomBoard1Money(int gameId, int roomId, int tableId,
            int posY) {
		BoardScreen.getBoardScreen(gameId);
		sendRequestMessage(PacketBuilder.createMRandomPlay1MoneyReq((byte)gameId, (short)roomId, (byte)tableId, posY ));
	}
	public void sendJoinRoomChat(int nodeId, int roomId) {
		// nodeId is narrowed to a byte while roomId stays a full int.
		sendRequestMessage(PacketBuilder.createMJoinRoomChatReq((byte) nodeId, roomId));
	}
	
	public void sendKickPlayer(int userId) {
		sendRequestMessage(PacketBuilder.createMKickReq(userId));
	}
	void sendKickPlayerChatRoomReq(Integer nodeId) {
		sendRequestMessage(PacketBuilder.createKickPlayerChatRoomReq(nodeId));
	}
	public void sendLikeFanPage(int nodeId, int userId, String key) {
		sendRequestMessage(PacketBuilder.createLikeFanPage(nodeId, userId, key));
	}
	public void sendListCommentsReq(int nodeId, int page, byte size) {
		sendRequestMessage(PacketBuilder.createMListCommentsReq(nodeId, page, size));
	}
	public void sendListDailyTask() {
		sendRequestMessage(PacketBuilder.createMListDailyTask());
	}
	public void sendListExistGame(int gameId, String result) {
		sendRequestMessage(PacketBuilder.createMListExistGameReq(gameId, result));
	}
	public void sendListFeedsReq(int nodeId, int page, byte size, int length) {
		sendRequestMessage(PacketBuilder.createMListFeedsReq(nodeId, page, size, length));
	}
	public void sendListGroupPostReq(int nodeId, int page, int tableid) {
		sendRequestMessage(PacketBuilder.createMListGroupPostReq(nodeId, page, tableid));
	}
	void sendListMoreChatRoomReq() {
		sendRequestMessage(PacketBuilder.createListMoreChatRoomReq());
	}
	public void sendListNewGameReq() {
		sendRequestMessage(PacketBuilder.createMListNewGameReq());
	}
	public void sendLogout() {
		sendRequestMessage(PacketBuilder.createMLogout());
	}
	public void sendMakeFriendRequestReq(int userId, int friendId) {
		sendRequestMessage(PacketBuilder.createBlogSendMakeFriendRequestReq(userId, friendId));
	}
	
	public void sendNotificationId(String registrationId) {
		sendRequestMessage(PacketBuilder.createMSendNotificationId(registrationId));
	}
	void sendNotifyBadPhotoReq(int nodeId, int mpostion) {
		sendRequestMessage(PacketBuilder.createNotifyBadPhotoReq(nodeId, mpostion));
	}
	public void sendOnOffChatOnBoardReq(int nodeId, int mpostion) {
		sendRequestMessage(PacketBuilder.createMOnOffChatOnBoardReq((byte) nodeId, mpostion));
	}
	public void sendOnOffMessageOnBoardReq(int nodeId) {
		sendRequestMessage(PacketBuilder.createMOnOffMessageOnBoardReq((byte) nodeId));
	}
	public void sendOnOffRoomChat(boolean isOff) {
		sendRequestMessage(PacketBuilder.createMOnOffRoomChatReq((byte) (isOff ? 1 : 0)));
	}
	/**
	 * Sending a ping resets both the reconnect timeout and the ping countdown to their full values
	 * before the request is queued.
	 */
	public void sendPingReq() {
		GameController.reconnectTimeout = 10000;
        GameController.pingCountdown = 200000;
        sendRequestMessage(PacketBuilder.createMPingReq());
	}
	public void sendPingRsp() {
		sendRequestMessage(PacketBuilder.createMPingRsp());
	}

	public void sendPlayOldGameCnf(int boardId) {
		sendRequestMessage(PacketBuilder.createMPlayOldGameCnf((byte) boardId));
	}
	
	public void sendPlayWithBotReq(int gameId) {
        // The current board is looked up for its effect only; the packet carries just the gameId
        // narrowed to a byte.
        BoardScreen.getCurrentBoard();
		sendRequestMessage(PacketBuilder.createMPlayWithBotReq((byte) gameId));
	}
	public void sendPurchaseVertify(String purchaseData, String dataSignature) {
    	sendRequestMessage(PacketBuilder.createPurchaseVertifyReq(purchaseData, dataSignature));
    }
	public void sendQuestionSelectRsp(int questionId, byte selectedQuestion, int answerId) {
    	sendRequestMessage(PacketBuilder.createMQuestionSelectRsp(questionId, selectedQuestion, answerId));
    }
	public void sendQuestionYesNoRsp(int questionId, byte yesno) {
    	sendRequestMessage(PacketBuilder.createMQuestionYesNoRsp(questionId, yesno));
    }
	
	public void sendReadyPlay() {
		sendRequestMessage(PacketBuilder.createMPlayReadyReq());
	}
	public void sendReceiveBonusTimeTreasureReq() {
    	sendRequestMessage(PacketBuilder.createMReceiveBonusTimeTreasureReq());
    }
	/**
	 * Starts a new connection attempt only while a board is on screen, a screen is pending, or
	 * force is set. It counts the attempt in reconnectCount and resets the timers, then launches a
	 * new non-reconnecting instance on its own thread. That instance's run() allows further
	 * retries only while the count stays below 3.
	 */
	public void sendReconnectReq(boolean force) {
		if ((GameController.currentScreen instanceof BoardScreen) 
        || GameController.screenPending || force) {
            try {
            	reconnectCount = reconnectCount + 1;
                GameController.reconnectTimeout = 10000;
                GameController.pingCountdown = 200000;
                GameController.connectTimeout = 20000;
                new Thread(new ServerConnection()).start();
            } catch (Exception e) {
            }
        }
	}
	public void sendRejectRequestReq(int userId, int stauts) {
		sendRequestMessage(PacketBuilder.createBlogSendRejectRequestReq(userId, stauts));
	}
	
	public void sendRequestActionByType(int type) {
		sendRequestMessage(PacketBuilder.createMRequestActionByType(type));
	}
	
	/**
	 * Main send path. Under sendLock it reads the type from bytes 4 and 5 and purges held photo
	 * requests for other types. It decides whether a type-63 request must be held, records
	 * bufferable packets in GameController.pendingPackets, and writes now only when the controller
	 * is not waiting and the packet is not held. Held packets are written later by the replay step
	 * in run().
	 */
	public void sendRequestMessage(byte packet[])
    {
        synchronized (GameController.sendLock) {
        	try {
            	System.out.println(StringEncryptor.getInstance().decode("NTQDRREEBwtOHgwfEEsXFQ=="));
                // Example: bytes 0x00 and 0x3F give type 63.
                int type = (packet[4] & 0xff) << 8 | (packet[5] & 0xff);
                if (type != 63) {
                    clearOldPhotoRequest();
                }
                // photo requests are held back once five are pending, unless the photo is a system icon
                int len = 0;
                int id = 0;
                // len works as a hold flag. A type-63 packet is held when five or more packets are
                // already queued, unless its node id from bytes 17 to 20 matches an entry in
                // GameController.systemIcons; a matching packet goes out normally.
                if (type == 63 && GameController.pendingPackets.size() >= 5) {
                	len = 1;
                	id = (packet[17] & 0xff) << 24
                            | (packet[18] & 0xff) << 16 | (packet[19] & 0xff) << 8
                            | packet[20] & 0xff;
                    for (int i = 0; i < GameController.systemIcons.length; i++) {
                        if (GameController.systemIcons[i].nodeId == id) {
                            len = 0;
                            break;
                        }
                    }
                }
                // Types excluded by canBuffered are never recorded and cannot be replayed. If they
                // are not written below, they are not sent at all.
                if (canBuffered(type)) {
                	System.out.println(StringEncryptor.getInstance().decode("NTQDRVNBGgoACEkcAF8RBB0c"));
                	// The entry records the current PacketWriter.sequence and lastSeq. State 2
                	// marks it as held for the replay in run(); state 0 means not held.
                	QueuedPacket pendingPacket = new QueuedPacket(type, PacketWriter.sequence, GameController.lastSeq, len != 0 ? 2 : 0);
                    pendingPacket.setData(packet);
                    GameController.pendingPackets.addElement(pendingPacket);
                }               
                // While waitingForReply is set nothing is written here, and a non-held packet
                // queued during that time keeps state 0.
                if (!GameController.waitingForReply && len == 0) {
                	System.out.println(StringEncryptor.getInstance().decode("NTQDRVBBGgoACEkcAF8RBB0c"));
                    output.write(packet);
                    output.flush();
                }

            } catch (Exception ex) {
            	// Failures are only printed with the exception message. The caller is never told,
            	// and a packet already queued stays queued.
            	System.out.println((new StringBuilder(
                        StringEncryptor.getInstance().decode(
                                "NTQDRSEgPSwmTBoLC0pEEwsZFwQaWg==")))
                        .append(ex.getMessage())
                        .toString());
            }
        }
    }

	
	public void sendRollLuckyCircle() {
		sendRequestMessage(PacketBuilder.createMRollLuckyCircleReq());
	}
	public void sendRollLuckyCircleEx() {
		sendRequestMessage(PacketBuilder.createMRollLuckyCircleExReq());
	}
	public void sendRubyToCoinReq(int money) {
		sendRequestMessage(PacketBuilder.createMRubyToCoinReq(money));
	}
	public void sendSearchGPSPlayerReq(String name, int gameId, int minBalance, int request,int lat, int minMinutes,boolean minMaxMoney, String channel, String voucher) {
		// gameId, minBalance, request and minMinutes each become one byte and minMaxMoney a 1 or 0
		// byte, while lat stays a full int.
		sendRequestMessage(PacketBuilder.createMSearchGPSPlayerReq(name, (byte) gameId, (byte) minBalance, (byte) request, lat, (byte)minMinutes,(byte) (minMaxMoney ? 1 : 0), channel, voucher));
	}
	public void sendSearchPlayer(String name, int gameid, int balance, int active_token, int guest_count, int search_type, boolean re_request) {
		sendRequestMessage(PacketBuilder.createMSearchPlayerReq(name, (byte) gameid, (byte) balance, (byte) active_token, guest_count, (byte) search_type, (byte) (re_request ? 1 : 0)));
	}
	void sendSetPhotoAsAvatarReq(int nodeId) {
		sendRequestMessage(PacketBuilder.createSetPhotoAsAvatarReq(nodeId));
	}
	/**
	 * The arguments reach the builder in a different order from this method's parameters: skill
	 * goes second, status last, and maxRepeat after counter. alias_name, result, win and lose are
	 * narrowed to bytes.
	 */
	public void sendSetUserInfo(String nick, String status, int alias_name, String maxRepeat, String exp, int result, int win, int lose, String counter, String bonus, String vocation, String skill) {
		sendRequestMessage(PacketBuilder.createMUpdateUserInfoReq(nick, skill, (byte) alias_name, exp, (byte) result, (byte) win, (byte) lose,
				counter, maxRepeat, bonus, vocation, status));
	}
	public void sendSetUserPassword(String reload) {
		sendRequestMessage(PacketBuilder.createMUpdateUserPasswordReq(reload));
	}
	public void sendShopHelpTopupReq(byte gameId, short type) {
		sendRequestMessage(PacketBuilder.createMShopHelpTopupReq(gameId, type));
	}
	public void sendSignAccountWithFacebookRsp(String nick, String status) {
		sendRequestMessage(PacketBuilder.createSignAccountWithFacebookRsp(nick, status));
	}
	public void sendStopInviteNext() {
		sendRequestMessage(PacketBuilder.createMStopInviteNextReq());
	}
	
	public void sendTaiXiuHis(int type, int boardId) {
		sendRequestMessage(PacketBuilder.createMTaiXiuHisReq((short)type, boardId));
	}
	
	public void sendTaiXiuMiniBet(int type, int boardId, int result) {
		// type is narrowed to a short and boardId to a byte, while result stays a full int.
		sendRequestMessage(PacketBuilder.createMTaiXiuBetReq((short)type, (byte)boardId, result));
	}
	
	public void sendTaiXiuMiniHelp() {
		sendRequestMessage(PacketBuilder.createMTaiXiuHelpReq());
	}
	public void sendTaiXiuMiniQuit() {
		sendRequestMessage(PacketBuilder.createMTaiXiuQuitReq());
	}
	public void sendTaiXiuMiniSoicau(int type) {
		sendRequestMessage(PacketBuilder.createMTaiXiuSoicauReq((short)type));
	}
	public void sendTaiXiuMiniTable(int money) {
		sendRequestMessage(PacketBuilder.createMTaiXiuTableReq((short)money));
	}
	
	public void sendTaiXiuTopPlayer(int type) {
		sendRequestMessage(PacketBuilder.createMTaiXiuTopPlayerReq((short)type));
	}
	/**
	 * Like sendInit, this restarts outgoing and incoming numbering before the request is sent.
	 */
	public void sendTermOfUseReq() {
		PacketWriter.sequence = 0;
        GameController.lastSeq = -1;
		sendRequestMessage(PacketBuilder.createMTermOfUseReq());
	}
	
	public void sendTopPlayerListNewReq(int nodeId, int tableid) {
		sendRequestMessage(PacketBuilder.createMTopPlayerListNewReq((byte) nodeId, (short) tableid));
	}
	public void sendTopupSMS(String serial, String pin, String blogId) {
		sendRequestMessage(PacketBuilder.createMTopupSMS(serial, pin, blogId));
	}
	public void sendTransferBalance(int userId, int balance) {
		sendRequestMessage(PacketBuilder.createMTransferBalanceReq(userId, balance));
	}
	public void sendTurnBackAcceptCnf(boolean status) {
		sendRequestMessage(PacketBuilder.createMTurnBackAcceptCnf((byte) (status ? 1 : 0)));
	}
	public void sendTurnBackMainMenu() {
		sendRequestMessage(PacketBuilder.createMTurnBackMainMenuReq());
	}
	public void sendTurnBackReq() {
		sendRequestMessage(PacketBuilder.createMTurnBackReq());
	}
	public void sendTurnPos(int boardId, byte[] boardString, int turnId) {
		sendRequestMessage(PacketBuilder.createMTurnPosReq((byte) boardId, boardString, turnId));
	}
	
	public void sendTurnPosReceivedConfirm(int nodeId) {
		sendRequestMessage(PacketBuilder.createMCreateTurnPosReceivedConfirm(nodeId));
	}
	
	void sendUniversalMsgReq(short type, int userId, byte[] result) {
		sendRequestMessage(PacketBuilder.createUniversalMsgReq(type, userId, result));
	}
	/**
	 * Sends the same fixed version value 71 that sendInit includes.
	 */
	public void sendUpdateVersion() {
        byte deviceVersion = (byte) 71;
        sendRequestMessage(PacketBuilder.createMUpdateVersionReq(deviceVersion));
    }
    
	public void sendUserLikeReq(int userId, byte status) {
		sendRequestMessage(PacketBuilder.createMUserLikeReq(userId, status));
	}
	/**
	 * status, G and B become 1 or 0 bytes, while R is passed unchanged as an int.
	 */
	public void sendUserSettings(boolean status, int R, boolean G, boolean B) {
		sendRequestMessage(PacketBuilder.createMChangeSettingsReq((byte) (status ? 1 : 0), R, (byte) (G ? 1 : 0), (byte) (B ? 1 : 0)));
	}
	public void sendViewBoard(int gameId, byte tableId) {
		BoardScreen
                .getBoardScreen(tableId);
		sendRequestMessage(PacketBuilder.createMViewBoardReq(gameId, tableId));
	}
	public void setPlayerFreeReq() {
		sendRequestMessage(PacketBuilder.createMSetPlayerFreeReq());
	}
	/**
	 * Clearing connected before closing keeps the reader thread from retrying when its blocked
	 * read fails. closing is cleared here and then set again inside closeConnection(-1), so no
	 * error alert is raised either.
	 */
	public void stop() {
        connected = false;
        closing = false;
        closeConnection(-1);
    }
}
