package app.game.group;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the shared web view, so that its pages load inside it.
 */
final class AppWebViewClient extends WebViewClient {
   final AppDelegate delegate;

   AppWebViewClient(AppDelegate delegate) {
      this.delegate = delegate;
   }

   /** A loaded page can be closed with back (loadCacheInThread clears the flag before a load). */
   @Override
   public void onPageFinished(WebView view, String url) {
      GameController.webPageLoaded = true;
   }
}
