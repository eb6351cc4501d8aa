package app.game.group;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

// Binds the bar to an input target and a message box, then sets up the
// field text, length limit and keyboard type from the target.
class ApplyTextTypeRunnable implements Runnable {
	final ChatInputBar owner;
	private final GroupScreen2 messageBox;
	private final InputTarget inputTarget;
	private final int chatType;

	ApplyTextTypeRunnable(ChatInputBar owner, GroupScreen2 messageBox,
			InputTarget inputTarget, int chatType) {
		this.owner = owner;
		this.messageBox = messageBox;
		this.inputTarget = inputTarget;
		this.chatType = chatType;
	}

	@Override
	public void run() {
		// Not a chat-send session; the emoticon bar follows the target.
		owner.sendChatMode = false;
		owner.messageBox = messageBox;
		owner.inputTarget = inputTarget;
		// Dereferences inputTarget before the null checks below, so this path requires a non-null
		// target.
		owner.isShowEmoBar = owner.inputTarget.isEmoParse();
		owner._chatType = chatType;
		owner.editMessage.setText(
				owner.inputTarget == null ? "" : owner.inputTarget.getText());

		// Limit the entry length to the target's limit.
		int maxLen = owner.inputTarget == null
				? 255 : owner.inputTarget.getLimit();
		owner.setMaxLength(maxLen);
		// The mask is cleared first and set again only for password fields.
		owner.editMessage.setTransformationMethod(null);

		// Field kind -> Android input type (no-suggestions flag OR'd in below).
		int base;
		// Text types 0, 2, 3 and 65536 map to text, number, phone and password. Any other value
		// falls back to plain text.
		switch (owner.inputTarget.getTextType()) {
			case 0:
				base = InputType.TYPE_CLASS_TEXT;
				break;
			case 2:
				base = InputType.TYPE_CLASS_NUMBER;
				break;
			case 3:
				base = InputType.TYPE_CLASS_PHONE;
				break;
			case 65536:
				base = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				owner.editMessage.setTransformationMethod(
						PasswordTransformationMethod.getInstance());
				break;
			default:
				base = InputType.TYPE_CLASS_TEXT;
				break;
		}
		int numInputType = base | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		// Both the raw and the normal input type are set so the keyboard and the field's own
		// handling agree.
		owner.editMessage.setRawInputType(numInputType);
		owner.editMessage.setInputType(numInputType);
	}
}
