/*
 * Runnable posted by the shorter showMessageInput overload. It binds the shared chat input bar to
 * the screen with the given id and mode, sets the label, makes the bar single-line and activates
 * it, then sets the screen's actionMode and isShowInputField.
 */
package app.game.group;

/**
 * Task to show the message input dialog
 */
class ShowMessageInputTask implements Runnable {

    final GroupScreen2 screen;
	private final String text;
	private final int actionMode;
	private final int inputId;

	ShowMessageInputTask(GroupScreen2 screen, int inputId, int actionMode, String text) {
		this.screen = screen;
		this.inputId = inputId;
		this.actionMode = actionMode;
		this.text = text;
	}

	@Override
    public void run() {
		ChatInputBar chatEdit = GameController.chatEdit;
		chatEdit.setData2(screen, inputId, actionMode,
				null);
		chatEdit.getTVLabel().setText(text);
		chatEdit.setIsMutiline(false);
		chatEdit.onActive();
		screen.actionMode = actionMode;
		screen.isShowInputField = true;
    }
}
