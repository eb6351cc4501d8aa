package blog;

import app.game.group.GameController;

import support.App;

/** What the social pages' tests share: the hub's buttons and the text prompt. */
public final class Social {
    private Social() {
    }

    /** Goes to the hub (when elsewhere) and presses its button with that id. */
    public static void hub(int id) {
        BlogMenuScreen hub = BlogMenuScreen.getInstance();
        if (GameController.currentScreen != hub) {
            hub.goToBlogMainMenu(1);
        }
        hub.chooseExecute(hub.getChildByTag(BlogMenuScreen.tagBase + id));
    }

    /** Types into the text prompt a screen opened and confirms it. */
    public static void type(String text) {
        App.tick(0.2f);
        GameController.chatEdit.getEditText().setText(text);
        GameController.chatEdit.finishExecute();
        App.tick(0.2f);
    }
}
