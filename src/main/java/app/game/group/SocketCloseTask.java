/*
 * Runnable that closes the shared GameController.socket and sets it to null; if close throws
 * IOException, the error is swallowed and the field keeps the old socket.
 */
package app.game.group;

import java.io.IOException;

final class SocketCloseTask implements Runnable {
   final GameController owner;

   SocketCloseTask(GameController owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         if(GameController.socket != null) {
            GameController.socket.close();
            GameController.socket = null;
         }
      } catch (IOException e) {
      }

   }
}
