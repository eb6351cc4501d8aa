/*
 * Builds the shared web view on the UI thread: it starts cookie syncing, creates a WebView on
 * AppDelegate's activity with JavaScript on and an AppWebViewClient bound to the delegate, adds it
 * at full size over the content, sets default caching and overview-mode loading, and hides it.
 */
package app.game.group;

import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class WebViewSetupTask implements Runnable {
   final AppDelegate delegate;

   WebViewSetupTask(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void run() {
      // createInstance has to come before getInstance, which depends on the sync manager already
      // existing.
      CookieSyncManager.createInstance(AppDelegate.getInstance());
      CookieSyncManager.getInstance().startSync();
      AppWebViewClient client = new AppWebViewClient(delegate);
      AppDelegate.webView = new WebView(AppDelegate.getInstance());
      AppDelegate.webView.getSettings().setJavaScriptEnabled(true);
      AppDelegate.webView.setWebViewClient(client);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      AppDelegate.getInstance().addContentView(AppDelegate.webView, params);
      AppDelegate.webView.getSettings().setJavaScriptEnabled(true);
      AppDelegate.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
      AppDelegate.webView.getSettings().setLoadWithOverviewMode(true);
      // INVISIBLE hides the view but keeps its full-screen layout space.
      AppDelegate.webView.setVisibility(View.INVISIBLE);
   }
}
