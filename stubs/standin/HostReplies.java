// Part of the game-server stand-in (not the real server): answers to what the Android host's entry points send (uploads, push id, purchases).
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public class HostReplies implements Replies {
    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        return false;
    }
}
