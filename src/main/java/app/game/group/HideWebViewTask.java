package app.game.group;

import android.view.View;

/**
 * Hides the web view but leaves it in the layout, then clears the page-loaded flag.
 */
final class HideWebViewTask implements Runnable {
   final AppDelegate delegate;

   HideWebViewTask(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void run() {
      // Invisible rather than gone, so the view keeps its space.
      AppDelegate.webView.setVisibility(View.INVISIBLE);
      AppDelegate.webView.bringToFront();
      GameController.webPageLoaded = false;
   }
}
