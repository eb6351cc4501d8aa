package app.game.group;

/**
 * The logged-in user's record (GameController.userData): login settings, ids, flags and balances.
 */
public class UserData {

	public int userId;
	public String userName = "";
	public String password = "";
	public String facebookUserName = "";
	public String serverHost = "";

	public boolean isFacebookLogin;
	public boolean googleLogin;
	public boolean systemAccountLogin;
	public boolean autoLogin;
	public boolean ready;
	public boolean isFreeAccount;
	public boolean savePassword;
	public boolean isLinkedAccount;
	public boolean topButtonVisible;
	public boolean firstPopupSeen;
	public boolean secondPopupSeen;
	public boolean friendFlag;

	public int loginType;
	public int loginState;
	public byte clientType;

	public int flags;
	public int accessFlags;
	public int permissionFlags;
	public int permissions;
	public int featureFlags;
	public int statusFlags;
	public int restrictionFlags;
	public int rightFlags;
	public int rights;
	public int userFlags;
	public int chatFlags;
	public int optionFlags;
	public int enabledGames;

	public byte avatar;
	public byte avatarIndex;
	public int avatarId;
	public byte gender;
	public byte type;
	public byte playerIndex;
	public int level;
	public int vip;
	public int vipLevel;
	public int betLevel;
	public int rank;
	public int score;
	public int index;
	public int seatIndex;
	public int playerState;
	public int state;
	public int port;

	public long money;
	public long pausedMoney;
	public long altMoney;
	public long savedMoney;
	public long realMoney;
	public long playMoney;
	public long moneyOnline;
	public long moneyOffline;
	public long chips;
	public long pausedChips;
	public long chip;
	public long pausedChip;
	public long gold;
	public long altGold;
	public long coins;
	public long coin;
	public long bankCoins;
	public long balance;
	public long cash;

	public int selectedVip;
	public int selectedRoomId;
	public int selectedType;
	public int roomId;
	public int screenState;

	public int unreadCount;
	public int roomIndex;
	public int pendingCount;
	public int alertCount;
}
