package big.io.stream;

import app.game.group.ServerConnection;

import java.io.IOException;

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

    public static void onSUpdateTimeTreasureRsp(PacketReader reader) throws IOException {
    }

    public static void onSFinishTimeTreasureRsp(PacketReader reader) throws IOException {
    }

    public static void onSJoinLuckyCircleExRsp(PacketReader reader) throws IOException {
    }

    public static void onSRollLuckyCircleExRsp(PacketReader reader) throws IOException {
    }

    public static void onSFreeLuckyCircleTicketExRsp(PacketReader reader) throws IOException {
    }

    public static void onSUpdateUserBalanceRsp(PacketReader reader) throws IOException {
    }

    public static void onSReceiveBonusTimeTreasureRsp(PacketReader reader) throws IOException {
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

    public static void onSTaiXiuMiniTableRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniBetRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniHisRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniUserRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniSoicauRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniHelpRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniMessageToPlayerRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniResultRsp(PacketReader reader) throws IOException {
    }

    public static void onSGameListRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniStateRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniNotifyRsp(PacketReader reader) throws IOException {
    }

    public static void onSBoardReady(PacketReader reader) throws IOException {
    }

    public static void onSRoomList1MoneyRsp(PacketReader reader) throws IOException {
    }

    public static void onSTableList1MoneyRsp(PacketReader reader) throws IOException {
    }

    public static void onSGetBetList1MoneyRsp(PacketReader reader) throws IOException {
    }

    public static void onSTaiXiuMiniInfoIngameRsp(PacketReader reader) throws IOException {
    }

    public static void onSPlayerListRsp(PacketReader reader) throws IOException {
    }
}
