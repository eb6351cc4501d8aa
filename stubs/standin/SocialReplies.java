// Part of the game-server stand-in (not the real server): the social pages, groups, chat and profile area's answers.
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public class SocialReplies implements Replies {
    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        return false;
    }
}
