package app.game.group;

import android.webkit.WebViewClient;

/**
 * Client of the shared web view, so that its pages load inside it.
 */
final class AppWebViewClient extends WebViewClient {
   final AppDelegate delegate;

   AppWebViewClient(AppDelegate delegate) {
      this.delegate = delegate;
   }
}
