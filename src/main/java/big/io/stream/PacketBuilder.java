/*
 * Builds the client's outgoing request packets, with one static factory per request kind. Each
 * factory takes the shared PacketWriter from getInstance and clears it with reset. It then writes
 * a short opcode through writeHeader, appends its fields in a fixed order and returns whatever
 * getBytes yields, so the receiving side must read the fields in that same order. Several builders
 * read or change GameController globals (list page counters, a stored account name, the validation
 * key), which makes call order matter between them. Most builders are static synchronized and take
 * the class lock; the rest use the same writer instance without taking it.
 */
package big.io.stream;

import app.game.group.GameController;
import app.game.group.GameUtils;
import codec.StringEncryptor;
import utils.DebugLog;

import java.util.ArrayList;

/**
 * Holds no state of its own. Every value written comes from arguments, literal constants, or
 * static fields on GameController and PacketWriter; the StringEncryptor and DebugLog calls only
 * feed log output.
 */
public class PacketBuilder {

    /**
     * Sends opcode 2059 with an empty body. It is not synchronized, but it runs the same reset,
     * header, getBytes sequence as the rest.
     */
    public static byte[] creatMDailyRewardReward() {
        PacketWriter packetWriter = PacketWriter.getInstance();
        // Every builder calls reset before its first write because getInstance hands the same
        // writer to all of them.
        packetWriter.reset();
        packetWriter.writeHeader((short) 2059);
        return packetWriter.getBytes();
    }

