package big.io.stream;

import app.game.group.BetPanel;
import app.game.group.BlogFeedPage;
import app.game.group.CommentTabPanel;
import app.game.group.CreateBoardPanel;
import app.game.group.EncodedStrings;
import app.game.group.FreeXuLayer;
import app.game.group.GameController;
import app.game.group.GameListItem;
import app.game.group.GameShopPanel;
import app.game.group.GameUtils;
import app.game.group.GiftCodeScreen;
import app.game.group.GroupContactCell;
import app.game.group.GroupMemberCell;
import app.game.group.GroupMemberListScene;
import app.game.group.GroupOffer;
import app.game.group.GroupRankCell;
import app.game.group.GroupScreen2;
import app.game.group.GroupScreen;
import app.game.group.LobbyScreen;
import app.game.group.LocalAccountDialog;
import app.game.group.LuckyCirclePopup;
import app.game.group.MemberListItem;
import app.game.group.MoneyItem;
import app.game.group.NotifyBox2;
import app.game.group.NumberedTile;
import app.game.group.PlayerListScreen;
import app.game.group.PlayerRow2;
import app.game.group.RankRow;
import app.game.group.RankingScreen;
import app.game.group.ScoreRow;
import app.game.group.SeatMenuItem;
import app.game.group.SelectableTile;
import app.game.group.ServerConnection;
import app.game.group.ShopPanel;
import app.game.group.SplitToggleItem;
import app.game.group.TopupItem;
import app.game.group.WaitingBox;
import app.game.view.BoardScreen;
import app.game.view.PlayerView;
import app.group.GroupBlogPage;
import app.group.GroupCreatePanel;
import app.group.MemberCell;
import app.group.MemberListScreen;
import app.group.RewardCard;
import app.group.data.EventItem;
import app.group.data.HotEventData;
import app.ui.ListItem3;
import app.ui.ListItem4;
import app.ui.PopupDialog;
import big.game.group.MiniGameScreen;
import big.io.net.stream.packet.SystemIcon;
import big.io.stream.packet.ChannelInfo;
import big.io.stream.packet.GiftInfo;
import big.io.stream.packet.RequestInfo;
import big.io.stream.packet.RoomInfo;
import big.io.stream.packet.ServerInfo;
import big.io.stream.packet.TaskData;
import big.io.stream.packet.UserInfo;
import blog.AlbumItem;
import blog.AlbumPage;
import blog.AlbumScreen;
import blog.AuthorCard;
import blog.AuthorMessageCell;
import blog.BlogCommentPage;
import blog.BlogMenuScreen;
import blog.FeedItemCell;
import blog.FriendCard;
import blog.MenuActions;
import blog.MessageItem;
import blog.MessageListPage;
import blog.NewsScreen;
import blog.NotificationCell;
import blog.NotificationPanel;
import blog.PlayerListPage;
import blog.RequestPagerScreen;
import blog.UserProfileScreen;
import codec.StringEncryptor;
import config.BetLevel;
import org.cocos2d.nodes.CCNode;
import reward.RewardItemCell;
import reward.TaskPanel;

import java.io.IOException;
import java.util.Vector;

/**
 * Parses each server reply that ServerConnection dispatches; one static handler per reply code.
 */
public class ServerMessageHandler {

    /**
     * 4097: byte type (the NotifyBox2 type: 2 is the error box that goes back to login), utf text.
     */
    public static void onSMessage(PacketReader reader) throws IOException {
        byte type = reader.readByte();
        String text = reader.readUTF();
        if (type == 2) {
            GameController.errorAlert(text);
        } else {
            GameController.showCNotifyMessage(type, text, GameController.currentScreen);
        }
    }

    /**
     * 4098: int userId, utf name, long money, int flags. The login succeeded: the account is stored
     * for the next start, and in the saved-account list (name, the password if remembered, the
     * type: 0 name and password, 1 free account, 2 Facebook), and the hub is shown.
     */
    public static void onSUserInfo(PacketReader reader) throws IOException {
        GameController.userData.userId = reader.readInt();
        GameController.myInfo.userId = GameController.userData.userId;
        GameController.myInfo.userName = reader.readUTF();
        GameController.userData.money = GameController.balanceValue = GameController.myInfo.balance = reader.readLong();
        GameController.userData.flags = reader.readInt();
        GameController.isConnected = true;
        GameController.myInfo.savedPassword = GameController.userData.savePassword ? GameController.userData.password : "";
        GameController.myInfo.isLoggedIn = true;
        GameController.saveUserDataStore();
        UserInfo saved = new UserInfo();
        saved.userName = GameController.userData.userName;
        saved.password = GameController.myInfo.savedPassword;
        saved.loginType = GameController.userData.isFacebookLogin ? 2 : GameController.userData.isFreeAccount ? 1 : 0;
        GameController.saveAccount(new UserInfo[] { saved });
        GameController.setScreen(GroupScreen.getInstance(), 0);
    }

    /** 4099: short n, n × (short id, utf title, utf body); the news are stored and the first one is shown. */
    public static void onSNews(PacketReader reader) throws IOException {
        RequestInfo[] news = new RequestInfo[reader.readShort()];
        for (int i = 0; i < news.length; i++) {
            news[i] = new RequestInfo();
            news[i].requestType = reader.readShort();
            news[i].requestKey = reader.readUTF();
            news[i].requestValue = reader.readUTF();
        }
        GameController.saveNews(news);
        if (news.length > 0) {
            GameController.showCNotifyMessage(-1, news[0].requestValue, GameController.currentScreen);
        }
    }

    /**
     * 4100: byte n, n &times; (int roomId, byte roomType, utf name). Shows the game's lobby.
     */
    public static void onSRoomListRsp(PacketReader reader) throws IOException {
        LobbyScreen lobby = LobbyScreen.getInstance();
        lobby.setRoomList(readRooms(reader), new Vector(), new Vector());
        GameController.setScreen(lobby, 0);
    }

