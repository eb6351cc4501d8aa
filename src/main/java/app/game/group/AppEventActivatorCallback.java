/*
 * Once the SDK reports it is initialized, activates AppEventsLogger for the delegate's application
 * context under the shared AppDelegate.appId.
 */
package app.game.group;

import com.facebook.AppEventsLogger;
import com.facebook.Settings;

final class AppEventActivatorCallback implements Settings.InitializeCallback {
   final AppDelegate delegate;

   AppEventActivatorCallback(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void onInitialized() {
      AppEventsLogger.activateApp(this.delegate.getApplicationContext(), AppDelegate.appId);
   }
}
