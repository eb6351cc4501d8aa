// Part of the game-server stand-in (not the real server): the shop, ranking, rewards and settings area's answers.
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public class ShopReplies implements Replies {
    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        return false;
    }
}
