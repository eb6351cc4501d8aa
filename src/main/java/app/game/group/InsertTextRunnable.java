package app.game.group;

// Replaces the current selection of the edit field with the given text.
class InsertTextRunnable implements Runnable {
	final ChatInputBar owner;
	private final String insertedText;

	InsertTextRunnable(ChatInputBar owner, String insertedText) {
		this.owner = owner;
		this.insertedText = insertedText;
	}

	@Override
	public void run() {
		int start = owner.editMessage.getSelectionStart();
		int end = owner.editMessage.getSelectionEnd();
		owner.editMessage.getText().replace(Math.min(start, end),
				Math.max(start, end), insertedText, 0, insertedText.length());
	}
}
