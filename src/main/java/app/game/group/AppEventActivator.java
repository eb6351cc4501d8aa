/*
 * Settings.InitializeCallback that activates AppEventsLogger app-event logging with the delegate's
 * application context and AppDelegate.appId once the SDK is initialized.
 */
package app.game.group;

import com.facebook.AppEventsLogger;
import com.facebook.Settings;

final class AppEventActivator implements Settings.InitializeCallback {
   final AppDelegate delegate;

   AppEventActivator(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void onInitialized() {
      AppEventsLogger.activateApp(this.delegate.getApplicationContext(), AppDelegate.appId);
   }
}
