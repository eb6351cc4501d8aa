package app.game.group;

import android.text.InputType;

// Chat-send mode with chat type 1, addressed to the given id and user name.
class ApplyRoomTextRunnable implements Runnable {
	final ChatInputBar owner;
	private final InputTarget inputTarget;
	private final GroupScreen2 messageBox;
	private final int chatId;
	private final String extraText;

	ApplyRoomTextRunnable(ChatInputBar owner, InputTarget inputTarget,
			GroupScreen2 messageBox, int chatId, String extraText) {
		this.owner = owner;
		this.inputTarget = inputTarget;
		this.messageBox = messageBox;
		this.chatId = chatId;
		this.extraText = extraText;
	}

	@Override
	public void run() {
		owner.inputTarget = inputTarget;
		owner.sendChatMode = true;
		owner.isShowEmoBar = true;
		owner.messageBox = messageBox;

		// chat type 1 makes finishExecute() send with sendChat(id, text)
		owner._chatType = 1;
		owner._id = chatId;
		// The user name is stored but not read by finishExecute.
		owner._username = extraText;
		owner.editMessage.setText("");

		// Chat lines: up to 100 characters, no mask.
		owner.setMaxLength(100);
		owner.editMessage.setTransformationMethod(null);
		int inputType = InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		owner.editMessage.setRawInputType(inputType);
		owner.editMessage.setInputType(inputType);
	}
}
