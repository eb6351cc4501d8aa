/*
 * Fetches the server list with RemoteConfig.readServerFromUrl. Only when the list is non-empty, it
 * replaces RemoteConfig.candidates with a new array of its strings in order; an empty list keeps
 * the old candidates.
 */
package app.game.group;

import java.util.ArrayList;

final class ReadServerListTask implements Runnable {
   final AppDelegate delegate;

   ReadServerListTask(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void run() {
      ArrayList servers = RemoteConfig.readServerFromUrl();
      if(servers.size() > 0) {
         RemoteConfig.candidates = new String[servers.size()];
         int index = 0;

         while(true) {
            if(index >= servers.size()) {
               return;
            }

            RemoteConfig.candidates[index] = (String)servers.get(index);
            ++index;
         }
      }
   }
}
