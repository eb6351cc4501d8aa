/*
 * Runnable that replaces the shared GameController.socket: it closes any existing one, connects to
 * host and port, and writes the payload's bytes in the platform default charset. The new socket is
 * left open. Any IOException is swallowed, and a failed close means no new connection is made.
 */
package app.game.group;

import java.io.IOException;
import java.net.Socket;

final class SocketSendTask implements Runnable {
   final GameController owner;
   private final String host;
   private final int port;
   private final String payload;

   SocketSendTask(GameController owner, String host, int port, String payload) {
      this.owner = owner;
      this.host = host;
      this.port = port;
      this.payload = payload;
   }

   public void run() {
      try {
         if(GameController.socket != null) {
            GameController.socket.close();
            GameController.socket = null;
         }

         GameController.socket = new Socket(this.host, this.port);
         GameController.socket.getOutputStream().write(this.payload.getBytes());
      } catch (IOException e) {
      }

   }
}
