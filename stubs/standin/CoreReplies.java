// Part of the game-server stand-in (not the real server): the handshake, login, accounts and the game, room and table lists.
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public class CoreReplies implements Replies {
    /** The server speaks first: 4156 carries the password key and the session id. */
    void onConnect(Session session) throws IOException {
        session.key = (short) (0x20 + session.server.sessions.size());
        session.sessionId = 0x1000 + session.server.sessions.size();
        session.send(4156, 0, new Payload().s(session.key).i(session.sessionId).bytes());
    }

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        switch (type) {
            case 88:
                session.reply(4155, new byte[0]);
                return true;
            default:
                return false;
        }
    }
}
