/*
 * Posts a LoadUrlTask to AppDelegate.webView's message queue, so the URL loads on the UI thread
 * whatever thread runs this.
 */
package app.game.group;

final class PostLoadUrlTask implements Runnable {
   final AppDelegate delegate;
   private final String url;

   PostLoadUrlTask(AppDelegate delegate, String url) {
      this.delegate = delegate;
      this.url = url;
   }

   public void run() {
      AppDelegate.webView.post(new LoadUrlTask(this, this.url));
   }
}
