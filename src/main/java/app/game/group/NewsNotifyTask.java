/*
 * Runs on the UI thread with the fetched message and shows it on the current screen through
 * GameController.showCNotifyMessage.
 */
package app.game.group;

class NewsNotifyTask implements Runnable {
    final NewsFetchTask fetchTask;
    private final String message;

    NewsNotifyTask(NewsFetchTask t, String s) {
        fetchTask = t;
        message = s;
    }

    public void run() {
        // A message of the form "title;body" is shown as news
        if (message.split(";").length >= 2) {
            // Only the first two parts are kept: "A;B;C" gives title A and body B, and only the
            // title is shown, with code 72.
            AppUrls.newsTitle = message.split(";")[0];
            AppUrls.newsBody = message.split(";")[1];
            GameController.showCNotifyMessage(72, AppUrls.newsTitle, GameController.currentScreen);
        } else
            GameController.showCNotifyMessage(-1, message, GameController.currentScreen);
    }
}
