package big.io.stream;

import app.game.group.NumberedTile;
import app.game.group.PlayerRow2;
import app.game.group.RankRow;
import app.game.group.ServerConnection;
import app.game.view.BoardScreen;
import big.game.group.MiniGameScreen;
import codec.StringEncryptor;

import java.io.IOException;
import java.util.Vector;

/**
 * Parses each server reply that ServerConnection dispatches; one static handler per reply code.
 */
public class ServerMessageHandler {

    public static void onSMessage(PacketReader reader) throws IOException {
    }

    public static void onSUserInfo(PacketReader reader) throws IOException {
    }

    public static void onSNews(PacketReader reader) throws IOException {
    }

    public static void onSRoomListRsp(PacketReader reader) throws IOException {
    }

    public static void onSShopListRsp(PacketReader reader) throws IOException {
    }

    public static void onSInvitePlayReq(PacketReader reader) throws IOException {
    }

    public static void onSTableListRsp(PacketReader reader) throws IOException {
    }

    public static void onSOpponentReadyInform(PacketReader reader) throws IOException {
    }

    public static void onSChatOnboardInform(PacketReader reader) throws IOException {
    }

    public static void onSOpponentExitPlayInform(PacketReader reader) throws IOException {
    }

    public static void onSCreateTableRsp(PacketReader reader) throws IOException {
    }

    public static void onSUserDataRsp(PacketReader reader) throws IOException {
    }

    public static void onSUserRateRsp(PacketReader reader) throws IOException {
    }

    public static void onSUserGiftRsp(PacketReader reader) throws IOException {
    }

    public static void onSUserAvatarRsp(PacketReader reader) throws IOException {
    }

    public static void onSBetList(PacketReader reader) throws IOException {
    }

    public static void onSChat(PacketReader reader) throws IOException {
    }

    public static void onSUserDataEndRsp(PacketReader reader) throws IOException {
    }

    public static void onSEndGameInform(PacketReader reader) throws IOException {
    }

    public static void onSOpponentTurnPosInform(PacketReader reader) throws IOException {
    }

    public static void onSCreateBoardWithBotRsp(PacketReader reader) throws IOException {
    }

    public static void onSExitPlayWithBotRsp(PacketReader reader) throws IOException {
    }

    public static void onSDisconnectReq(PacketReader reader) throws IOException {
    }

    public static void onSQueryEndGameInform(PacketReader reader) throws IOException {
    }

    public static void onSNewVersionInform(PacketReader reader) throws IOException {
    }

    public static void onSGetClientUrlInvitationRsp(PacketReader reader) throws IOException {
    }

    public static void onSRoomChatHistoryRsp(PacketReader reader) throws IOException {
    }

    public static void onSRoomChatListRsp(PacketReader reader) throws IOException {
    }

    public static void onSChatRoomChat(PacketReader reader) throws IOException {
    }

    public static void onSBoardInfo(PacketReader reader) throws IOException {
    }

    public static void onSNewPlayerJoinBoardInform(PacketReader reader) throws IOException {
    }

    public static void onSStartGameInform(PacketReader reader) throws IOException {
    }

    public static void onSPlayOldGameReq(PacketReader reader) throws IOException {
    }

    public static void onSTurnBackReq(PacketReader reader) throws IOException {
    }

    public static void onSGameChatHistoryRsp(PacketReader reader) throws IOException {
    }

    public static void onSMessageOnBoard(PacketReader reader) throws IOException {
    }

    public static void onSGameRuleRsp(PacketReader reader) throws IOException {
    }

    public static void onSTurnBackAcceptRsp(PacketReader reader) throws IOException {
    }

    public static void onSListFeedsRsp(PacketReader reader) throws IOException {
    }

    public static void onSPhotoRsp(PacketReader reader, byte[] packet) throws IOException {
    }

    public static void onSListCommentsRsp(PacketReader reader) throws IOException {
    }

