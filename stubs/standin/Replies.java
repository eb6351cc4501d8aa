// Part of the game-server stand-in (not the real server): one area's answers to the client's requests.
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public interface Replies {
    /** Answers request {@code type} read from {@code in}; returns false when this area doesn't know it. */
    boolean handle(Session session, int type, DataInputStream in) throws IOException;
}