    /**
     * Album creation carries just the UTF title after opcode 80; no user id is sent.
     */
    public static synchronized byte[] createBlogCreateNewAlbumReq(String title) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 80);
        instance.writeUTF(title);
        return instance.getBytes();
    }

    /**
     * The album id goes before the new title, so a reader of opcode 81 takes the int first and the
     * string second.
     */
    public static synchronized byte[] createBlogEditAlbumTitleReq(int albumId, String title) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 81);
        instance.writeInt(albumId);
        instance.writeUTF(title);
        return instance.getBytes();
    }

    /**
     * Body for opcode 79 is owner id, page and keyword filter, in that order. The two ints are
     * fixed width, so the keyword is the only variable-length part.
     */
    public static synchronized byte[] createBlogGetListAlbumReq(int userId, int page, String keyword) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 79);
        instance.writeInt(userId);
        instance.writeInt(page);
        instance.writeUTF(keyword);
        return instance.getBytes();
    }

    /**
     * Friend-list query: user id then page, opcode 71.
     */
    public static synchronized byte[] createBlogGetListFriendReq(int userId, int page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 71);
        instance.writeInt(userId);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Main menu of a user's blog; the user id is the only field.
     */
    public static synchronized byte[] createBlogMainmenuReq(int userId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 70);
        instance.writeInt(userId);
        return instance.getBytes();
    }

    /**
     * Confirms a pending friend request. The layout (user id, friend id) matches the make, reject
     * and delete friend requests exactly, so opcode 74 is the only thing that marks this action.
     */
    public static synchronized byte[] createBlogSendConfirmRequestReq(int userId, int friendId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 74);
        instance.writeInt(userId);
        instance.writeInt(friendId);
        return instance.getBytes();
    }

    /**
     * Same two-int layout as the other friend actions, told apart only by opcode 76.
     */
    public static synchronized byte[] createBlogSendDeleteFriendReq(int userId, int friendId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 76);
        instance.writeInt(userId);
        instance.writeInt(friendId);
        return instance.getBytes();
    }

    /**
     * Lists incoming friend requests: user id and page under opcode 73.
     */
    public static synchronized byte[] createBlogSendGetListRequestReq(int userId, int page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 73);
        instance.writeInt(userId);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Opens a friend request with the same two-int body as confirm, reject and delete; opcode 72
     * selects the action.
     */
    public static synchronized byte[] createBlogSendMakeFriendRequestReq(int userId, int friendId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 72);
        instance.writeInt(userId);
        instance.writeInt(friendId);
        return instance.getBytes();
    }

    /**
     * Rejects a friend request; two ints under opcode 75, the same shape as its sibling friend
     * builders.
     */
    public static synchronized byte[] createBlogSendRejectRequestReq(int userId, int friendId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 75);
        instance.writeInt(userId);
        instance.writeInt(friendId);
        return instance.getBytes();
    }

    /**
     * After the user id come two single bytes, the object type and the permission level. Callers
     * pass them already narrowed to byte.
     */
    public static synchronized byte[] createBlogSetPermissionReq(int userId, byte objectType, byte permission) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 101);
        instance.writeInt(userId);
        instance.writeByte(objectType);
        instance.writeByte(permission);
        return instance.getBytes();
    }

    /**
     * Album fetch with a filter: user id, album id, a type byte and a keyword string, in that
     * order, under opcode 77.
     */
    public static synchronized byte[] createBlogsendGetAlbumReq(int userId, int albumId, byte type, String keyword) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 77);
        instance.writeInt(userId);
        instance.writeInt(albumId);
        instance.writeByte(type);
        instance.writeUTF(keyword);
        return instance.getBytes();
    }

    /**
     * Receiver id and size are written into the body, and the same size is handed to
     * getBytes(size). The declared length and the value getBytes receives therefore match in this
     * builder.
     */
    public static synchronized byte[] createChatImgReq(int receiverId, int size) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 138);
        instance.writeInt(receiverId);
        instance.writeInt(size);
        return instance.getBytes(size);
    }

    /**
     * This overload takes an existing room id and uses opcode 139. Java picks it over the
     * three-argument overload by parameter types, not by name.
     */
    public static byte[] createCreateChatRoomReq(int roomId, int type, String name, String description, int option) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 139);
        // The room id is written first, before type and the two strings.
        instance.writeInt(roomId);
        instance.writeInt(type);
        instance.writeUTF(name);
        instance.writeUTF(description);
        instance.writeInt(option);
        return instance.getBytes();
    }

    /**
     * Opcode 140 with the name first and no room id. The field order differs from the
     * five-argument overload, so the two cannot share a reader.
     */
    public static byte[] createCreateChatRoomReq(String name, int type, int option) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 140);
        instance.writeUTF(name);
        instance.writeInt(type);
        instance.writeInt(option);
        return instance.getBytes();
    }

    /**
     * Opcode 143 with no body; the packet does not name which room to delete.
     */
    public static byte[] createDeleteChatRoomReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 143);
        return instance.getBytes();
    }

    /**
     * Deletes the group identified by the single int after opcode 123.
     */
    public static synchronized byte[] createDeleteGroupReq(int groupId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 123);
        instance.writeInt(groupId);
        return instance.getBytes();
    }

    /**
     * Token and display name are sent as two plain strings under opcode 757; this builder is not
     * synchronized.
     */
    public static byte[] createFacebookToken(String token, String name) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 757);
        instance.writeUTF(token);
        instance.writeUTF(name);
        return instance.getBytes();
    }

    /**
     * Chat room search: one keyword string under opcode 142, not synchronized.
     */
    public static byte[] createFindChatRoomReq(String keyword) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 142);
        instance.writeUTF(keyword);
        return instance.getBytes();
    }

    /**
     * Message id then a type byte, opcode 83.
     */
    public static synchronized byte[] createGetMessageReq(int messageId, byte type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 83);
        instance.writeInt(messageId);
        instance.writeByte(type);
        return instance.getBytes();
    }

    /**
     * The trailing UTF field is GameController.googlePlusMission, so that global must hold the intended
     * text before this is called.
     */
    public static byte[] createGooglePlusResult(int userId, int result) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 759);
        // The user id and result come before the global string, so those two ints are the only
        // caller-supplied fields.
        instance.writeInt(userId);
        instance.writeInt(result);
        instance.writeUTF(GameController.googlePlusMission);
        return instance.getBytes();
    }

    /**
     * Member list of a group: id, page, type byte and keyword, in that order, under opcode 120.
     */
    public static synchronized byte[] createGroupGetListMemberReq(int groupId, int page, byte type, String keyword) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 120);
        instance.writeInt(groupId);
        instance.writeInt(page);
        instance.writeByte(type);
        instance.writeUTF(keyword);
        return instance.getBytes();
    }

    /**
     * Group id, amount as a signed int, then a type byte. An amount above Integer.MAX_VALUE cannot
     * reach this method because the parameter is already an int.
     */
    public static synchronized byte[] createGroupTransferMoneyReq(int groupId, int amount, byte type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 126);
        instance.writeInt(groupId);
        instance.writeInt(amount);
        instance.writeByte(type);
        return instance.getBytes();
    }

    /**
     * The parameter is a boxed Integer; writeInt unboxes it, so a null playerId throws
     * NullPointerException after the header has been written.
     */
    public static byte[] createKickPlayerChatRoomReq(Integer playerId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 141);
        instance.writeInt(playerId);
        return instance.getBytes();
    }

    /**
     * The UTF field written is GameController.fanPageLink.
     */
    public static byte[] createLikeFanPage(int userId, int result, String pageId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 760);
        // User id and result ints precede the fan page string taken from GameController.
        instance.writeInt(userId);
        instance.writeInt(result);
        instance.writeUTF(GameController.fanPageLink);
        return instance.getBytes();
    }

    /**
     * Message list: user id and page under opcode 82.
     */
    public static synchronized byte[] createListMessagesReq(int userId, int page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 82);
        instance.writeInt(userId);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Raises the shared GameController.chatRoomListPage by one and sends the new value. Each call
     * therefore asks for the next batch. Example: if the count is 2 before the call, 3 is sent and
     * 3 is stored.
     */
    public static byte[] createListMoreChatRoomReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 144);
        int count = GameController.chatRoomListPage + 1;
        GameController.chatRoomListPage = count;
        instance.writeInt(count);
        return instance.getBytes();
    }

    /**
     * Six fields under opcode 132. The bytes type and order sit on either side of the keyword and
     * lastId, so the layout is int, int, byte, UTF, int, byte.
     */
    public static synchronized byte[] createListNewsReq(int userId, int page, byte type, String keyword, int lastId, byte order) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 132);
        instance.writeInt(userId);
        instance.writeInt(page);
        instance.writeByte(type);
        instance.writeUTF(keyword);
        instance.writeInt(lastId);
        instance.writeByte(order);
        return instance.getBytes();
    }

    /**
     * Notification list: user id and page, opcode 103.
     */
    public static synchronized byte[] createListNotificationsReq(int userId, int page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 103);
        instance.writeInt(userId);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * One accept byte after opcode 39; what each value means is left to the receiver.
     */
    public static synchronized byte[] createMAcceptEndGameCnf(byte accept) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 39);
        instance.writeByte(accept);
        return instance.getBytes();
    }

    /**
     * Deletes one avatar by id, opcode 98.
     */
    public static synchronized byte[] createMAccountAvatarDeleteReq(int avatarId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 98);
        instance.writeInt(avatarId);
        return instance.getBytes();
    }

    /**
     * Unlike most list requests here, the page is a short. Callers holding an int page must narrow
     * it, and values above 32767 wrap when cast.
     */
    public static synchronized byte[] createMAccountAvatarListReq(int userId, short page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 96);
        instance.writeInt(userId);
        instance.writeShort(page);
        return instance.getBytes();
    }

    /**
     * Deletes one gift by id, opcode 97.
     */
    public static synchronized byte[] createMAccountGiftDeleteReq(int giftId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 97);
        instance.writeInt(giftId);
        return instance.getBytes();
    }

    /**
     * Gift list with the same int-then-short layout as the avatar list, opcode 95.
     */
    public static synchronized byte[] createMAccountGiftListReq(int userId, short page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 95);
        instance.writeInt(userId);
        instance.writeShort(page);
        return instance.getBytes();
    }

    /**
     * Opcode 127 with no body; the server must know the user from the connection, since no id is
     * sent.
     */
    public static synchronized byte[] createMActivateUserReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 127);
        return instance.getBytes();
    }

    /**
     * Activation code as a single string under opcode 762, not synchronized.
     */
    public static byte[] createMActiveCode(String code) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 762);
        instance.writeUTF(code);
        return instance.getBytes();
    }

    /**
     * Phone number as a single string under opcode 761, not synchronized.
     */
    public static byte[] createMActivePhone(String phone) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 761);
        instance.writeUTF(phone);
        return instance.getBytes();
    }

    /**
     * Adds the given user id to the contact list, opcode 30.
     */
    public static synchronized byte[] createMAddToContactListReq(int userId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 30);
        instance.writeInt(userId);
        return instance.getBytes();
    }

    /**
     * Reports an account: the int user id, then the free-text reason.
     */
    public static synchronized byte[] createMBadAccountReq(int userId, String reason) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 100);
        instance.writeInt(userId);
        instance.writeUTF(reason);
        return instance.getBytes();
    }

    /**
     * Deletes a blog object named by user id, object id and a type byte, opcode 68.
     */
    public static synchronized byte[] createMBlogDeleteObjectReq(int userId, int objectId, byte objectType) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 68);
        instance.writeInt(userId);
        instance.writeInt(objectId);
        instance.writeByte(objectType);
        return instance.getBytes();
    }

    /**
     * Requests a blog profile by user id, opcode 69.
     */
    public static synchronized byte[] createMBlogGetUserProfileReq(int userId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 69);
        instance.writeInt(userId);
        return instance.getBytes();
    }

    /**
     * Six fields with ints and bytes interleaved: user, owner, object ids, the object type byte,
     * parent id and finally the like byte. Reordering any argument shifts every later field.
     */
    public static synchronized byte[] createMBlogLikeReq(int userId, int ownerId, int objectId, byte objectType, int parentId, byte like) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 67);
        instance.writeInt(userId);
        instance.writeInt(ownerId);
        instance.writeInt(objectId);
        instance.writeByte(objectType);
        instance.writeInt(parentId);
        instance.writeByte(like);
        return instance.getBytes();
    }

    /**
     * Buys an avatar for a receiver; the avatar id precedes the receiver id.
     */
    public static synchronized byte[] createMBuyAvatarReq(int avatarId, int receiverId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 24);
        instance.writeInt(avatarId);
        instance.writeInt(receiverId);
        return instance.getBytes();
    }

    /**
     * Item purchase, one int id under opcode 94.
     */
    public static synchronized byte[] createMBuyGameItemReq(int itemId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 94);
        instance.writeInt(itemId);
        return instance.getBytes();
    }

    /**
     * Gift id, receiver id and the attached message string, opcode 23.
     */
    public static synchronized byte[] createMBuyGiftReq(int giftId, int receiverId, String message) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 23);
        instance.writeInt(giftId);
        instance.writeInt(receiverId);
        instance.writeUTF(message);
        return instance.getBytes();
    }

    /**
     * Opcode 2049 with no body; not synchronized.
     */
    public static byte[] createMBuyLuckyCircleTicketExReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2049);
        return instance.getBytes();
    }

    /**
     * Sends a card type, then a count, then that many strings. Example: values {"a","b"} gives
     * count 2 followed by two UTF fields.
     */
    public static synchronized byte[] createMCardInput(short cardType, String[] values) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 112);
        instance.writeShort(cardType);
        // The count is narrowed to short, so arrays longer than 32767 wrap negative. For 40000
        // entries the count becomes -25536 and the loop below writes no strings.
        short length = (short) values.length;
        instance.writeShort(length);
        // The loop bound is the narrowed count, not values.length, so the number of strings
        // written always equals the count sent.
        for (int i = 0; i < length; i++) {
            instance.writeUTF(values[i]);
        }
        return instance.getBytes();
    }

    /**
     * Picks the active avatar by id, opcode 20.
     */
    public static synchronized byte[] createMChangeAvatarReq(int avatarId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 20);
        instance.writeInt(avatarId);
        return instance.getBytes();
    }

    /**
     * New bet amount as one int, opcode 89.
     */
    public static synchronized byte[] createMChangeBetReq(int bet) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 89);
        instance.writeInt(bet);
        return instance.getBytes();
    }

    /**
     * The third field is GameController.forgotPasswordAccount, not a parameter. It is whatever the last call to
     * createMForgotPasswordReq stored there.
     */
    public static byte[] createMChangePass(String oldPassword, String newPassword) {
        // Prints a label and the stored account to standard output; this happens before reset and
        // leaves the packet bytes unaffected.
        System.out.println(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("BBMIBBYEJCwGDQcJAH4FEh0="))).append(StringEncryptor.getInstance().decode("SkxNMBEEG09U")).append(GameController.forgotPasswordAccount).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 180);
        instance.writeUTF(oldPassword);
        instance.writeUTF(newPassword);
        instance.writeUTF(GameController.forgotPasswordAccount);
        return instance.getBytes();
    }

    /**
     * Server switch by id, opcode 147, not synchronized.
     */
    public static byte[] createMChangeServer(int serverId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 147);
        instance.writeInt(serverId);
        return instance.getBytes();
    }

    /**
     * Game type byte, bet int, option byte, player count byte. The single int sits between bytes,
     * so the order must match the reader exactly.
     */
    public static synchronized byte[] createMChangeSettingsReq(byte gameType, int bet, byte option, byte playerCount) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 32);
        instance.writeByte(gameType);
        instance.writeInt(bet);
        instance.writeByte(option);
        instance.writeByte(playerCount);
        return instance.getBytes();
    }

    /**
     * Direct chat: receiver id then message text, opcode 26.
     */
    public static synchronized byte[] createMChat(int receiverId, String message) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 26);
        instance.writeInt(receiverId);
        instance.writeUTF(message);
        return instance.getBytes();
    }

    /**
     * Table chat carries only the message under opcode 15; the table is not named.
     */
    public static synchronized byte[] createMChatOnBoardReq(String message) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 15);
        instance.writeUTF(message);
        return instance.getBytes();
    }

    /**
     * Chat-room message with the same single-string body as table chat, told apart by opcode 48.
     */
    public static synchronized byte[] createMChatRoomChat(String message) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 48);
        instance.writeUTF(message);
        return instance.getBytes();
    }

    /**
     * Logs the page before building; the log string is assembled before the writer is touched.
     */
    public static synchronized byte[] createMCofferHisReq(int page) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywqQRIPABwkDB0kCxZBPQRCBgw="))).append(page).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 192);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Opcode 191 with no body, after a log line.
     */
    public static synchronized byte[] createMCofferTabReq() {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywqQRIPABw4BAwkCxY="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 191);
        return instance.getBytes();
    }

    /**
     * Type byte, amount int, option byte, opcode 184.
     */
    public static synchronized byte[] createMCoinToGiftCodeReq(byte type, int amount, byte option) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 184);
        instance.writeByte(type);
        instance.writeInt(amount);
        instance.writeByte(option);
        return instance.getBytes();
    }

    /**
     * A single comment string under opcode 25.
     */
    public static synchronized byte[] createMCommentReq(String comment) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 25);
        instance.writeUTF(comment);
        return instance.getBytes();
    }

    /**
     * Opcode 176 with no body; not synchronized.
     */
    public static byte[] createMCoupAllTakePiecesReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 176);
        return instance.getBytes();
    }

    /**
     * User id, feed id, comment text and a type byte, with the type written last, opcode 65.
     */
    public static synchronized byte[] createMCreateNewCommentReq(int userId, int feedId, String comment, byte type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 65);
        instance.writeInt(userId);
        instance.writeInt(feedId);
        instance.writeUTF(comment);
        instance.writeByte(type);
        return instance.getBytes();
    }

    /**
     * Feed post with an optional image. The image size is written as the last body field.
     */
    public static synchronized byte[] createMCreateNewFeedReq(int userId, int ownerId, byte type, String content, int imageSize) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 62);
        instance.writeInt(userId);
        instance.writeInt(ownerId);
        instance.writeByte(type);
        instance.writeUTF(content);
        instance.writeInt(imageSize);
        // getBytes receives imageSize + 1 rather than imageSize. Example: a 2048-byte image leads
        // to getBytes(2049), while the chat and album image builders pass size unchanged.
        return instance.getBytes(imageSize + 1);
    }

    public static synchronized byte[] createMCreateNewPostGroupReq(int groupId, String content) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 119);
        instance.writeInt(groupId);
        instance.writeUTF(content);
        return instance.getBytes();
    }

    /**
     * Group id, name, description, type byte and image size go into the body. extraSize is never
     * written, only used in the value passed to getBytes.
     */
    public static synchronized byte[] createMCreateOrUpdateGroupReq(int groupId, String name, String description, byte type, int imageSize, int extraSize) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 113);
        instance.writeInt(groupId);
        instance.writeUTF(name);
        instance.writeUTF(description);
        instance.writeByte(type);
        instance.writeInt(imageSize);
        // The argument is imageSize + 4 + extraSize. Example: imageSize 1000 and extraSize 200
        // give getBytes(1204).
        return instance.getBytes(imageSize + 4 + extraSize);
    }

    /**
     * Logs game type, room, money type and bet before building; the packet holds the same four
     * values in that order.
     */
    public static synchronized byte[] createMCreateTable1MoneyReq(byte gameType, short roomId, byte moneyType, int bet) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("BBMIBBYEJCwcCQgaAHoFAwINUywGQBEQNwsdRQkXAwI+BAE="))).append(gameType).append(StringEncryptor.getInstance().decode("FQ4CCDYYGQonCA==")).append(roomId).append(StringEncryptor.getInstance().decode("EwAPCQc1EB8LJQ0=")).append(moneyType).append(StringEncryptor.getInstance().decode("BQQZOhQABRoL")).append(bet).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 208);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        instance.writeByte(moneyType);
        instance.writeInt(bet);
        return instance.getBytes();
    }

    /**
     * The table password is written as given, unlike account passwords, which pass through
     * hashCodeStr.
     */
    public static synchronized byte[] createMCreateTableReq(int bet, String password, byte option) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 16);
        instance.writeInt(bet);
        instance.writeUTF(password);
        instance.writeByte(option);
        return instance.getBytes();
    }

    /**
     * Acknowledges a received turn by its id, opcode 86.
     */
    public static synchronized byte[] createMCreateTurnPosReceivedConfirm(int turnId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 86);
        instance.writeInt(turnId);
        return instance.getBytes();
    }

    /**
     * Claims a daily task reward by task id under opcode 2058, not synchronized.
     */
    public static byte[] createMDailyTaskReward(int taskId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2058);
        instance.writeInt(taskId);
        return instance.getBytes();
    }

    /**
     * Removes a contact by user id, opcode 31.
     */
    public static synchronized byte[] createMDeleteContactReq(int userId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 31);
        instance.writeInt(userId);
        return instance.getBytes();
    }

    /**
     * Two result bytes, then a one-byte length, then the raw data.
     */
    public static synchronized byte[] createMEndGameReq(byte type, byte result, byte[] data) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 35);
        instance.writeByte(type);
        instance.writeByte(result);
        // The length is narrowed to a byte. A 3-byte array sends 3, but a 200-byte array sends
        // -56. A null data array throws here, after type and result are already written.
        instance.writeByte((byte) data.length);
        instance.writeBytes(data);
        return instance.getBytes();
    }

    /**
     * Logs first, then sends opcode 203.
     */
    public static synchronized byte[] createMExitGameReq() {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywsVh0dIg8BADwTHw=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 203);
        // The body is a fixed byte 1; callers cannot choose it.
        instance.writeByte((byte) 1);
        return instance.getBytes();
    }

    /**
     * Leaves a bot game; opcode 56 with no body.
     */
    public static synchronized byte[] createMExitPlayWithBotReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 56);
        return instance.getBytes();
    }

    /**
     * Opcode 2053 with no body.
     */
    public static synchronized byte[] createMFacebookErrorReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2053);
        return instance.getBytes();
    }

    /**
     * User id, token, a friend count, then each friend entry as a string. Not synchronized.
     */
    public static byte[] createMFacebookResult(int userId, String token, ArrayList friendIds) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 753);
        instance.writeInt(userId);
        instance.writeUTF(token);
        // The count is the list size at this point. An empty list sends 0 and no strings.
        instance.writeInt(friendIds.size());
        for (int i = 0; i < friendIds.size(); i++) {
            // The raw ArrayList is cast element by element, so a non-String entry throws
            // ClassCastException partway through the packet.
            instance.writeUTF((String) friendIds.get(i));
        }
        return instance.getBytes();
    }

    /**
     * Opcode 2054 with no body.
     */
    public static synchronized byte[] createMFacebookTestReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2054);
        return instance.getBytes();
    }

    /**
     * Stores the account in GameController.forgotPasswordAccount before sending. The change-password packet
     * later sends forgotPasswordAccount as its third field, so the order of calls decides which account that
     * packet names.
     */
    public static synchronized byte[] createMForgotPasswordReq(String account) {
        GameController.forgotPasswordAccount = account;
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 125);
        instance.writeUTF(account);
        return instance.getBytes();
    }

    /**
     * Player info for one game: user id then game type byte, opcode 202.
     */
    public static synchronized byte[] createMGamePlayerInfoReq(int userId, byte gameType) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 202);
        instance.writeInt(userId);
        instance.writeByte(gameType);
        return instance.getBytes();
    }

    /**
     * Game-room chat: just the message under opcode 29.
     */
    public static synchronized byte[] createMGameRoomChat(String message) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 29);
        instance.writeUTF(message);
        return instance.getBytes();
    }

    /**
     * Note that the page is not a parameter: GameController.pageIndex is read at build time.
     */
    public static synchronized byte[] createMGameRoomInfo1MoneyReq(byte gameType, byte moneyType, short roomId) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywuTxkMNwEDCCcYCAhQIAoMBBA9Cx1JLQpAEAQWHCBQR1gdGToHCA=="))).append(roomId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 205);
        instance.writeByte(gameType);
        // pageIndex is narrowed to short and written between gameType and moneyType. Example:
        // pageIndex 3 sends 3, but 40000 wraps to -25536.
        instance.writeShort((short) GameController.pageIndex);
        instance.writeByte(moneyType);
        instance.writeShort(roomId);
        return instance.getBytes();
    }

    /**
     * Room id then a fixed byte 1, opcode 188.
     */
    public static synchronized byte[] createMGameRoomInfoReq(short roomId) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywuTxkMNwEDCCcYCAgzCBRCEwYAAzMACg=="))).append(roomId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 188);
        instance.writeShort(roomId);
        instance.writeByte((byte) 1);
        return instance.getBytes();
    }

    /**
     * Like the room-info builder, it writes the current GameController.pageIndex as a short, here
     * between game type and money type.
     */
    public static synchronized byte[] createMGameRoomList1MoneyReq(byte gameType, byte moneyType) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywuTxkMNwEDCCIfHRNQIAoMBBA9Cx1JLQpAEAQWHCBQR1wbBgg6FRULPwo="))).append(GameController.pageIndex).append(StringEncryptor.getInstance().decode("EwAPCQc+HRYeCTYHAQ==")).append(moneyType).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 204);
        instance.writeByte(gameType);
        instance.writeShort((short) GameController.pageIndex);
        instance.writeByte(moneyType);
        return instance.getBytes();
    }

    /**
     * Takes the page explicitly instead of reading pageIndex. Layout: game type, page short, money
     * type, option byte.
     */
    public static synchronized byte[] createMGameRoomListNewReq(byte gameType, short page, byte moneyType, byte option) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywuTxkMNwEDCCIfHRMvCBIwBBhPHAMGAzFXFAQ="))).append(page).append(StringEncryptor.getInstance().decode("EwAPCQc1EB8L")).append(moneyType).append(StringEncryptor.getInstance().decode("FAQDATYOGT8CDRALF2INEho=")).append(option).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 186);
        instance.writeByte(gameType);
        instance.writeShort(page);
        instance.writeByte(moneyType);
        instance.writeByte(option);
        return instance.getBytes();
    }

    /**
     * Both overloads use opcode 2. This one sends only the game type, so the header alone does not
     * tell the two apart.
     */
    public static synchronized byte[] createMGameRoomListReq(byte gameType) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywuTxkMNwEDCCIfHRMzCBRTFRAfCw=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2);
        instance.writeByte(gameType);
        return instance.getBytes();
    }

    /**
     * Same opcode 2 as the one-argument overload, with an int page appended after the game type.
     */
    public static synchronized byte[] createMGameRoomListReq(byte gameType, int page) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywuTxkMNwEDCCIfHRMzCBRQFRAfCw=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2);
        instance.writeByte(gameType);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Rules for a game type, opcode 46.
     */
    public static synchronized byte[] createMGameRuleReq(byte gameType) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 46);
        instance.writeByte(gameType);
        return instance.getBytes();
    }

    /**
     * One platform string under opcode 40.
     */
    public static synchronized byte[] createMGetClientUrlInvitationReq(String platform) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 40);
        instance.writeUTF(platform);
        return instance.getBytes();
    }

    /**
     * Contact list page as an int, opcode 27.
     */
    public static synchronized byte[] createMGetContactListReq(int page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 27);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Opcode 55 with no body.
     */
    public static synchronized byte[] createMGetFreePlayerListToInviteReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 55);
        return instance.getBytes();
    }

    /**
     * Ranking for one game: game type byte then int page, opcode 92.
     */
    public static synchronized byte[] createMGetGameOrderReq(byte gameType, int page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 92);
        instance.writeByte(gameType);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Group details by id, opcode 114.
     */
    public static synchronized byte[] createMGetGroupInfoReq(int groupId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 114);
        instance.writeInt(groupId);
        return instance.getBytes();
    }

    /**
     * Game type byte then a short page, logged before building.
     */
    public static synchronized byte[] createMGetList1MoneyReq(byte gameType, short page) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywuSwAlDB0YVCMZAAIYPwATQRsAAQE9FxVL"))).append(page).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 207);
        instance.writeByte(gameType);
        instance.writeShort(page);
        return instance.getBytes();
    }

    /**
     * Six fields; the keyword string comes before the int page, after three single bytes.
     */
    public static synchronized byte[] createMGetListGroupReq(int userId, byte type, byte order, byte option, String keyword, int page) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 115);
        instance.writeInt(userId);
        instance.writeByte(type);
        instance.writeByte(order);
        instance.writeByte(option);
        instance.writeUTF(keyword);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Logs, then sends the page as an int under opcode 185.
     */
    public static synchronized byte[] createMGetListHisReq(int page) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjIksQLQcbFikAXSYMFA=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 185);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Body is a fixed byte 2 after opcode 181; the caller has no way to change it.
     */
    public static synchronized byte[] createMGetMoneyBonusListReq() {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjIksQLAEGBxgrQRocFiIFFhokCxY="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 181);
        instance.writeByte((byte) 2);
        return instance.getBytes();
    }

    /**
     * Players of one chat room, opcode 49.
     */
    public static synchronized byte[] createMGetPlayerListInChatRoomReq(int roomId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 49);
        instance.writeInt(roomId);
        return instance.getBytes();
    }

    /**
     * Server list, opcode 135, no body.
     */
    public static synchronized byte[] createMGetServerListReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 135);
        return instance.getBytes();
    }

    /**
     * Gift code list, opcode 183, no body.
     */
    public static synchronized byte[] createMGiftCodeListReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 183);
        return instance.getBytes();
    }

    /**
     * Latitude and longitude are sent as strings, so their format is whatever the caller produced.
     * Not synchronized.
     */
    public static byte[] createMHidenLocationInf(String latitude, String longitude) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 752);
        instance.writeUTF(latitude);
        instance.writeUTF(longitude);
        return instance.getBytes();
    }

    /**
     * Picks the header from the login mode and writes the user name into it. The facebook branch
     * is checked first, so it wins when both login flags are set. The password never goes out as
     * given: it is passed through GameUtils.hashCodeStr together with
     * GameController.validationKey. Example: with facebookLogin set and a stored facebookUserName
     * of "abc", the header is 747 and both the header and the later UTF field carry "abc" instead
     * of the userName argument.
     */
    public static synchronized byte[] createMInitReq(byte clientType, byte platform, short version, int partnerId, String userName, String password, String deviceId, short screenWidth, short screenHeight, String deviceModel, String osVersion, int referrerId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        if (GameController.userData.isFacebookLogin) {
            // Only a non-empty stored name replaces the argument. With an empty facebookUserName
            // the userName passed in is kept for both the header and the body.
            if (GameController.userData.facebookUserName.length() > 0) {
                userName = GameController.userData.facebookUserName;
            }
            instance.writeHeader((short) 747, userName);
        } else if (GameController.userData.googleLogin) {
            instance.writeHeader((short) 2048, userName);
        } else {
            instance.writeHeader((short) 1, userName);
        }
        // From here on the body is identical in all three login modes; only the header opcode and
        // name differ.
        instance.writeByte(clientType);
        instance.writeByte(platform);
        instance.writeShort(version);
        instance.writeInt(partnerId);
        instance.writeUTF(userName);
        // The password goes out through hashCodeStr with the current validationKey, so the value
        // depends on that number at the time this packet is built.
        instance.writeUTF(GameUtils.hashCodeStr(GameController.validationKey, password));
        // Device id, screen size as two shorts, device model and OS version follow the hashed
        // password, ending with the referrer int.
        instance.writeUTF(deviceId);
        instance.writeShort(screenWidth);
        instance.writeShort(screenHeight);
        instance.writeUTF(deviceModel);
        instance.writeUTF(osVersion);
        instance.writeInt(referrerId);
        return instance.getBytes();
    }

    /**
     * Cancels an invite to the given user, opcode 8.
     */
    public static synchronized byte[] createMInvitePlayGameCancelReq(int userId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 8);
        instance.writeInt(userId);
        return instance.getBytes();
    }

    /**
     * Prints the invited user id to standard output, then writes user, game type, room short and
     * money type.
     */
    public static synchronized byte[] createMInvitePlayGameNewReq(int userId, byte gameType, short roomId, byte moneyType) {
        System.out.println(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIsNiYgOiA6IHE0LS8xPSYoYzE2Kys7OjwzPw=="))).append(userId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 194);
        instance.writeInt(userId);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        instance.writeByte(moneyType);
        return instance.getBytes();
    }

    /**
     * Table id precedes the user id; game type and option bytes follow, opcode 7.
     */
    public static synchronized byte[] createMInvitePlayGameReq(int tableId, int userId, byte gameType, byte option) {
        System.out.println(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUIsNiYgOiA6IHE0LS8xPSYoYzE2Nys9"))).append(userId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 7);
        instance.writeInt(tableId);
        instance.writeInt(userId);
        instance.writeByte(gameType);
        instance.writeByte(option);
        return instance.getBytes();
    }

    /**
     * Answers an invitation: inviter id then the answer byte, opcode 9.
     */
    public static synchronized byte[] createMInvitePlayGameRsp(int userId, byte answer) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjLEASCBoNMg0IVzMICAs+Fh5W"))).append(userId).append(StringEncryptor.getInstance().decode("RwAOBgcRHU8=")).append(answer).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 9);
        instance.writeInt(userId);
        instance.writeByte(answer);
        return instance.getBytes();
    }

    /**
     * Game type byte followed by three shorts: room, table and seat.
     */
    public static synchronized byte[] createMJoinBoard1MoneyReq(byte gameType, short roomId, short tableId, short seat) {
        DebugLog.Log(StringEncryptor.getInstance().decode("BBMIBBYEJCUBBQcsCk8WBV8lDQ8MVyYMFA=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 206);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        instance.writeShort(tableId);
        instance.writeShort(seat);
        return instance.getBytes();
    }

    /**
     * Table id, then the table password as given, then an option byte, opcode 12.
     */
    public static synchronized byte[] createMJoinBoardReq(int tableId, String password, byte option) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 12);
        instance.writeInt(tableId);
        instance.writeUTF(password);
        instance.writeByte(option);
        return instance.getBytes();
    }

    /**
     * Group id, user id and an action byte, opcode 117.
     */
    public static synchronized byte[] createMJoinGroupReq(int groupId, int userId, byte action) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 117);
        instance.writeInt(groupId);
        instance.writeInt(userId);
        instance.writeByte(action);
        return instance.getBytes();
    }

    /**
     * Opcode 2050 with no body and not synchronized; the older join at opcode 130 has the same
     * empty body.
     */
    public static byte[] createMJoinLuckyCircleExReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2050);
        return instance.getBytes();
    }

    /**
     * Opcode 130 with no body.
     */
    public static synchronized byte[] createMJoinLuckyCircleReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 130);
        return instance.getBytes();
    }

    /**
     * Logs, then sends game type byte and room short under opcode 187.
     */
    public static synchronized byte[] createMJoinNewRoomReq(byte gameType, short roomId) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cBywjQR0HKwsbNwEZAzUEHA=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 187);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        return instance.getBytes();
    }

    /**
     * Type byte comes before the int room id, opcode 47.
     */
    public static synchronized byte[] createMJoinRoomChatReq(byte type, int roomId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 47);
        instance.writeByte(type);
        instance.writeInt(roomId);
        return instance.getBytes();
    }

    /**
     * Kicks one user by id, opcode 90.
     */
    public static synchronized byte[] createMKickReq(int userId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 90);
        instance.writeInt(userId);
        return instance.getBytes();
    }

    /**
     * Feed id, page, then type byte, opcode 64.
     */
    public static synchronized byte[] createMListCommentsReq(int feedId, int page, byte type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 64);
        instance.writeInt(feedId);
        instance.writeInt(page);
        instance.writeByte(type);
        return instance.getBytes();
    }

    /**
     * Opcode 2057 with no body; not synchronized.
     */
    public static byte[] createMListDailyTask() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2057);
        return instance.getBytes();
    }

    /**
     * The game ids are a single string rather than a list, so any separator format is up to the
     * caller.
     */
    public static byte[] createMListExistGameReq(int userId, String gameIds) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 755);
        instance.writeInt(userId);
        instance.writeUTF(gameIds);
        return instance.getBytes();
    }

    /**
     * User id, page, type byte and the last seen id, opcode 61.
     */
    public static synchronized byte[] createMListFeedsReq(int userId, int page, byte type, int lastId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 61);
        instance.writeInt(userId);
        instance.writeInt(page);
        instance.writeByte(type);
        instance.writeInt(lastId);
        return instance.getBytes();
    }

    /**
     * Group id, page and last seen id, three ints under opcode 118.
     */
    public static synchronized byte[] createMListGroupPostReq(int groupId, int page, int lastId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 118);
        instance.writeInt(groupId);
        instance.writeInt(page);
        instance.writeInt(lastId);
        return instance.getBytes();
    }

    /**
     * Opcode 754 with no body.
     */
    public static byte[] createMListNewGameReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 754);
        return instance.getBytes();
    }

    /**
     * Opcode 182 with no body; not synchronized.
     */
    public static byte[] createMLogout() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 182);
        return instance.getBytes();
    }

    /**
     * News id, image index and size are all written, and the same size goes to getBytes(size).
     */
    public static byte[] createMNewsImage(int newsId, int index, int size) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 145);
        instance.writeInt(newsId);
        instance.writeInt(index);
        instance.writeInt(size);
        return instance.getBytes(size);
    }

    /**
     * The enable byte is written before the table id, opcode 14.
     */
    public static synchronized byte[] createMOnOffChatOnBoardReq(byte enabled, int tableId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 14);
        instance.writeByte(enabled);
        instance.writeInt(tableId);
        return instance.getBytes();
    }

    /**
     * One enable byte, opcode 53.
     */
    public static synchronized byte[] createMOnOffMessageOnBoardReq(byte enabled) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 53);
        instance.writeByte(enabled);
        return instance.getBytes();
    }

    /**
     * One enable byte, opcode 105.
     */
    public static synchronized byte[] createMOnOffRoomChatReq(byte enabled) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 105);
        instance.writeByte(enabled);
        return instance.getBytes();
    }

    /**
     * Photo id, type byte, then width and height as shorts, after a log line.
     */
    public static synchronized byte[] createMPhotoReq(int photoId, byte type, short width, short height) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cByw5RhsdCjwJFA=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 63);
        instance.writeInt(photoId);
        instance.writeByte(type);
        instance.writeShort(width);
        instance.writeShort(height);
        return instance.getBytes();
    }

    /**
     * Ping request at opcode 88 and the ping response below at opcode 66 both have empty bodies.
     */
    public static synchronized byte[] createMPingReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 88);
        return instance.getBytes();
    }

    /**
     * Ping response, opcode 66, no body.
     */
    public static synchronized byte[] createMPingRsp() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 66);
        return instance.getBytes();
    }

    /**
     * Player list of a game room by int id, opcode 4.
     */
    public static synchronized byte[] createMPlayListInGameRoomReq(int roomId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 4);
        instance.writeInt(roomId);
        return instance.getBytes();
    }

    /**
     * One accept byte, opcode 42.
     */
    public static synchronized byte[] createMPlayOldGameCnf(byte accept) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 42);
        instance.writeByte(accept);
        return instance.getBytes();
    }

    /**
     * Opcode 13 with no body.
     */
    public static synchronized byte[] createMPlayReadyReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 13);
        return instance.getBytes();
    }

    /**
     * Game type byte, opcode 36.
     */
    public static synchronized byte[] createMPlayWithBotReq(byte gameType) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 36);
        instance.writeByte(gameType);
        return instance.getBytes();
    }

    /**
     * One type byte, opcode 38.
     */
    public static synchronized byte[] createMQueryEndGameReq(byte type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 38);
        instance.writeByte(type);
        return instance.getBytes();
    }

    /**
     * Question id, chosen option byte and an int value, opcode 129.
     */
    public static synchronized byte[] createMQuestionSelectRsp(int questionId, byte choice, int value) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 129);
        instance.writeInt(questionId);
        instance.writeByte(choice);
        instance.writeInt(value);
        return instance.getBytes();
    }

    /**
     * Question id and a yes/no byte, opcode 128.
     */
    public static synchronized byte[] createMQuestionYesNoRsp(int questionId, byte answer) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 128);
        instance.writeInt(questionId);
        instance.writeByte(answer);
        return instance.getBytes();
    }

    /**
     * Same four-field layout as the money table creation (byte, short, byte, int), but under
     * opcode 209.
     */
    public static synchronized byte[] createMRandomPlay1MoneyReq(byte gameType, short roomId, byte moneyType, int bet) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjN08KBQEFMg0IV0UkCgAJHDwTH0cGDAgHPgAL"))).append(gameType).append(StringEncryptor.getInstance().decode("FQ4CCD0VEB8L")).append(roomId).append(StringEncryptor.getInstance().decode("EwAPCQc+HRYeCQ==")).append(moneyType).append(StringEncryptor.getInstance().decode("BQQZOhQABRoL")).append(bet).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 209);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        instance.writeByte(moneyType);
        instance.writeInt(bet);
        return instance.getBytes();
    }

    /**
     * Both overloads use opcode 10; this one stops after the room short.
     */
    public static synchronized byte[] createMRandomPlayReq(byte gameType, short roomId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 10);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        return instance.getBytes();
    }

    /**
     * Opcode 10 again, with the bet appended as an int after the room short.
     */
    public static synchronized byte[] createMRandomPlayReq(byte gameType, short roomId, int bet) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 10);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        instance.writeInt(bet);
        return instance.getBytes();
    }

    /**
     * Opcode 2052 with no body; not synchronized.
     */
    public static byte[] createMReceiveBonusTimeTreasureReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2052);
        return instance.getBytes();
    }

    /**
     * Reconnect carries user id, hashed password and a resume sequence number.
     */
    public static synchronized byte[] createMReconnectReq(int userId, String password) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 87);
        instance.writeInt(userId);
        // Same hashing as the init packet, so the reconnect password must be built with the same
        // validationKey that the login used.
        instance.writeUTF(GameUtils.hashCodeStr(GameController.validationKey, password));
        // If nothing is pending, the writer's current sequence is sent; otherwise the sequence of
        // the oldest queued packet at index 0. Example: with queued packets numbered 17 and 18, 17
        // is sent.
        instance.writeInt(GameController.pendingPackets.size() == 0 ? PacketWriter.sequence : ((QueuedPacket) GameController.pendingPackets.elementAt(0)).sequence);
        return instance.getBytes();
    }

    /**
     * One int action type, opcode 177, not synchronized.
     */
    public static byte[] createMRequestActionByType(int type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 177);
        instance.writeInt(type);
        return instance.getBytes();
    }

    /**
     * Opcode 2051 with no body; not synchronized.
     */
    public static byte[] createMRollLuckyCircleExReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 2051);
        return instance.getBytes();
    }

    /**
     * Opcode 131 with no body.
     */
    public static synchronized byte[] createMRollLuckyCircleReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 131);
        return instance.getBytes();
    }

    /**
     * Opcode 50 with no body.
     */
    public static synchronized byte[] createMRoomChatListReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 50);
        return instance.getBytes();
    }

    /**
     * Logs, then sends the amount as an int under opcode 190.
     */
    public static synchronized byte[] createMRubyToCoinReq(int amount) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cByw7WxYQMQEvCgcYPAIQ"));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 190);
        instance.writeInt(amount);
        return instance.getBytes();
    }

    /**
     * Same leading fields as the plain player search, plus latitude and longitude strings, under
     * opcode 750. Not synchronized.
     */
    public static byte[] createMSearchGPSPlayerReq(String name, byte gender, byte minAge, byte maxAge, int page, byte online, byte option, String latitude, String longitude) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 750);
        instance.writeUTF(name);
        instance.writeByte(gender);
        instance.writeByte(minAge);
        instance.writeByte(maxAge);
        instance.writeInt(page);
        instance.writeByte(online);
        instance.writeByte(option);
        instance.writeUTF(latitude);
        instance.writeUTF(longitude);
        return instance.getBytes();
    }

    /**
     * Name, gender, age range bytes, int page, then online and option bytes, opcode 28.
     */
    public static synchronized byte[] createMSearchPlayerReq(String name, byte gender, byte minAge, byte maxAge, int page, byte online, byte option) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 28);
        instance.writeUTF(name);
        instance.writeByte(gender);
        instance.writeByte(minAge);
        instance.writeByte(maxAge);
        instance.writeInt(page);
        instance.writeByte(online);
        instance.writeByte(option);
        return instance.getBytes();
    }

    /**
     * One notification id string under opcode 751, not synchronized.
     */
    public static byte[] createMSendNotificationId(String notificationId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 751);
        instance.writeUTF(notificationId);
        return instance.getBytes();
    }

    /**
     * Logs, then sends opcode 213 with no body.
     */
    public static synchronized byte[] createMSetPlayerFreeReq() {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cByw6SwA5CQ8VABwwHAIEPwAT"));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 213);
        return instance.getBytes();
    }

    /**
     * Shop category by int id, opcode 91.
     */
    public static synchronized byte[] createMShopCategoryReq(int categoryId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 91);
        instance.writeInt(categoryId);
        return instance.getBytes();
    }

    /**
     * Type byte then a short page, after a log line.
     */
    public static synchronized byte[] createMShopHelpTopupReq(byte type, short page) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cByw6RhsZLQsAFToZHhIRPwAT"));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 106);
        instance.writeByte(type);
        instance.writeShort(page);
        return instance.getBytes();
    }

    /**
     * Opcode 5 with no body.
     */
    public static synchronized byte[] createMShopListReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 5);
        return instance.getBytes();
    }

    /**
     * Opcode 134 with no body.
     */
    public static synchronized byte[] createMStopInviteNextReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 134);
        return instance.getBytes();
    }

    /**
     * Table info by int id, opcode 51.
     */
    public static synchronized byte[] createMTableInfoReq(int tableId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 51);
        instance.writeInt(tableId);
        return instance.getBytes();
    }

    /**
     * Game type, room short and page short, after a log line.
     */
    public static synchronized byte[] createMTableList1MoneyReq(byte gameType, short roomId, short page) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cByw9TxYFACIFFhpHIwgPCBwwBBg="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 210);
        instance.writeByte(gameType);
        instance.writeShort(roomId);
        instance.writeShort(page);
        return instance.getBytes();
    }

    /**
     * Opcode 11 with no body.
     */
    public static synchronized byte[] createMTableListReq() {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cByw9TxYFACIFFhokCxY="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 11);
        return instance.getBytes();
    }

    /**
     * The table id is a short here, followed by a side byte and an int amount.
     */
    public static synchronized byte[] createMTaiXiuBetReq(short tableId, byte side, int amount) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjMU8NOQcdIAQdfBEYRRwDCgMiFxcE"))).append(tableId).append(StringEncryptor.getInstance().decode("JDQs")).append(side).append(StringEncryptor.getInstance().decode("MygoK0IiPA==")).append(amount).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 196);
        instance.writeShort(tableId);
        instance.writeByte(side);
        instance.writeInt(amount);
        return instance.getBytes();
    }

    /**
     * Opcode 200 with no body.
     */
    public static synchronized byte[] createMTaiXiuHelpReq() {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjMU8NOQcdKgQFXiYMFA=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 200);
        return instance.getBytes();
    }

    /**
     * Short table id then int page, opcode 197.
     */
    public static synchronized byte[] createMTaiXiuHisReq(short tableId, int page) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjMU8NOQcdKggafBEYRRwDCgMiFxcE"))).append(tableId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 197);
        instance.writeShort(tableId);
        instance.writeInt(page);
        return instance.getBytes();
    }

    /**
     * Opcode 201 with no body.
     */
    public static synchronized byte[] createMTaiXiuQuitReq() {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjMU8NOQcdMxQAWiYMFA=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 201);
        return instance.getBytes();
    }

    /**
     * One short table id, opcode 199.
     */
    public static synchronized byte[] createMTaiXiuSoicauReq(short tableId) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjMU8NOQcdMQ4ATRUcNwsdRRwZAQo1FBUH"))).append(tableId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 199);
        instance.writeShort(tableId);
        return instance.getBytes();
    }

    /**
     * One short table id, opcode 195.
     */
    public static synchronized byte[] createMTaiXiuTableReq(short tableId) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjMU8NOQcdNgALQhE7AB9MFwEZAzMYHQA="))).append(tableId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 195);
        instance.writeShort(tableId);
        return instance.getBytes();
    }

    /**
     * One short table id, opcode 198.
     */
    public static synchronized byte[] createMTaiXiuTopPlayerReq(short tableId) {
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NCQjIUICGwoPGAwjMU8NOQcdNg4ZfhgIHAseNwsHThUOAgg2GBkK"))).append(tableId).toString());
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 198);
        instance.writeShort(tableId);
        return instance.getBytes();
    }

    /**
     * Opcode 124 with no body.
     */
    public static synchronized byte[] createMTermOfUseReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 124);
        return instance.getBytes();
    }

    /**
     * Int page then a type byte, opcode 22.
     */
    public static synchronized byte[] createMTopBalancePlayerListReq(int page, byte type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 22);
        instance.writeInt(page);
        instance.writeByte(type);
        return instance.getBytes();
    }

    /**
     * Game type byte and short page, opcode 189.
     */
    public static synchronized byte[] createMTopPlayerListNewReq(byte gameType, short page) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIzLD47KTo6RU0WBA8cByw9QQQ5CQ8VABw6BxQVIwAVMwwe"));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 189);
        instance.writeByte(gameType);
        instance.writeShort(page);
        return instance.getBytes();
    }

    /**
     * Opcode 54 with no body.
     */
    public static synchronized byte[] createMTopPlayerListReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 54);
        return instance.getBytes();
    }

    /**
     * The wire order is game type, page, type, which differs from the parameter order (page, type,
     * gameType).
     */
    public static synchronized byte[] createMTopRateByGamePlayerListReq(int page, byte type, byte gameType) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 45);
        instance.writeByte(gameType);
        instance.writeInt(page);
        instance.writeByte(type);
        return instance.getBytes();
    }

    /**
     * Int page, type byte and a short count, opcode 21.
     */
    public static synchronized byte[] createMTopRatePlayerListReq(int page, byte type, short count) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 21);
        instance.writeInt(page);
        instance.writeByte(type);
        instance.writeShort(count);
        return instance.getBytes();
    }

    /**
     * Three strings in order: phone number, syntax, message.
     */
    public static synchronized byte[] createMTopupSMS(String phoneNumber, String syntax, String message) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 102);
        instance.writeUTF(phoneNumber);
        instance.writeUTF(syntax);
        instance.writeUTF(message);
        return instance.getBytes();
    }

    /**
     * Receiver id, amount, then a fixed byte 2.
     */
    public static synchronized byte[] createMTransferBalanceReq(int receiverId, int amount) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 58);
        instance.writeInt(receiverId);
        instance.writeInt(amount);
        // The trailing byte is a constant, not a parameter.
        instance.writeByte((byte) 2);
        return instance.getBytes();
    }

    /**
     * One accept byte, opcode 44.
     */
    public static synchronized byte[] createMTurnBackAcceptCnf(byte accept) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 44);
        instance.writeByte(accept);
        return instance.getBytes();
    }

    /**
     * Opcode 57 with no body.
     */
    public static synchronized byte[] createMTurnBackMainMenuReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 57);
        return instance.getBytes();
    }

    /**
     * Opcode 43 with no body.
     */
    public static synchronized byte[] createMTurnBackReq() {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 43);
        return instance.getBytes();
    }

    /**
     * Type byte, a one-byte move count, the move bytes, then an int time.
     */
    public static synchronized byte[] createMTurnPosReq(byte type, byte[] moves, int time) {
        DebugLog.Log(StringEncryptor.getInstance().decode("NCQjIUIsNjs7PicxNWE3PjwtMw=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 34);
        instance.writeByte(type);
        // The count is narrowed to a byte, so more than 127 moves wraps negative; a null moves
        // array throws after the type byte is written.
        instance.writeByte((byte) moves.length);
        instance.writeBytes(moves);
        instance.writeInt(time);
        return instance.getBytes();
    }

    /**
     * The password is hashed with validationKey as at login. All other strings go out as given,
     * in the order shown.
     */
    public static synchronized byte[] createMUpdateUserInfoReq(String fullName, String password, byte gender, String birthday, byte city, byte job, byte status, String email, String phone, String address, String hobby, String description) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 19);
        instance.writeUTF(fullName);
        instance.writeUTF(GameUtils.hashCodeStr(GameController.validationKey, password));
        // The bytes gender, city, job and status are interleaved with strings, so each must keep
        // its place in the sequence.
        instance.writeByte(gender);
        instance.writeUTF(birthday);
        instance.writeByte(city);
        instance.writeByte(job);
        instance.writeByte(status);
        instance.writeUTF(email);
        instance.writeUTF(phone);
        instance.writeUTF(address);
        instance.writeUTF(hobby);
        instance.writeUTF(description);
        return instance.getBytes();
    }

    /**
     * Only the hashed password is sent, using the same validationKey-based hashing.
     */
    public static synchronized byte[] createMUpdateUserPasswordReq(String password) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 157);
        instance.writeUTF(GameUtils.hashCodeStr(GameController.validationKey, password));
        return instance.getBytes();
    }

    /**
     * One accept byte, opcode 52.
     */
    public static synchronized byte[] createMUpdateVersionReq(byte accept) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 52);
        instance.writeByte(accept);
        return instance.getBytes();
    }

    /**
     * User data by int id, opcode 18.
     */
    public static synchronized byte[] createMUserDataReq(int userId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 18);
        instance.writeInt(userId);
        return instance.getBytes();
    }

    /**
     * Type byte and size are written, and size is also passed to getBytes(size).
     */
    public static synchronized byte[] createMUserImage(byte type, int size) {
        DebugLog.Log(StringEncryptor.getInstance().decode("Kj44NT00Oio8MyAjJGkhPjwtMw=="));
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 59);
        instance.writeByte(type);
        instance.writeInt(size);
        return instance.getBytes(size);
    }

    /**
     * User id then the like byte, opcode 137.
     */
    public static synchronized byte[] createMUserLikeReq(int userId, byte like) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 137);
        instance.writeInt(userId);
        instance.writeByte(like);
        return instance.getBytes();
    }

    /**
     * Table id then option byte, opcode 41.
     */
    public static synchronized byte[] createMViewBoardReq(int tableId, byte option) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 41);
        instance.writeInt(tableId);
        instance.writeByte(option);
        return instance.getBytes();
    }

    /**
     * Receiver id, title and content, opcode 84.
     */
    public static synchronized byte[] createNewMessageReq(int receiverId, String title, String content) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 84);
        instance.writeInt(receiverId);
        instance.writeUTF(title);
        instance.writeUTF(content);
        return instance.getBytes();
    }

    /**
     * Reporting user id then photo id, opcode 99.
     */
    public static synchronized byte[] createNotifyBadPhotoReq(int userId, int photoId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 99);
        instance.writeInt(userId);
        instance.writeInt(photoId);
        return instance.getBytes();
    }

    /**
     * Purchase data and signature are sent as given, in that order, under opcode 749.
     */
    public static synchronized byte[] createPurchaseVertifyReq(String purchaseData, String signature) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 749);
        instance.writeUTF(purchaseData);
        instance.writeUTF(signature);
        return instance.getBytes();
    }

    /**
     * Group id, then title and content strings, opcode 121.
     */
    public static synchronized byte[] createSendAllMemberReq(int groupId, String title, String content) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 121);
        instance.writeInt(groupId);
        instance.writeUTF(title);
        instance.writeUTF(content);
        return instance.getBytes();
    }

    /**
     * Photo id under opcode 93.
     */
    public static synchronized byte[] createSetPhotoAsAvatarReq(int photoId) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 93);
        instance.writeInt(photoId);
        return instance.getBytes();
    }

    /**
     * The password goes out unhashed here, unlike the login and update builders. Not synchronized.
     */
    public static byte[] createSignAccountWithFacebookRsp(String userName, String password) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 756);
        instance.writeUTF(userName);
        instance.writeUTF(password);
        return instance.getBytes();
    }

    /**
     * A short type, then whatever writeBytes(length, data) produces from the given length and
     * array.
     */
    public static synchronized byte[] createUniversalMsgReq(short type, int length, byte[] data) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 122);
        instance.writeShort(type);
        instance.writeBytes(length, data);
        return instance.getBytes();
    }

    /**
     * Album id and size are written, and size is passed unchanged to getBytes(size).
     */
    public static synchronized byte[] createUpAlbumPhotoReq(int albumId, int size) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 78);
        instance.writeInt(albumId);
        instance.writeInt(size);
        return instance.getBytes(size);
    }

    /**
     * Notification id, status byte and type byte, opcode 104.
     */
    public static synchronized byte[] createUpdateNotificationReq(int notificationId, byte status, byte type) {
        PacketWriter instance = PacketWriter.getInstance();
        instance.reset();
        instance.writeHeader((short) 104);
        instance.writeInt(notificationId);
        instance.writeByte(status);
        instance.writeByte(type);
        return instance.getBytes();
    }
}
