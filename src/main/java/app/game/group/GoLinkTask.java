package app.game.group;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link with a VIEW intent; GameUtils.goLink runs it on the UI thread.
 */
final class GoLinkTask implements Runnable {
   private final String address;

   GoLinkTask(String address) {
      this.address = address;
   }

   public void run() {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.address));
      AppDelegate.getInstance().startActivity(intent);
   }
}
