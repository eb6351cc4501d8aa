/*
 * Runnable that starts another installed app by package name. It gets the launch intent from the
 * PackageManager, adds the LAUNCHER category, starts it from AppDelegate and then stops
 * GameController. A missing launch intent throws NameNotFoundException into the empty catch, so
 * nothing is launched or stopped.
 */
package app.game.group;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

final class LaunchAppTask implements Runnable {
   private final Context appContext;
   private final String packageName;

   LaunchAppTask(Context appContext, String packageName) {
      this.appContext = appContext;
      this.packageName = packageName;
   }

   public void run() {
      PackageManager packageManager = this.appContext.getPackageManager();

      try {
         Intent launchIntent = packageManager.getLaunchIntentForPackage(this.packageName);
         packageManager.getPreferredPackages(1);
         if(launchIntent == null) {
            throw new PackageManager.NameNotFoundException();
         }

         launchIntent.addCategory("android.intent.category.LAUNCHER");
         AppDelegate.getInstance().startActivity(launchIntent);
         GameController.stop();
      } catch (PackageManager.NameNotFoundException e) {
      }

   }
}
