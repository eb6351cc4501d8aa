/*
 * Runnable that loads its URL into the shared AppDelegate.webView on whatever thread runs it.
 */
package app.game.group;

final class LoadUrlTask implements Runnable {
   final PostLoadUrlTask poster;
   private final String url;

   LoadUrlTask(PostLoadUrlTask poster, String url) {
      this.poster = poster;
      this.url = url;
   }

   public void run() {
      AppDelegate.webView.loadUrl(this.url);
   }
}
