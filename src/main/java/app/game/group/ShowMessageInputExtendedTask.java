/*
 * Runnable posted to the UI thread by the longer showMessageInput overload. It points the shared
 * chat input bar at the screen, sets the label, applies an optional length limit and an optional
 * emotion bar, and activates the bar. It then records the action mode and the input-shown flag on
 * the screen.
 */
package app.game.group;

/**
 * Extended task to show the message input dialog with additional parameters
 */
class ShowMessageInputExtendedTask implements Runnable {

    final GroupScreen2 screen;
    private final String text;
    private final int actionMode;
    private final int inputId;
    private final int maxLength;
    private final boolean bShowEmotions;

    ShowMessageInputExtendedTask(GroupScreen2 screen, final int parseId, final int type,
                                 final String title, final int maxLength, final boolean bShowEmotions) {
        this.screen = screen;
        this.inputId = parseId;
        this.actionMode = type;
        this.text = title;
        this.maxLength = maxLength;
        this.bShowEmotions = bShowEmotions;
    }

    @Override
    public void run() {
        ChatInputBar chatEdit = GameController.chatEdit;
        chatEdit.setData2(screen, inputId, actionMode, null);
        chatEdit.getTVLabel().setText(text);
        // A value of -1 leaves the bar's existing maximum length in place.
        if (maxLength != -1) {
            chatEdit.setMaxLength(maxLength);
        }
        if (bShowEmotions) {
            chatEdit.showEmotionBar(true);
        }
        chatEdit.setIsMutiline(false);
        chatEdit.onActive();
        // The screen fields are set only after the bar is active, so they describe an input that
        // is already showing.
        screen.actionMode = actionMode;
        screen.isShowInputField = true;
    }
}
