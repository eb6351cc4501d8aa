package app.game.group;

import android.text.InputType;

// Chat-send mode for the given chat type, with the emoticon bar shown.
class ApplyPlainInputRunnable implements Runnable {
	final ChatInputBar owner;
	private final InputTarget inputTarget;
	private final GroupScreen2 messageBox;
	private final int chatType;

	ApplyPlainInputRunnable(ChatInputBar owner, InputTarget inputTarget,
			GroupScreen2 messageBox, int chatType) {
		this.owner = owner;
		this.inputTarget = inputTarget;
		this.messageBox = messageBox;
		this.chatType = chatType;
	}

	@Override
	public void run() {
		// The target is stored, but finishExecute does not write to it in chat-send mode.
		owner.inputTarget = inputTarget;
		owner.sendChatMode = true;
		owner.isShowEmoBar = true;
		owner.messageBox = messageBox;
		owner._chatType = chatType;

		// Clear the chat id and user name.
		owner._id = -1;
		owner._username = "";
		owner.editMessage.setText("");

		// Chat lines: up to 100 characters, plain text field.
		owner.setMaxLength(100);
		owner.editMessage.setTransformationMethod(null);
		int inputType = InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		owner.editMessage.setRawInputType(inputType);
		owner.editMessage.setInputType(inputType);
	}
}
