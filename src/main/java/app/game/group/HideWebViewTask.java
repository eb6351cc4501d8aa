package app.game.group;

/**
 * Hides the web view but leaves it in the layout, then clears the page-loaded flag.
 */
final class HideWebViewTask implements Runnable {
   final AppDelegate delegate;

   HideWebViewTask(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void run() {
      // 4 is View.INVISIBLE, so the view keeps its space.
      AppDelegate.webView.setVisibility(4);
      AppDelegate.webView.bringToFront();
      GameController.webPageLoaded = false;
   }
}
