/*
 * Mutable holder for one player's or account's display and session values, with public fields that
 * callers read and write directly and no behavior of its own. Codes such as playerId, slotId and
 * the byte levels start at -1, and text fields start as empty strings rather than null.
 */
package app.game.group;

import android.graphics.Bitmap;

public class PlayerInfo {

	public Bitmap bitmap;
	public int playerId = -1;
	public String displayName = "";
	public String statusText = "";
	public String remark = "";
	public boolean isReady = false;
	public byte rankLevel = -1;
	public byte tierLevel = -1;
	public byte stateCode = -1;
	public byte modeCode = -1;
	public int colIndex = 0;
	public int rowIndex = 0;
	public String firstText = "";
	public String secondText = "";
	public String thirdText = "";
	public String fourthText = "";
	public String fifthText = "";
	public int count = 0;
	public long timestamp = 0;

	/**
	 * stage, version and levelSlot start at 1, while most other counters start at 0.
	 */
	public int stage = 1;
	public int slotId = -1;

	public int version = 1;
	public int flags = 0;
	public int maxCount = 0;
	public int xPosition = 0;
	public int yPosition = 0;
	public int zOrder = 0;

	public int baseValue = 0;
	public int levelSlot = 1;
	public int offsetValue = 0;
	public boolean hidden = false;
	public int extraValue = 0;


	public boolean locked = false;
	public boolean active = false;
	public boolean visible = false;
	public boolean selected = false;

	public boolean enabled = false;
	public String label = "";
	public int accessBits = 0;
	public int userId = 0;
	public int PID = 0;
	public String userName = "";
	public String savedPassword = "";
	public String note = "";
	public int avatarId = 0;
	public int betLevel = 0;
	public long balance = 0;
	public boolean isLoggedIn = false;
	public boolean isChangedPass = false;
	public boolean isTester = false;
	public boolean isday = false;
	public boolean ismonth = false;
	public boolean parentUser = false;
	public boolean isRemembered = false;
}
