/*
 * Dialog button listener that starts an ACTION_VIEW intent for its URI from the delegate activity;
 * which dialog and which button was pressed are ignored.
 */
package app.game.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUriClickListener implements DialogInterface.OnClickListener {
   final AppDelegate delegate;
   private final Uri uri;

   OpenUriClickListener(AppDelegate delegate, Uri uri) {
      this.delegate = delegate;
      this.uri = uri;
   }

   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent("android.intent.action.VIEW", this.uri);
      this.delegate.startActivity(intent);
   }
}
