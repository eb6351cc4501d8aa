/*
 * Posted by ChatInputBar.setData2 through the activity's runOnUiThread, it writes the target,
 * message box and chat type into the bar, turns off chat-send mode, empties the field and sets a
 * 255-character limit. The field is unmasked unless the text type asks for a password.
 */
package app.game.group;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

// Binds the bar without the emoticon bar and picks the keyboard type
// from the given text type.
class ApplyNoEmoRunnable implements Runnable {
	final ChatInputBar owner;
	private final InputTarget inputTarget;
	private final GroupScreen2 messageBox;
	private final int chatType;
	private final int textType;

	ApplyNoEmoRunnable(ChatInputBar owner, InputTarget inputTarget,
			GroupScreen2 messageBox, int chatType, int textType) {
		this.owner = owner;
		this.inputTarget = inputTarget;
		this.messageBox = messageBox;
		this.chatType = chatType;
		this.textType = textType;
	}

	@Override
	public void run() {
		owner.inputTarget = inputTarget;
		owner.sendChatMode = false;
		owner.isShowEmoBar = false;
		owner.messageBox = messageBox;
		owner._chatType = chatType;
		owner.editMessage.setText("");
		owner.setMaxLength(255);
		owner.editMessage.setTransformationMethod(null);

		int base = InputType.TYPE_CLASS_TEXT;
		// Text type 2 gives the number keypad and 65536 gives a masked password field. Any other
		// value keeps plain text, and the no-suggestions flag is added in every case.
		switch (textType) {
			case 2:
				base = InputType.TYPE_CLASS_NUMBER;
				break;
			case 65536:
				base = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				owner.editMessage.setTransformationMethod(
						PasswordTransformationMethod.getInstance());
				break;
			default:
				break;
		}
		int noEmoType = base | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		owner.editMessage.setRawInputType(noEmoType);
		owner.editMessage.setInputType(noEmoType);
	}
}