    /**
     * 4102: short nCard, nCard × (short type, utf name, utf host, utf token, short port);
     * short nSms, nSms × (int id, int money, utf msisdn); short nItem, nItem × (int kind, utf name, utf message,
     * int price, int gold, byte bit); short nRate, nRate × (int style, int rank, long time). The top-up list holds the
     * card channels (type 1, the channel as user data), then the SMS numbers (type 0); the SMS list the SMS numbers.
     */
    public static void onSShopListRsp(PacketReader reader) throws IOException {
        Vector topups = new Vector();
        ChannelInfo[] channels = new ChannelInfo[reader.readShort()];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new ChannelInfo();
            channels[i].channelType = reader.readShort();
            channels[i].channelName = reader.readUTF();
            channels[i].channelHost = reader.readUTF();
            channels[i].channelToken = reader.readUTF();
            channels[i].channelPort = reader.readShort();
            TopupItem card = new TopupItem(i, 1, channels[i].channelName);
            card.setUserData(channels[i]);
            topups.add(card);
        }
        Vector sms = new Vector();
        for (int i = reader.readShort(); i > 0; i--) {
            int id = reader.readInt();
            int money = reader.readInt();
            String msisdn = reader.readUTF();
            topups.add(new TopupItem(id, 0, money, msisdn));
            sms.add(new TopupItem(id, 0, money, msisdn));
        }
        ListItem3[] items = new ListItem3[reader.readShort()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new GroupMemberCell(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readInt(), reader.readByte());
        }
        GroupRankCell[] rates = new GroupRankCell[reader.readShort()];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = new GroupRankCell(reader.readInt(), reader.readInt(), reader.readLong());
        }
        ShopPanel.getInstance().setShopData(topups, sms, items, channels, rates);
        showPanel(ShopPanel.getInstance());
    }

    /** Shows a panel in a popup on the root layer, unless it is shown there already. */
    private static void showPanel(CCNode panel) {
        if (panel.getParent() == null || panel.getParent().getParent() != GameController.rootLayer) {
            PopupDialog popup = new PopupDialog();
            popup.setPanel(panel);
            popup.showPopup(GameController.rootLayer);
        }
    }

    /**
     * 4104: int inviterId, byte gameId, utf message.
     */
    public static void onSInvitePlayReq(PacketReader reader) throws IOException {
        int inviterId = reader.readInt();
        int gameId = reader.readByte();
        NotifyBox2 box = GameController.showCNotifyMessage(4, reader.readUTF(), GameController.currentScreen);
        if (box != null) {
            box.setData(new Object[] { inviterId, gameId });
        }
    }

    /**
     * 4105: the layout of 28707.
     */
    public static void onSTableListRsp(PacketReader reader) throws IOException {
        onSTableList1MoneyRsp(reader);
    }

    /** 4106: int playerId */
    public static void onSOpponentReadyInform(PacketReader reader) throws IOException {
        BoardScreen.getCurrentBoard().onOpponentReady(reader.readInt());
    }

    /** 4107: int playerId, utf text */
    public static void onSChatOnboardInform(PacketReader reader) throws IOException {
        int playerId = reader.readInt();
        BoardScreen.getCurrentBoard().addChatMessage(playerId, reader.readUTF());
    }

    /** 4108: int exitedId, int newHostId, int n + n boardData (BaCay: int dealerId) */
    public static void onSOpponentExitPlayInform(PacketReader reader) throws IOException {
        int exitedId = reader.readInt();
        int hostId = reader.readInt();
        BoardScreen.getCurrentBoard().onOpponentExitBoard(exitedId, hostId, readBoardData(reader));
    }

    /**
     * 4109: byte ok, utf message; a refusal is shown, a new table's board info follows an ok.
     */
    public static void onSCreateTableRsp(PacketReader reader) throws IOException {
        byte ok = reader.readByte();
        String message = reader.readUTF();
        if (ok == 0) {
            GameController.showCNotifyMessage(-1, message, GameController.currentScreen);
        }
    }

    /**
     * 4110: int userId, utf name, utf intro, int likeStatus, int avatarId, int level, int age, int countryId, int coins,
     * int likes, utf bgUrl, int avatarId2, int pageViews, int blogCount, utf phone, utf status, utf other, utf info,
     * int wins, int losses, int follows, int displayFlags, long balance
     */
    public static void onSUserDataRsp(PacketReader reader) throws IOException {
        big.game.group.LobbyTabs.getInstance().setUserData(reader.readInt(), reader.readUTF(), reader.readUTF(),
                reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt(),
                reader.readInt(), reader.readUTF(), reader.readInt(), reader.readInt(), reader.readInt(), reader.readUTF(),
                reader.readUTF(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readInt(), reader.readInt(),
                reader.readInt(), reader.readLong());
    }


    /** 4111: short n, n × (int gameId, int newGame, int count, byte last) */
    public static void onSUserRateRsp(PacketReader reader) throws IOException {
        GameListItem[] rates = new GameListItem[reader.readShort()];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = new GameListItem(reader.readInt(), reader.readInt(), reader.readInt(), reader.readByte());
        }
        big.game.group.LobbyTabs.getInstance().setUserRates(rates);
    }


    public static void onSUserGiftRsp(PacketReader reader) throws IOException {
    }

    public static void onSUserAvatarRsp(PacketReader reader) throws IOException {
    }

    /**
     * 4114: the layout of 28708.
     */
    public static void onSBetList(PacketReader reader) throws IOException {
        onSGetBetList1MoneyRsp(reader);
    }

    /** 4116: int senderId, utf senderName, utf text: a private message (box 7 answers it). */
    public static void onSChat(PacketReader reader) throws IOException {
        int senderId = reader.readInt();
        String name = reader.readUTF();
        NotifyBox2 box = GameController.showCNotifyMessage(7, reader.readUTF(), GameController.currentScreen);
        if (box != null) {
            box.setData(new Object[] { Integer.valueOf(senderId), name });
        }
    }

    /** 4119: empty; the profile read so far is shown in its popup */
    public static void onSUserDataEndRsp(PacketReader reader) throws IOException {
        big.game.group.LobbyTabs.getInstance().setUserDataFinish();
    }


    /**
     * 4120: byte winnerIndex, int n + n info (BaCay: int dealerId), byte count, count × (int playerId, byte
     * winOrderState (BaCay: 1 won, 0 lost against the dealer), long chips, int n + n avatarData (BaCay: byte
     * points (-1 none), 3 card codes)). The chips are the balance after the round; their change from the seat's
     * balance is the round's money change (timeStamp).
     */
    public static void onSEndGameInform(PacketReader reader) throws IOException {
        BoardScreen board = BoardScreen.getCurrentBoard();
        byte winner = reader.readByte();
        byte[] info = readBoardData(reader);
        for (int i = reader.readByte(); i > 0; i--) {
            PlayerView player = board.getGamePlayerById(reader.readInt());
            byte order = reader.readByte();
            long chips = reader.readLong();
            byte[] data = readBoardData(reader);
            if (player != null) {
                player.winOrderState = order;
                player.timeStamp = chips - player.chips;
                player.chips = chips;
                player.chipsText = "" + GameUtils.getDisplayAmountOnGame(chips, '.');
                player.avatarData = data;
            }
        }
        board.setEndGameData(winner, info);
        board.onEndGame();
    }

    /**
     * 4121: int playerId, int state, int n + n data, int time. BaCay states: 1 bet (data = int amount), 2 cards
     * turned (3 card codes), 8 deal (the receiver's 3 card codes); bit 4 puts the board to waiting.
     */
    public static void onSOpponentTurnPosInform(PacketReader reader) throws IOException {
        int playerId = reader.readInt();
        int state = reader.readInt();
        byte[] data = readBoardData(reader);
        BoardScreen.getCurrentBoard().onOpponentTurnPos(playerId, state, data, reader.readInt());
    }

    /** 4122: as 4131 (the board with the bot). */
    public static void onSCreateBoardWithBotRsp(PacketReader reader) throws IOException {
        onSBoardInfo(reader);
    }

    /** 4123: empty; the board is left (56), back to the game hub. */
    public static void onSExitPlayWithBotRsp(PacketReader reader) throws IOException {
        GameController.setScreen(GroupScreen.getInstance(), 2);
    }

    /**
     * 4124: utf message; the connection is closed and the message shown in the error box.
     */
    public static void onSDisconnectReq(PacketReader reader) throws IOException {
        String message = reader.readUTF();
        GameController.closeConnection();
        GameController.errorAlert(message);
    }

    /**
     * 4125: byte box (13: the others ask to end the game, yes answers with 39; 101: ask to end it, yes sends 38),
     * byte value (sent back with 39), utf text
     */
    public static void onSQueryEndGameInform(PacketReader reader) throws IOException {
        byte type = reader.readByte();
        byte value = reader.readByte();
        NotifyBox2 box = GameController.showCNotifyMessage(type, reader.readUTF(), BoardScreen.getCurrentBoard());
        if (box != null) {
            box.setData(new Object[] { Integer.valueOf(value) });
        }
    }

    /**
     * 4126: utf message, utf url, byte force (1: the app stops when the update is declined).
     */
    public static void onSNewVersionInform(PacketReader reader) throws IOException {
        NotifyBox2 box = GameController.showCNotifyMessage(14, reader.readUTF(), GameController.currentScreen);
        String url = reader.readUTF();
        int force = reader.readByte();
        if (box != null) {
            box.setData(new Object[] { url, force });
        }
    }

    /** 4127: utf phone, utf invitation text, utf prompt */
    public static void onSGetClientUrlInvitationRsp(PacketReader reader) throws IOException {
        String phone = reader.readUTF();
        String text = reader.readUTF();
        String prompt = reader.readUTF();
        NotifyBox2 box = GameController.showCNotifyMessage(35, prompt, GameController.currentScreen);
        if (box != null) {
            box.setData(new Object[]{phone, text});
        }
    }


    /** 4128: short n, n × (utf name, utf text); no chat-room screen in the tree takes it. */
    public static void onSRoomChatHistoryRsp(PacketReader reader) throws IOException {
        for (int i = reader.readShort(); i > 0; i--) {
            reader.readUTF();
            reader.readUTF();
        }
    }

    /** 4129: short n, n × (int roomId, utf name, short players); no chat-room screen in the tree takes it. */
    public static void onSRoomChatListRsp(PacketReader reader) throws IOException {
        for (int i = reader.readShort(); i > 0; i--) {
            reader.readInt();
            reader.readUTF();
            reader.readShort();
        }
    }

    /** 4130: int senderId, utf name, utf text; no chat-room screen in the tree takes it. */
    public static void onSChatRoomChat(PacketReader reader) throws IOException {
        reader.readInt();
        reader.readUTF();
        reader.readUTF();
    }

    /**
     * 4131: int table no., int bet, byte boardState (0 waiting, 1 playing), int n + n boardData, byte count,
     * count × player, the receiver first. Player: int id, utf "id-name", byte seatType, byte seatPos, long chips,
     * int photoId, byte timerSlot (the seat on the receiver's screen, 1 = the receiver's), byte host (1/0),
     * byte avatarIndex (0 seated, 1 ready, 2 playing, 3 done), int n + n avatarData. BaCay: boardData = int
     * dealerId, byte roundState; avatarData = int bet, byte isDealer (1/0), 3 card codes (rank*4+suit, 100 face
     * down), or empty.
     */
    public static void onSBoardInfo(PacketReader reader) throws IOException {
        BoardScreen board = BoardScreen.getCurrentBoard();
        board.roundNumber = reader.readInt();
        BoardScreen.currentBet = reader.readInt();
        GameController.tableBet = BoardScreen.currentBet;
        byte state = reader.readByte();
        board.setBoardData(state, readBoardData(reader));
        Vector players = new Vector();
        for (int i = reader.readByte(); i > 0; i--) {
            players.addElement(readBoardPlayer(board, reader));
        }
        board.setPlayerList(players);
        GameController.setScreen(board, 0);
        board.onParseData(false);
        board.onBoardInfo();
    }

    /** A player as 4131 writes it. */
    private static PlayerView readBoardPlayer(BoardScreen board, PacketReader reader) throws IOException {
        PlayerView player = board.initPlayer(reader.readInt(), reader.readUTF(), reader.readByte(), reader.readByte(),
                reader.readLong(), reader.readInt(), reader.readByte(), reader.readByte() == 1);
        player.avatarIndex = reader.readByte();
        player.avatarData = readBoardData(reader);
        return player;
    }

    /** int n + n bytes. */
    private static byte[] readBoardData(PacketReader reader) throws IOException {
        return reader.readBytes(reader.readInt());
    }

    /** 4132: a player as in 4131, then int n + n boardData (BaCay: int dealerId). */
    public static void onSNewPlayerJoinBoardInform(PacketReader reader) throws IOException {
        BoardScreen board = BoardScreen.getCurrentBoard();
        PlayerView player = readBoardPlayer(board, reader);
        board.onNewOpponentJoin(player, readBoardData(reader));
    }

    /**
     * 4133: int n + n boardData, byte count, count × (int playerId, int n + n avatarData), both as in 4131, for
     * every seated player; card codes the receiver may not see are 100. Then int playerId of who plays first (-1
     * when no one has the turn, as in Ba Cay and Mau Binh), set as the board's current player.
     */
    public static void onSStartGameInform(PacketReader reader) throws IOException {
        BoardScreen board = BoardScreen.getCurrentBoard();
        board.setBoardData(readBoardData(reader));
        for (int i = reader.readByte(); i > 0; i--) {
            PlayerView player = board.getGamePlayerById(reader.readInt());
            byte[] data = readBoardData(reader);
            if (player != null) {
                player.avatarData = data;
            }
        }
        board.onParseData(true);
        board.setCurrentPlay(reader.readInt());
        board.onStartPlay();
    }

    /** 4134: byte gameId, utf text (play the unfinished game on?); no screen in the tree asks it (the answer is 42). */
    public static void onSPlayOldGameReq(PacketReader reader) throws IOException {
        reader.readByte();
        reader.readUTF();
    }

    /** 4135: int playerId, utf text: that player asks to take a move back (box 18: yes / no answer with 44). */
    public static void onSTurnBackReq(PacketReader reader) throws IOException {
        int playerId = reader.readInt();
        NotifyBox2 box = GameController.showCNotifyMessage(18, reader.readUTF(), BoardScreen.getCurrentBoard());
        if (box != null) {
            box.setData(new Object[] { Integer.valueOf(playerId) });
        }
    }

    /** 4136: byte n, n × (int playerId, utf text), oldest first */
    public static void onSGameChatHistoryRsp(PacketReader reader) throws IOException {
        BoardScreen board = BoardScreen.getCurrentBoard();
        for (int i = reader.readByte(); i > 0; i--) {
            int playerId = reader.readInt();
            board.addChatMessage(playerId, reader.readUTF());
        }
    }

    /** 4137: int playerId, utf text (a board message, muted by menu item 9) */
    public static void onSMessageOnBoard(PacketReader reader) throws IOException {
        int playerId = reader.readInt();
        BoardScreen.getCurrentBoard().addBoardMessage(playerId, reader.readUTF());
    }

    /** 4138: byte n, n × (utf title, utf text): the rule pages, one tab each. */
    public static void onSGameRuleRsp(PacketReader reader) throws IOException {
        String[] titles = new String[reader.readByte()];
        String[] texts = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = reader.readUTF();
            texts[i] = reader.readUTF();
        }
        CommentTabPanel panel = CommentTabPanel.getInstance();
        panel.setText(titles.length, titles, texts);
        GameController.setScreen(panel, 0);
    }

    /** 4139: int playerId, byte accepted (1/0) */
    public static void onSTurnBackAcceptRsp(PacketReader reader) throws IOException {
        int playerId = reader.readInt();
        BoardScreen.getCurrentBoard().onOpponentTurnBackAccepted(playerId, reader.readByte());
    }

    /**
     * 4142: int owner, utf title, int pageCount, int page, byte viewOrder, byte viewPermission, byte postPermission,
     * short n, n × (int id, int authorId, int wallOwnerId, utf author, utf text, int photoId, short comments,
     * short likes, int avatarId, utf time, int albumId (-1 none), byte relation)
     */
    public static void onSListFeedsRsp(PacketReader reader) throws IOException {
        int owner = reader.readInt();
        String title = reader.readUTF();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        byte viewOrder = reader.readByte();
        byte viewPermission = reader.readByte();
        byte postPermission = reader.readByte();
        blog.CommentCard[] feeds = new blog.CommentCard[reader.readShort()];
        for (int i = 0; i < feeds.length; i++) {
            feeds[i] = new blog.CommentCard(reader.readInt(), reader.readInt(), reader.readInt(), reader.readUTF(),
                    reader.readUTF(), reader.readInt(), reader.readShort(), reader.readShort(), reader.readInt(),
                    reader.readUTF(), reader.readInt(), reader.readByte());
        }
        BlogFeedPage.getInstance().setFeedList(owner, title, pageCount, page, feeds, viewOrder, viewPermission, postPermission);
        showPage(BlogFeedPage.getInstance());
    }


    /**
     * 4143: int nodeId, byte type, short w, short h, int length, image bytes (fixed by PhotoCache). The whole
     * body is kept, as the cache decodes from offset 13; the nodes waiting for it find it on their next draw.
     */
    public static void onSPhotoRsp(PacketReader reader, byte[] packet) throws IOException {
        blog.PhotoCache.getInstance().updateCacheItem(reader.readInt(), reader.readByte(), reader.readShort(),
                reader.readShort(), packet);
    }

    /** 4144: int objectId, int pageCount, int page, byte type, short n, n × (int id, int authorId, utf author, utf text, int likes, int avatarId, byte relation) */
    public static void onSListCommentsRsp(PacketReader reader) throws IOException {
        int objectId = reader.readInt();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        byte type = reader.readByte();
        Vector comments = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            comments.add(new AuthorCard(reader.readInt(), reader.readInt(), reader.readUTF(), reader.readUTF(),
                    reader.readInt(), reader.readInt(), reader.readByte()));
        }
        BlogCommentPage.getInstance().setCommentList(objectId, pageCount, page, comments, type);
        showPage(BlogCommentPage.getInstance());
    }


    /**
     * 4145: empty; answered with 66.
     */
    public static void onSPingReq(PacketReader reader) throws IOException {
        GameController.connection.sendPingRsp();
    }

    /** 4146: int userId, utf name, int photoId, utf imageUrl, byte level, utf message */
    public static void onSBlogGetUserProfileRsp(PacketReader reader) throws IOException {
        UserProfileScreen.getInstance().SetUserProfile(reader.readInt(), reader.readUTF(), reader.readInt(),
                reader.readUTF(), reader.readByte(), reader.readUTF());
        showPage(UserProfileScreen.getInstance());
    }


    /** 4147: short newMessages, short newRequests, short newNotifications */
    public static void onSBlogMainmenuRsp(PacketReader reader) throws IOException {
        BlogMenuScreen.getInstance().setMainmenuParams(reader.readShort(), reader.readShort(), reader.readShort());
    }


    /** 4148: int owner, utf ownerName, int pageCount, int page, short n, n × (int id, utf name, int photoId, byte relation, byte level, byte status) */
    public static void onSBlogGetListFriendRsp(PacketReader reader) throws IOException {
        int owner = reader.readInt();
        String ownerName = reader.readUTF();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        Vector friends = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            friends.add(new FriendCard(reader.readInt(), reader.readUTF(), reader.readInt(), reader.readByte(),
                    reader.readByte(), reader.readByte()));
        }
        blog.LobbyTabs.getInstance().setFriendList(owner, ownerName, friends, pageCount, page);
        showPage(blog.LobbyTabs.getInstance());
    }


    /** 4149: int pageCount, int page, short n, n × (int fromId, int requestId, utf name, int photoId) */
    public static void onSBlogGetListRequestRsp(PacketReader reader) throws IOException {
        int pageCount = reader.readInt();
        int page = reader.readInt();
        Vector requests = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            requests.add(new AuthorMessageCell(reader.readInt(), reader.readInt(), reader.readUTF(), reader.readInt()));
        }
        RequestPagerScreen.getInstance().setRequestList(requests.size(), requests, pageCount, page);
        showPage(RequestPagerScreen.getInstance());
    }


    /** 4150: int ownerId, int albumId, utf title, short n, n × int photoId */
    public static void onSBlogGetListAlbumPhotoRsp(PacketReader reader) throws IOException {
        int ownerId = reader.readInt();
        int albumId = reader.readInt();
        String title = reader.readUTF();
        int[] photos = new int[reader.readShort()];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = reader.readInt();
        }
        AlbumScreen.getInstance().setAlbum(ownerId, albumId, title, photos, photos.length);
        showPage(AlbumScreen.getInstance());
    }


    /** 4151: int ownerId (-2 every album), int pageCount, int page, short n, n × (int id, utf title, short photoCount, int coverPhotoId, byte permission) */
    public static void onSBlogGetListAlbumRsp(PacketReader reader) throws IOException {
        int ownerId = reader.readInt();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        Vector albums = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            albums.add(new AlbumItem(reader.readInt(), reader.readUTF(), reader.readShort(), reader.readInt(), reader.readByte()));
        }
        AlbumPage.getInstance().setAlbumList(ownerId, albums, pageCount, page);
        showPage(AlbumPage.getInstance());
    }


    /** 4152: short newCount, int pageCount, int page, byte sendPermission, short n, n × (int id, int authorId, utf author, utf subject, int photoId, utf date, byte read) */
    public static void onSBlogGetListMessageRsp(PacketReader reader) throws IOException {
        short newCount = reader.readShort();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        byte sendPermission = reader.readByte();
        Vector messages = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            messages.add(new MessageItem(reader.readInt(), reader.readInt(), reader.readUTF(), reader.readUTF(),
                    reader.readInt(), reader.readUTF(), reader.readByte()));
        }
        MessageListPage.getInstance().setMessageList(messages, newCount, pageCount, page, sendPermission);
        showPage(MessageListPage.getInstance());
    }


    /** 4153: int messageId, utf author, utf subject, utf body */
    public static void onSBlogGetMessageRsp(PacketReader reader) throws IOException {
        reader.readInt();
        String author = reader.readUTF();
        String subject = reader.readUTF();
        String body = reader.readUTF();
        GameController.showCNotifyMessage(-1, author + ": " + subject + "\n" + body, GameController.currentScreen);
    }


    /**
     * 4154: byte ok. The session goes on: the requests still unacked are sent again on the new
     * connection; a refusal shows the connection error.
     */
    public static void onSReconnectRsp(ServerConnection connection, PacketReader reader) throws IOException {
        if (reader.readByte() == 1) {
            for (int i = 0; i < GameController.pendingPackets.size(); i++) {
                connection.sendData(((QueuedPacket) GameController.pendingPackets.elementAt(i)).getData());
            }
        } else {
            GameController.isConnected = false;
            GameController.errorAlert(EncodedStrings.connectionErrorText);
        }
    }

    /**
     * 4155: empty; its ack already reset the ping and connect timers.
     */
    public static void onSPingRsp(PacketReader reader) throws IOException {
    }

    /**
     * 4156: short key (password XOR and check key), int sessionId, byte n, n &times; (byte level, int amount)
     * the bet levels, byte m, m &times; (int nodeId, byte type) the system icons. A fresh connection then sends
     * the request the waiting box holds (the login init); on a reconnect the old key, session and lists stay.
     */
    public static void onSValidationCode(ServerConnection connection, PacketReader reader) throws IOException {
        short key = reader.readShort();
        int sessionId = reader.readInt();
        if (!GameController.isConnected) {
            GameController.validationKey = key;
            GameController.sessionId = sessionId;
            GameController.betLevels = new BetLevel[reader.readByte()];
            for (int i = 0; i < GameController.betLevels.length; i++) {
                GameController.betLevels[i] = new BetLevel();
                GameController.betLevels[i].level = reader.readByte();
                GameController.betLevels[i].amount = reader.readInt();
            }
            GameController.systemIcons = new SystemIcon[reader.readByte()];
            for (int i = 0; i < GameController.systemIcons.length; i++) {
                GameController.systemIcons[i] = new SystemIcon();
                GameController.systemIcons[i].nodeId = reader.readInt();
                GameController.systemIcons[i].type = reader.readByte();
            }
            WaitingBox.getInstance().onActivate();
        }
    }

    /** 4157: int bet (the table's new bet) */
    public static void onSChangeBetRsp(PacketReader reader) throws IOException {
        BoardScreen.getCurrentBoard().changeBet(reader.readInt());
    }

    /** 4158: int bytes of the upload received so far */
    public static void onSNotifyUploadingProgress(PacketReader reader) throws IOException {
        app.game.group.FileUploadManager.getInstance().setTotalFileLength(reader.readInt());
    }

    /** 4159: short n, n × (utf name, int count): the categories of the shop's gifts or avatars (91 asks). */
    public static void onSShopCategoryRsp(PacketReader reader) throws IOException {
        app.group.data.NamedCount[] categories = new app.group.data.NamedCount[reader.readShort()];
        for (int i = 0; i < categories.length; i++) {
            categories[i] = new app.group.data.NamedCount();
            categories[i].text = reader.readUTF();
            categories[i].count = reader.readInt();
        }
        ShopPanel.getInstance().showAvatarCategory(categories);
    }

    /** 4160: short n, n × (int id, utf name, utf icon, short count): the gifts on sale (91 with 1). */
    public static void onSShopGiftRsp(PacketReader reader) throws IOException {
        ShopPanel.getInstance().setShopGiftData(readShopItems(reader));
    }

    /** 4161: the layout of 4160: the avatars on sale (91 with 2). */
    public static void onSShopAvatarRsp(PacketReader reader) throws IOException {
        ShopPanel.getInstance().setShopAvatarData(readShopItems(reader));
    }

    /** short n, n × (int id, utf name, utf icon, short count); 4180 writes its servers so too. */
    private static Vector readShopItems(PacketReader reader) throws IOException {
        Vector items = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            GiftInfo item = new GiftInfo();
            item.giftId = reader.readInt();
            item.giftName = reader.readUTF();
            item.giftIcon = reader.readUTF();
            item.giftCount = reader.readShort();
            items.add(item);
        }
        return items;
    }

    /**
     * 4162: int rights (the bits the screens read as permissionFlags/permissions: 1 photos, 4 albums, 0x4000 groups).
     */
    public static void onSUserRights(PacketReader reader) throws IOException {
        GameController.userData.rights = GameController.userData.permissionFlags = GameController.userData.permissions = reader.readInt();
    }

    /**
     * 4163: utf message.
     */
    public static void onSUserValidateRsp(PacketReader reader) throws IOException {
        GameController.showCNotifyMessage(-1, reader.readUTF(), GameController.currentScreen);
    }

    /** 4164: short newCount, int pageCount, int page, short n, n × (utf text, int objectId, byte type, byte nodeType, int authorId, byte status (0 new), utf badge) */
    public static void onSBlogGetListNotificationRsp(PacketReader reader) throws IOException {
        short newCount = reader.readShort();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        Vector notes = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            String text = reader.readUTF();
            int objectId = reader.readInt();
            byte type = reader.readByte();
            byte nodeType = reader.readByte();
            int authorId = reader.readInt();
            byte status = reader.readByte();
            notes.add(new NotificationCell(text, status == 0, objectId, type, nodeType, authorId, status, reader.readUTF()));
        }
        NotificationPanel.getInstance().setNotificationList(notes, newCount, pageCount, page);
        showPage(NotificationPanel.getInstance());
    }


    /** 4165: int groupId, utf name, utf slogan, int groupType, byte type, utf shortName; opens the group form to edit */
    public static void onSSendGroupInfoRsp(PacketReader reader) throws IOException {
        GroupCreatePanel panel = GroupCreatePanel.getInstance();
        panel.setGroupScreen(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readByte(), reader.readUTF());
        PopupDialog popup = new PopupDialog();
        popup.setPanel(panel);
        popup.setTitle(EncodedStrings.createGroupTitle);
        popup.showPopup(GameController.rootLayer);
    }


    /**
     * 4166: byte sortType, byte sortDirection, byte listMode, int pageCount, int page, short n, n × (int id, utf name,
     * utf slogan, int ownerId, int photoId, int level, int value, byte flag, utf shortName, utf ownerName,
     * byte joined, int members, int fund, int raised, short progress, short percent, int total)
     */
    public static void onSListGroupsRsp(PacketReader reader) throws IOException {
        byte sortType = reader.readByte();
        byte sortDirection = reader.readByte();
        byte listMode = reader.readByte();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        Vector groups = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            groups.add(new RewardCard(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readInt(),
                    reader.readInt(), reader.readInt(), reader.readInt(), reader.readByte(), reader.readUTF(),
                    reader.readUTF(), reader.readByte(), reader.readInt(), reader.readInt(), reader.readInt(),
                    reader.readShort(), reader.readShort(), reader.readInt()));
        }
        app.group.GroupScreen.getInstance().setGroupList(sortType, sortDirection, listMode, pageCount, page, groups);
        showPage(app.group.GroupScreen.getInstance());
    }


    /** 4168: int groupId, utf groupName, int ownerId, int pageCount, int page, byte status, short n, n × (int id, int authorId, utf author, utf text, short comments, short likes, int photoId, utf time) */
    public static void onSListGroupPostRsp(PacketReader reader) throws IOException {
        int groupId = reader.readInt();
        String groupName = reader.readUTF();
        int ownerId = reader.readInt();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        byte status = reader.readByte();
        Vector posts = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            posts.add(new app.group.CommentCard(reader.readInt(), reader.readInt(), reader.readUTF(), reader.readUTF(),
                    reader.readShort(), reader.readShort(), reader.readInt(), reader.readUTF()));
        }
        GroupBlogPage.getInstance().setPostList(groupId, groupName, ownerId, pageCount, page, posts, status);
        showPage(GroupBlogPage.getInstance());
    }


    /**
     * 4169: int leaderId, int groupId, utf groupName, byte flags, byte allowFlag, byte listMode, int pageCount, int page,
     * short n, n × (int id, utf name, int photoId, byte rank, int points, byte online, byte status)
     */
    public static void onSGroupGetListMemberdRsp(PacketReader reader) throws IOException {
        int leaderId = reader.readInt();
        int groupId = reader.readInt();
        String groupName = reader.readUTF();
        byte flags = reader.readByte();
        byte allowFlag = reader.readByte();
        byte listMode = reader.readByte();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        Vector members = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            members.add(new MemberCell(reader.readInt(), reader.readUTF(), reader.readInt(), reader.readByte(),
                    reader.readInt(), reader.readByte(), reader.readByte()));
        }
        MemberListScreen.getInstance().setMemberList(leaderId, groupId, groupName, flags, allowFlag, members, listMode, pageCount, page);
        showPage(MemberListScreen.getInstance());
    }


    /**
     * 4170: utf message.
     */
    public static void onSForgotPasswordRsp(PacketReader reader) throws IOException {
        GameController.showCNotifyMessage(-1, reader.readUTF(), GameController.currentScreen);
    }

    /** 4171: int questionId, utf question */
    public static void onSQuestionYesNoInform(PacketReader reader) throws IOException {
        int id = reader.readInt();
        GameController.showCNotifyMessage(49, reader.readUTF(), GameController.currentScreen).setData(new Object[] { id });
    }

    /** 4172: int questionId, utf question, short n, n × utf choice */
    public static void onSQuestionSelectInform(PacketReader reader) throws IOException {
        int id = reader.readInt();
        String question = reader.readUTF();
        Object[] data = new Object[2 + reader.readShort()];
        data[0] = id;
        data[1] = System.currentTimeMillis();
        for (int i = 2; i < data.length; i++) {
            data[i] = reader.readUTF();
        }
        GameController.showCNotifyMessage(50, question, GameController.currentScreen).setData(data);
    }

    /**
     * 4173: utf host, int port; the client logs in again there.
     */
    public static void onSChangeServerIP(PacketReader reader) throws IOException {
        GameController.serverAddress = reader.readUTF();
        GameController.serverPort = reader.readInt();
        GameController.closeConnection();
        GameController.c_request(null, 1, true, null);
    }

    /** 4174: as 28675. */
    public static void onSJoinLuckyCircleRsp(PacketReader reader) throws IOException {
        onSJoinLuckyCircleExRsp(reader);
    }

    /** 4175: as 28676. */
    public static void onSRollLuckyCircleRsp(PacketReader reader) throws IOException {
        onSRollLuckyCircleExRsp(reader);
    }

    /**
     * 4176: int screenCode, int pageCount, int page, byte keepSearch, utf options (";"-separated), utf title,
     * int extra, int category, byte kind, byte status, short n, n × (int id, byte badge, int photoId,
     * utf snippet, utf comment, int authorId, byte type (1 opens a sub-list))
     */
    public static void onSBlogGetListNewsRsp(PacketReader reader) throws IOException {
        int screenCode = reader.readInt();
        int pageCount = reader.readInt();
        int page = reader.readInt();
        byte keepSearch = reader.readByte();
        String options = reader.readUTF();
        String title = reader.readUTF();
        int extra = reader.readInt();
        int category = reader.readInt();
        byte kind = reader.readByte();
        byte status = reader.readByte();
        Vector items = new Vector();
        for (int n = reader.readShort(); n > 0; n--) {
            items.add(new FeedItemCell(reader.readInt(), reader.readByte(), reader.readInt(), reader.readUTF(),
                    reader.readUTF(), reader.readInt(), reader.readByte()));
        }
        NewsScreen.getInstance().setNewsList(screenCode, items, pageCount, page, keepSearch, options, title, extra, category, kind, status);
        showPage(NewsScreen.getInstance());
    }


    /** 4177: int value; no screen or holder in the tree takes it. */
    public static void onSSendIntRsp(PacketReader reader) throws IOException {
        reader.readInt();
    }

    /** 4180: short n, n × (int id, utf name, utf host, short port) */
    public static void onSGetServerListRsp(PacketReader reader) throws IOException {
        Vector list = readShopItems(reader);
        GiftInfo[] servers = new GiftInfo[list.size()];
        list.copyInto(servers);
        GroupScreen.getInstance().showServerList(servers);
    }

    /** 4181: short n, n × (short code, utf label) the rank kinds; then the first page of the overall ranking as 28712. */
    public static void onSTopRankingListRsp(PacketReader reader) throws IOException {
        ListItem4[] kinds = new ListItem4[reader.readShort()];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = new SplitToggleItem(reader.readShort(), reader.readUTF());
        }
        RankingScreen ranking = RankingScreen.getInstance();
        ranking.setTopRankingList(kinds);
        onSPlayerListRsp(reader);
    }

    /**
     * 7687: utf text, the lobby's running message.
     */
    public static void onSNofityRun(PacketReader reader) throws IOException {
        String text = reader.readUTF();
        if (LobbyScreen.messageText != null) {
            LobbyScreen.messageText.setText(text);
        }
    }

    /** 8192: utf message; the phone was taken, the box for its code opens. */
    public static void onSShowActivePhoneRsp(PacketReader reader) throws IOException {
        GameController.showActiveAccount(true, reader.readUTF(), GameController.currentScreen);
    }

    /** 8193: utf message; the code's answer. */
    public static void onSSendedPhoneRep(PacketReader reader) throws IOException {
        GameController.showCNotifyMessage(-1, reader.readUTF(), GameController.currentScreen);
    }

    /**
     * 8194: utf message.
     */
    public static void onSSendedChangePassRep(PacketReader reader) throws IOException {
        GameController.showCNotifyMessage(-1, reader.readUTF(), GameController.currentScreen);
    }

    /** 8195: short n, n × (int action, utf icon, utf title); action is what a tap on the row does (FreeXuLayer.onItemClick). */
    public static void onSActionMoneyBonusListRep(PacketReader reader) throws IOException {
        Vector rows = new Vector();
        for (int i = reader.readShort(); i > 0; i--) {
            rows.add(new RewardItemCell(reader.readInt(), reader.readUTF(), reader.readUTF(), "", 0));
        }
        FreeXuLayer.getInstance().setFreeXuList(rows);
        showPanel(FreeXuLayer.getInstance());
    }

    /**
     * 8196: byte shopTab, byte buyTab, byte floatingButton, byte hotEvent, byte mailButton, byte newKM; each 1 = on.
     * shopTab and buyTab are the gift-code screen's agent and buy tabs (agentTabOn, buyTabOn), floatingButton the lobby's
     * floating button (floatingButtonOn), hotEvent the lobby's hot-event banner (hotEventOn), mailButton its mail button
     * (mailButtonOn), newKM the badge on its shop button (newPromoBadgeOn).
     */
    public static void onSControlOnOffRep(PacketReader reader) throws IOException {
        GameController.agentTabOn = reader.readByte();
        GameController.buyTabOn = reader.readByte();
        GameController.floatingButtonOn = reader.readByte();
        GameController.hotEventOn = reader.readByte();
        GameController.mailButtonOn = reader.readByte();
        GameController.newPromoBadgeOn = reader.readByte() == 1;
    }

    /**
     * 8197: utf agentTab, utf buyTab, utf types ("1,2"), utf denominations ("10000,20000"), int feePercent,
     * utf infoVersion, utf infoText, short n, n × (int kind, utf title, utf message, int number, utf phone, int photoId)
     * the agents.
     */
    public static void onSGiftCodeListRsp(PacketReader reader) throws IOException {
        String agentTab = reader.readUTF();
        String buyTab = reader.readUTF();
        String types = reader.readUTF();
        String denominations = reader.readUTF();
        GameController.giftCodeFeePercent = reader.readInt();
        ServerInfo info = new ServerInfo();
        info.serverVersion = reader.readUTF();
        info.serverRegion = reader.readUTF();
        ListItem3[] agents = new ListItem3[reader.readShort()];
        for (int i = 0; i < agents.length; i++) {
            agents[i] = new GroupContactCell(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readUTF(), reader.readInt());
        }
        GiftCodeScreen screen = GiftCodeScreen.getInstance();
        screen.setShopData(agents, info, agentTab, buyTab);
        screen.setListType(types);
        screen.setListDenom(denominations);
        screen.addDescriptCard(info);
        showPanel(screen);
    }

    /** 8198: short n, n × (int type, utf code, utf owner, int agent, int status, int value, utf date, utf detail) */
    public static void onSGiftCodeHisRsp(PacketReader reader) throws IOException {
        MemberListItem[] rows = new MemberListItem[reader.readShort()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new MemberListItem(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readInt(), reader.readInt(), reader.readUTF(), reader.readUTF());
        }
        GiftCodeScreen screen = GiftCodeScreen.getInstance();
        screen.setListHis(rows);
        showPanel(screen);
    }

    /**
     * 8199: utf rewardText, utf fundText, int historyPages, short n, n × (int kind, utf name, utf message, int price,
     * int gold, byte bit)
     */
    public static void onSCofferTabRsp(PacketReader reader) throws IOException {
        String rewardText = reader.readUTF();
        String fundText = reader.readUTF();
        GameController.selectedMode = reader.readInt();
        GameController.frameMode = 1;
        ListItem3[] items = new ListItem3[reader.readShort()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new GroupMemberCell(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readInt(), reader.readByte());
        }
        GameShopPanel panel = GameShopPanel.getInstance();
        panel.setShopData(items, new ServerInfo());
        panel.addDescriptCard(rewardText, fundText);
        showPanel(panel);
    }

    /** 8200: int page, int pages, short n, n × (int index, utf name, utf score, utf total, int count, int points, int order) */
    public static void onSCofferHisListRsp(PacketReader reader) throws IOException {
        GameController.frameMode = reader.readInt();
        GameController.selectedMode = reader.readInt();
        ScoreRow[] rows = new ScoreRow[reader.readShort()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ScoreRow(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readInt(), reader.readInt());
        }
        GameShopPanel.getInstance().setListHis(rows);
    }

    /** 8201: utf message, utf message2, int total; the coffer banner of the game lobby. */
    public static void onSCofferInforRsp(PacketReader reader) throws IOException {
        LobbyScreen.getInstance().updateCofferInfo(reader.readUTF(), reader.readUTF(), reader.readInt());
    }

    /** 8202: utf info; the coffer button of the table shown. */
    public static void onSCofferInGameRsp(PacketReader reader) throws IOException {
        String info = reader.readUTF();
        if (GameController.currentScreen instanceof BoardScreen) {
            ((BoardScreen) GameController.currentScreen).updateCoferIngame(info);
        }
    }

    /** 8203: utf info; the notice banner of the table shown. */
    public static void onSNotificationIngameRsp(PacketReader reader) throws IOException {
        String info = reader.readUTF();
        if (GameController.currentScreen instanceof BoardScreen) {
            ((BoardScreen) GameController.currentScreen).showNotifiInGame(info);
        }
    }

    /** 8204: empty; the coffer paid out at the table shown. */
    public static void onSCofferBoomRsp(PacketReader reader) throws IOException {
        if (GameController.currentScreen instanceof BoardScreen) {
            ((BoardScreen) GameController.currentScreen).showBoom();
        }
    }

    /**
     * 8205: int playerId, utf name, int avatarId, byte status, utf message, int point, int vipPoint, int level,
     * utf currency, int amount, long balance: the player box (70: left adds the contact, middle kicks).
     */
    public static void onSGamePlayerInfoRsp(PacketReader reader) throws IOException {
        int playerId = reader.readInt();
        NotifyBox2 box = GameController.showCInfoPlayer(reader.readUTF(), reader.readInt(), reader.readByte(),
                reader.readUTF(), reader.readInt(), reader.readInt(), reader.readInt(), reader.readUTF(),
                reader.readInt(), reader.readLong(), GameController.currentScreen);
        box.setUserData(playerId);
    }

    /** 11785: short n, n × (int id, utf productId, utf description, utf help, int price in hundredths, int quantity) */
    public static void onSAndroidGetProductIdsRsp(PacketReader reader) throws IOException {
        Vector offers = new Vector();
        for (int i = reader.readShort(); i > 0; i--) {
            offers.add(new GroupOffer(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readUTF(), reader.readInt(), reader.readInt()));
        }
        ShopPanel.getInstance().setShopInappPurchaseData(offers);
    }

    /**
     * 12289: utf facebookUserName, the name the Facebook init (747) carries.
     */
    public static void onFacebookIdInform(ServerConnection connection, PacketReader reader) throws IOException {
        GameController.userData.facebookUserName = reader.readUTF();
    }

    /**
     * 11786: byte n, n &times; byte gameId: the games the hub (GroupScreen) lists.
     */
    public static void onSListGameRsp(PacketReader reader) throws IOException {
        int[] games = new int[reader.readByte()];
        for (int i = 0; i < games.length; i++) {
            games[i] = reader.readByte();
        }
        GameController.sliceCounts = games;
        if (!(GameController.currentScreen instanceof GroupScreen)) {
            GroupScreen.clearInstance();
        }
    }

    /** 28673: int bonus, int seconds, byte ready (1 = the bonus can be taken now) */
    public static void onSUpdateTimeTreasureRsp(PacketReader reader) throws IOException {
        int bonus = reader.readInt();
        int seconds = reader.readInt();
        boolean ready = reader.readByte() == 1;
        BoardScreen.getCurrentBoard().onUpdateTimeTreasure(bonus, seconds, ready);
    }

    /** 28674: int bonus, int remaining (the count of bonuses left today) */
    public static void onSFinishTimeTreasureRsp(PacketReader reader) throws IOException {
        int bonus = reader.readInt();
        int remaining = reader.readInt();
        BoardScreen.getCurrentBoard().onFinishTimeTreasure(bonus, remaining);
    }

    /** 28675: int tickets; the wheel opens. */
    public static void onSJoinLuckyCircleExRsp(PacketReader reader) throws IOException {
        LuckyCirclePopup wheel = LuckyCirclePopup.getInstance();
        wheel.onJoinLuckyCircle(reader.readInt());
        if (wheel.getParent() == null) {
            wheel.showPopup(GameController.rootLayer);
        }
    }

    /** 28676: int tickets, int index (the prize segment, 0-11) */
    public static void onSRollLuckyCircleExRsp(PacketReader reader) throws IOException {
        LuckyCirclePopup.getInstance().onGetLuckyCircleResult(reader.readInt(), reader.readInt());
    }

    /** 28677: int tickets */
    public static void onSFreeLuckyCircleTicketExRsp(PacketReader reader) throws IOException {
        LuckyCirclePopup.getInstance().onGetFreeTicket(reader.readInt());
    }

    /**
     * 28678: long money.
     */
    public static void onSUpdateUserBalanceRsp(PacketReader reader) throws IOException {
        GameController.userData.money = GameController.balanceValue = GameController.myInfo.balance = reader.readLong();
        GameController.getInstance().updateBalanceLabel();
    }

    /** 28679: int amount, int nextBonus, int nextSeconds */
    public static void onSReceiveBonusTimeTreasureRsp(PacketReader reader) throws IOException {
        int amount = reader.readInt();
        int nextBonus = reader.readInt();
        int nextSeconds = reader.readInt();
        BoardScreen.getCurrentBoard().onGetBonusTimeTreasure(amount, nextBonus, nextSeconds);
    }

    /** 28680: utf url, utf message; shown when the player quits from the login screen. */
    public static void onSQuitAdvertiseMessageRsp(PacketReader reader) throws IOException {
        GameController.quitAdUrl = reader.readUTF();
        GameController.quitAdMessage = reader.readUTF();
    }

    /** 28681: short n, n × (int id, int type, utf title, utf description, utf coin); type 1 = reward to claim. */
    public static void onSDailyTaskRsp(PacketReader reader) throws IOException {
        TaskData[] tasks = new TaskData[reader.readShort()];
        for (int i = 0; i < tasks.length; i++) {
            tasks[i] = new TaskData();
            tasks[i].id = reader.readInt();
            tasks[i].type = reader.readInt();
            tasks[i].title = reader.readUTF();
            tasks[i].description = reader.readUTF();
            tasks[i].coin = reader.readUTF();
        }
        TaskPanel panel = TaskPanel.getInstance();
        panel.setTaskList(tasks);
        if (GameController.currentScreen != panel) {
            GameController.setScreen(panel, 1);
        }
    }

    /** 28682: byte index (today's slot), short n, n × int amount */
    public static void onSDailyRewardRsp(PacketReader reader) throws IOException {
        int index = reader.readByte();
        int[] amounts = new int[reader.readShort()];
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = reader.readInt();
        }
        GameController.getInstance().showDailyReward(amounts, index);
    }

    /** 28683: int type, utf image, utf link, utf text; the lobby's event banner (type as EventButton.processEvent). */
    public static void onSActionEventRep(PacketReader reader) throws IOException {
        int type = reader.readInt();
        GroupScreen.getInstance().setEventItem(new EventItem(type, reader.readUTF(), reader.readUTF(), reader.readUTF(), null));
    }

    /** 28684: int type, utf title, utf content, utf link; the lobby's hot event (type as HotEventButton.processEvent). */
    public static void onSActionHotEventRep(PacketReader reader) throws IOException {
        HotEventData event = new HotEventData();
        event.type = reader.readInt();
        event.title = reader.readUTF();
        event.content = reader.readUTF();
        event.link = reader.readUTF();
        GroupScreen.getInstance().setHotEventItem(event);
    }

    /**
     * 28685: the layout of 4100.
     */
    public static void onSRoomListNewRsp(PacketReader reader) throws IOException {
        LobbyScreen lobby = LobbyScreen.getInstance();
        lobby.setRoomListNew(readRooms(reader), new Vector());
        GameController.setScreen(lobby, 0);
    }

    /** 28686: utf url, the web page that pays gift codes out (GroupInfoBox appends the player and amount). */
    public static void onSActionWebGiftcodeRep(PacketReader reader) throws IOException {
        GameController.bannerText = reader.readUTF();
    }

    /**
     * 28687: long xu (coins).
     */
    public static void onSUpdateUserBalanceXuRsp(PacketReader reader) throws IOException {
        GameController.userData.coins = reader.readLong();
    }

    /** 28688: as 4120. */
    public static void onSEndGameXuInform(PacketReader reader) throws IOException {
        onSEndGameInform(reader);
    }

    /**
     * 28689: the layout of 4109.
     */
    public static void onSCreateTableXuRsp(PacketReader reader) throws IOException {
        onSCreateTableRsp(reader);
    }

    /** 28690: as 4132. */
    public static void onSNewPlayerJoinBoardXuInform(PacketReader reader) throws IOException {
        onSNewPlayerJoinBoardInform(reader);
    }

    /** 28691: as 4131. */
    public static void onSBoardXuInfo(PacketReader reader) throws IOException {
        onSBoardInfo(reader);
    }

    /** 28692: as 28712. */
    public static void onSPlayerListNewRsp(PacketReader reader) throws IOException {
        onSPlayerListRsp(reader);
    }

    /** 28693: int playerId, int n + n card codes; no screen in the tree takes it. */
    public static void onSCardToUpRsp(PacketReader reader) throws IOException {
        reader.readInt();
        readBoardData(reader);
    }

    /**
     * 28694: int session, byte status, long seconds, int xiuPlayers, long xiuTotal, long xiuMine, int taiPlayers,
     * long taiTotal, long taiMine, byte n, n × byte side (1 xiu, 2 tai; newest first), byte m, m × int chip
     */
    public static void onSTaiXiuMiniTableRsp(PacketReader reader) throws IOException {
        int session = reader.readInt();
        byte status = reader.readByte();
        long seconds = reader.readLong();
        int xiuPlayers = reader.readInt();
        long xiuTotal = reader.readLong();
        long xiuMine = reader.readLong();
        int taiPlayers = reader.readInt();
        long taiTotal = reader.readLong();
        long taiMine = reader.readLong();
        Vector history = new Vector();
        for (int i = reader.readByte(); i > 0; i--) {
            NumberedTile entry = new NumberedTile(StringEncryptor.getInstance().decode("BQYyBgMUHRcxBR0LCAAUDwk="), reader.readByte(), false, 0);
            entry.gapX = 2f;
            entry.gapY = 10f;
            history.add(entry);
        }
        int[] chips = new int[reader.readByte()];
        for (int i = 0; i < chips.length; i++) {
            chips[i] = reader.readInt();
        }
        MiniGameScreen.getInstance().setDataTable(session, status, seconds, xiuPlayers, xiuTotal, xiuMine, taiPlayers,
                taiTotal, taiMine, history, chips);
    }

    /** 28695: int session, int xiuPlayers, long xiuTotal, long xiuMine, int taiPlayers, long taiTotal, long taiMine */
    public static void onSTaiXiuMiniBetRsp(PacketReader reader) throws IOException {
        int session = reader.readInt();
        int xiuPlayers = reader.readInt();
        long xiuTotal = reader.readLong();
        long xiuMine = reader.readLong();
        int taiPlayers = reader.readInt();
        long taiTotal = reader.readLong();
        long taiMine = reader.readLong();
        MiniGameScreen.getInstance().setDataBet(session, xiuPlayers, xiuTotal, xiuMine, taiPlayers, taiTotal, taiMine);
    }

    /**
     * 28696: int pages, short n, n × (int session, utf side bet on, utf result, utf dice, long bet, long refund, long won)
     */
    public static void onSTaiXiuMiniHisRsp(PacketReader reader) throws IOException {
        int pages = reader.readInt();
        PlayerRow2[] rows = new PlayerRow2[reader.readShort()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new PlayerRow2(reader.readInt(), reader.readUTF(), reader.readUTF(), reader.readUTF(),
                    reader.readLong(), reader.readLong(), reader.readLong());
        }
        MiniGameScreen.getInstance().setDataHis(rows, pages);
    }

    /** 28697: short n, n × (int rank, utf name, long won, long best) */
    public static void onSTaiXiuMiniUserRsp(PacketReader reader) throws IOException {
        RankRow[] rows = new RankRow[reader.readShort()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new RankRow(i + 1, reader.readInt(), reader.readUTF(), reader.readLong(), reader.readLong());
        }
        MiniGameScreen.getInstance().setDataBxhPlayer(rows);
    }

    /** 28698: short n, n × (byte side (1 xiu, 2 tai), byte dice sum); newest first */
    public static void onSTaiXiuMiniSoicauRsp(PacketReader reader) throws IOException {
        Vector list = new Vector();
        for (int i = reader.readShort(); i > 0; i--) {
            NumberedTile entry = new NumberedTile(StringEncryptor.getInstance().decode("BQYyNiE+HRcxBR0LCAAUDwk="), reader.readByte(), true,
                    reader.readByte());
            entry.gapX = 0.5f;
            entry.gapY = -2f;
            list.add(entry);
        }
        MiniGameScreen.getInstance().setDataSoicau(list);
    }

    /** 28699: utf text */
    public static void onSTaiXiuMiniHelpRsp(PacketReader reader) throws IOException {
        MiniGameScreen.getInstance().setDataHelp(reader.readUTF());
    }

    /** 28700: int userId, long money, utf message */
    public static void onSTaiXiuMiniMessageToPlayerRsp(PacketReader reader) throws IOException {
        int userId = reader.readInt();
        long money = reader.readLong();
        MiniGameScreen.getInstance().setDataMessageToPlayer(userId, money, reader.readUTF());
    }

    /** 28701: short seconds, byte n, n × byte die, byte side (1 xiu, 2 tai), utf message */
    public static void onSTaiXiuMiniResultRsp(PacketReader reader) throws IOException {
        short seconds = reader.readShort();
        int[] dice = new int[reader.readByte()];
        for (int i = 0; i < dice.length; i++) {
            dice[i] = reader.readByte();
        }
        byte side = reader.readByte();
        MiniGameScreen.getInstance().setDataResult(seconds, dice, side, reader.readUTF());
    }

    /**
     * 28702: the layout of 11786.
     */
    public static void onSGameListRsp(PacketReader reader) throws IOException {
        onSListGameRsp(reader);
    }

    /** 28703: short seconds, int session, byte status, long remaining */
    public static void onSTaiXiuMiniStateRsp(PacketReader reader) throws IOException {
        short seconds = reader.readShort();
        int session = reader.readInt();
        byte status = reader.readByte();
        MiniGameScreen.getInstance().setDataState(seconds, session, status, reader.readLong());
    }

    /** 28704: utf message */
    public static void onSTaiXiuMiniNotifyRsp(PacketReader reader) throws IOException {
        MiniGameScreen.getInstance().setDataNotify(reader.readUTF());
    }

    /** 28705: empty; the board waits for a new round, so the ready clock starts. */
    public static void onSBoardReady(PacketReader reader) throws IOException {
        BoardScreen.getCurrentBoard().onShowRemainTimeReady();
    }

    /**
     * 28706: byte nVip, nVip &times; (byte vipId, byte level); then the rooms of 4100. Shows the game's
     * lobby.
     */
    public static void onSRoomList1MoneyRsp(PacketReader reader) throws IOException {
        Vector vips = new Vector();
        int n = reader.readByte();
        for (int i = 0; i < n; i++) {
            vips.add(new SelectableTile(StringEncryptor.getInstance().decode("AAAAAD0TBgADMwcBF0MFDUAYDAY="), reader.readByte(), reader.readByte()));
        }
        LobbyScreen.getInstance().setVipList(vips);
        onSRoomListRsp(reader);
    }

    /**
     * 28707: short n, n &times; (int tableId, short seat, int bet, byte players, byte hasPassword,
     * byte maxPlayers). Fills the lobby's tables, and goes back to the lobby from a table.
     */
    public static void onSTableList1MoneyRsp(PacketReader reader) throws IOException {
        Vector tables = new Vector();
        int n = reader.readShort();
        for (int i = 0; i < n; i++) {
            int id = reader.readInt();
            tables.add(new SeatMenuItem(id, reader.readShort(), reader.readInt(), reader.readByte(),
                    reader.readByte() != 0, reader.readByte(), 0, id));
        }
        LobbyScreen lobby = LobbyScreen.getInstance();
        lobby.setTableList(tables);
        if (GameController.currentScreen != lobby) {
            GameController.setScreen(lobby, 0);
        }
    }

    /**
     * 28708: byte n, n &times; int bet. For random play (defaultSlot 0) the bets open in their own panel, where a
     * pick joins a table; otherwise they fill the bet panel, which opens when a table is being created.
     */
    public static void onSGetBetList1MoneyRsp(PacketReader reader) throws IOException {
        Vector bets = new Vector();
        int n = reader.readByte();
        for (int i = 0; i < n; i++) {
            bets.add(new MoneyItem(StringEncryptor.getInstance().decode("AAAAAD0TBgADMwcBF0MFDUAYDAY="), reader.readInt()));
        }
        if (GameController.defaultSlot == 0) {
            CreateBoardPanel panel = CreateBoardPanel.getInstance();
            panel.setMucCuocList(bets);
            panel.setTable();
            PopupDialog popup = new PopupDialog(StringEncryptor.getInstance().decode("BBMIBBYENhsPDgULOkwDTx4GBQ=="));
            popup.setPanel(panel);
            popup.showPopup(GameController.rootLayer);
            return;
        }
        BetPanel.getInstance().setMucCuocList(bets);
        if (GameController.defaultSlot == 1) {
            LobbyScreen.getInstance().createBoard();
        }
    }

    /** 28711: byte status, long seconds, byte side (1 xiu, 2 tai), byte n, n × byte die */
    public static void onSTaiXiuMiniInfoIngameRsp(PacketReader reader) throws IOException {
        byte status = reader.readByte();
        long seconds = reader.readLong();
        byte side = reader.readByte();
        int[] dice = new int[reader.readByte()];
        for (int i = 0; i < dice.length; i++) {
            dice[i] = reader.readByte();
        }
        BoardScreen.setInfoTxMiniIngame(status, seconds, side, dice);
    }

    /**
     * 28712: int page, byte flag, short n, n × (int id, utf name, byte rank, byte type, byte index, long amount,
     * int photoId, utf message, byte state, byte options). The list goes to the screen of the request it answers:
     * 21/22/54 the ranking, 27 the contacts, 28/750 the search result, 45/92/189 the game's top players, 55 the
     * free players to invite. flag is the list's second argument (online, isAll, canEditPoint).
     */
    public static void onSPlayerListRsp(PacketReader reader) throws IOException {
        int page = reader.readInt();
        boolean flag = reader.readByte() != 0;
        RoomInfo[] players = new RoomInfo[reader.readShort()];
        for (int i = 0; i < players.length; i++) {
            RoomInfo player = new RoomInfo();
            player.roomId = reader.readInt();
            player.roomName = reader.readUTF();
            player.roomType = reader.readByte();
            player.roomLevel = reader.readByte();
            player.roomState = reader.readByte();
            player.roomTimestamp = reader.readLong();
            player.roomCapacity = reader.readInt();
            player.roomOwner = reader.readUTF();
            player.roomFlags = reader.readByte();
            player.roomMode = reader.readByte();
            players[i] = player;
        }
        switch (GameController.gameSession.opcode) {
        case 21:
        case 22:
        case 54: {
            RankingScreen ranking = RankingScreen.getInstance();
            ranking.setOffset(page);
            ranking.setPlayerList(players, flag);
            ranking.showTopRankingListView(RankingScreen.topRankingMode);
            if (GameController.currentScreen != ranking) {
                GameController.setScreen(ranking, 1);
            }
            break;
        }
        case 27: {
            PlayerListPage contacts = PlayerListPage.getInstance();
            contacts.setPlayerList(players, flag);
            GameController.setScreen(contacts, 1);
            break;
        }
        case 28:
        case 750: {
            PlayerListScreen found = PlayerListScreen.getInstance();
            found.setPlayerList(players, flag);
            GameController.setScreen(found, 1);
            break;
        }
        case 45:
        case 92:
        case 189: {
            GroupMemberListScene top = GroupMemberListScene.getInstance();
            top.setPlayerList(players, flag);
            GameController.setScreen(top, 1);
            break;
        }
        case 55:
            LocalAccountDialog.getInstance().showFreePlayersToInvite(GameController.currentScreen, players);
            WaitingBox.getInstance().closeWaitingBox();
            break;
        default:
            break;
        }
    }

    private static Vector readRooms(PacketReader reader) throws IOException {
        Vector rooms = new Vector();
        int n = reader.readByte();
        for (int i = 0; i < n; i++) {
            RoomInfo room = new RoomInfo();
            room.roomId = reader.readInt();
            room.roomType = reader.readByte();
            room.roomName = reader.readUTF();
            rooms.add(room);
        }
        return rooms;
    }

    /** Shows a page a reply filled: backwards when the page was reloaded by a back step (MenuActions.enabled). */
    private static void showPage(GroupScreen2 page) {
        GameController.setScreen(page, MenuActions.enabled ? 2 : 1);
        MenuActions.enabled = false;
    }
}
