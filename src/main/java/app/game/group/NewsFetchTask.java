/*
 * Reads a message via AppUrls and, if it has at least 10 characters, posts it to the UI thread as
 * a NewsNotifyTask.
 */
package app.game.group;

class NewsFetchTask implements Runnable {
    final SplashScene splashScene;

    NewsFetchTask(SplashScene s) {
        splashScene = s;
    }

    public void run() {
        String msgRead = AppUrls.readMessageFromUrl();
        if (msgRead.length() >= 10) {
            AppDelegate.getInstance().runOnUiThread(new NewsNotifyTask(this, msgRead));
        }
    }
}