    public static void onSPingReq(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetUserProfileRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogMainmenuRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetListFriendRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetListRequestRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetListAlbumPhotoRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetListAlbumRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetListMessageRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetMessageRsp(PacketReader reader) throws IOException {
    }

    public static void onSReconnectRsp(ServerConnection connection, PacketReader reader) throws IOException {
    }

    public static void onSPingRsp(PacketReader reader) throws IOException {
    }

    public static void onSValidationCode(ServerConnection connection, PacketReader reader) throws IOException {
    }

    public static void onSChangeBetRsp(PacketReader reader) throws IOException {
    }

    public static void onSNotifyUploadingProgress(PacketReader reader) throws IOException {
    }

    public static void onSShopCategoryRsp(PacketReader reader) throws IOException {
    }

    public static void onSShopGiftRsp(PacketReader reader) throws IOException {
    }

    public static void onSShopAvatarRsp(PacketReader reader) throws IOException {
    }

    public static void onSUserRights(PacketReader reader) throws IOException {
    }

    public static void onSUserValidateRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetListNotificationRsp(PacketReader reader) throws IOException {
    }

    public static void onSSendGroupInfoRsp(PacketReader reader) throws IOException {
    }

    public static void onSListGroupsRsp(PacketReader reader) throws IOException {
    }

    public static void onSListGroupPostRsp(PacketReader reader) throws IOException {
    }

    public static void onSGroupGetListMemberdRsp(PacketReader reader) throws IOException {
    }

    public static void onSForgotPasswordRsp(PacketReader reader) throws IOException {
    }

    public static void onSQuestionYesNoInform(PacketReader reader) throws IOException {
    }

    public static void onSQuestionSelectInform(PacketReader reader) throws IOException {
    }

    public static void onSChangeServerIP(PacketReader reader) throws IOException {
    }

    public static void onSJoinLuckyCircleRsp(PacketReader reader) throws IOException {
    }

    public static void onSRollLuckyCircleRsp(PacketReader reader) throws IOException {
    }

    public static void onSBlogGetListNewsRsp(PacketReader reader) throws IOException {
    }

    public static void onSSendIntRsp(PacketReader reader) throws IOException {
    }

    public static void onSGetServerListRsp(PacketReader reader) throws IOException {
    }

    public static void onSTopRankingListRsp(PacketReader reader) throws IOException {
    }

    public static void onSNofityRun(PacketReader reader) throws IOException {
    }

    public static void onSShowActivePhoneRsp(PacketReader reader) throws IOException {
    }

    public static void onSSendedPhoneRep(PacketReader reader) throws IOException {
    }

    public static void onSSendedChangePassRep(PacketReader reader) throws IOException {
    }

    public static void onSActionMoneyBonusListRep(PacketReader reader) throws IOException {
    }

    public static void onSControlOnOffRep(PacketReader reader) throws IOException {
    }

    public static void onSGiftCodeListRsp(PacketReader reader) throws IOException {
    }

    public static void onSGiftCodeHisRsp(PacketReader reader) throws IOException {
    }

    public static void onSCofferTabRsp(PacketReader reader) throws IOException {
    }

    public static void onSCofferHisListRsp(PacketReader reader) throws IOException {
    }

    public static void onSCofferInforRsp(PacketReader reader) throws IOException {
    }

    public static void onSCofferInGameRsp(PacketReader reader) throws IOException {
    }

    public static void onSNotificationIngameRsp(PacketReader reader) throws IOException {
    }

    public static void onSCofferBoomRsp(PacketReader reader) throws IOException {
    }

    public static void onSGamePlayerInfoRsp(PacketReader reader) throws IOException {
    }

    public static void onSAndroidGetProductIdsRsp(PacketReader reader) throws IOException {
    }

    public static void onFacebookIdInform(ServerConnection connection, PacketReader reader) throws IOException {
    }

    public static void onSListGameRsp(PacketReader reader) throws IOException {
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

    public static void onSJoinLuckyCircleExRsp(PacketReader reader) throws IOException {
    }

    public static void onSRollLuckyCircleExRsp(PacketReader reader) throws IOException {
    }

    public static void onSFreeLuckyCircleTicketExRsp(PacketReader reader) throws IOException {
    }

    public static void onSUpdateUserBalanceRsp(PacketReader reader) throws IOException {
    }

    /** 28679: int amount, int nextBonus, int nextSeconds */
    public static void onSReceiveBonusTimeTreasureRsp(PacketReader reader) throws IOException {
        int amount = reader.readInt();
        int nextBonus = reader.readInt();
        int nextSeconds = reader.readInt();
        BoardScreen.getCurrentBoard().onGetBonusTimeTreasure(amount, nextBonus, nextSeconds);
    }

    public static void onSQuitAdvertiseMessageRsp(PacketReader reader) throws IOException {
    }

    public static void onSDailyTaskRsp(PacketReader reader) throws IOException {
    }

    public static void onSDailyRewardRsp(PacketReader reader) throws IOException {
    }

    public static void onSActionEventRep(PacketReader reader) throws IOException {
    }

    public static void onSActionHotEventRep(PacketReader reader) throws IOException {
    }

    public static void onSRoomListNewRsp(PacketReader reader) throws IOException {
    }

    public static void onSActionWebGiftcodeRep(PacketReader reader) throws IOException {
    }

    public static void onSUpdateUserBalanceXuRsp(PacketReader reader) throws IOException {
    }

    public static void onSEndGameXuInform(PacketReader reader) throws IOException {
    }

    public static void onSCreateTableXuRsp(PacketReader reader) throws IOException {
    }

    public static void onSNewPlayerJoinBoardXuInform(PacketReader reader) throws IOException {
    }

    public static void onSBoardXuInfo(PacketReader reader) throws IOException {
    }

    public static void onSPlayerListNewRsp(PacketReader reader) throws IOException {
    }

    public static void onSCardToUpRsp(PacketReader reader) throws IOException {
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
     * 28696: int pages, short n, n × (int session, utf time, utf result, utf side, long bet, long refund, long won)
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

    public static void onSGameListRsp(PacketReader reader) throws IOException {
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

    public static void onSBoardReady(PacketReader reader) throws IOException {
    }

    public static void onSRoomList1MoneyRsp(PacketReader reader) throws IOException {
    }

    public static void onSTableList1MoneyRsp(PacketReader reader) throws IOException {
    }

    public static void onSGetBetList1MoneyRsp(PacketReader reader) throws IOException {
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

    public static void onSPlayerListRsp(PacketReader reader) throws IOException {
    }
}
