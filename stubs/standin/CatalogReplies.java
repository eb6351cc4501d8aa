// Part of the game-server stand-in (not the real server): the shop's catalogue of gifts and avatars (91).
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public class CatalogReplies implements Replies {
    static final String[][] GIFTS = {{"201", "Rose", "gift_rose.png", "1"}, {"202", "Coffee", "gift_coffee.png", "1"},
            {"203", "Cake", "gift_cake.png", "2"}};
    static final String[][] AVATARS = {{"301", "Cowboy", "avatar_cowboy.png", "1"}, {"302", "Pilot", "avatar_pilot.png", "2"}};

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        if (type != 91) {
            return false;
        }
        boolean avatars = in.readInt() == 2;
        String[][] items = avatars ? AVATARS : GIFTS;
        session.reply(4159, new Payload().s(2).utf(avatars ? "Avatars 1" : "Gifts 1").i(1)
                .utf(avatars ? "Avatars 2" : "Gifts 2").i(items.length - 1).bytes());
        Payload list = new Payload().s(items.length);
        for (String[] item : items) {
            list.i(Integer.parseInt(item[0])).utf(item[1]).utf(item[2]).s(Integer.parseInt(item[3]));
        }
        session.push(avatars ? 4161 : 4160, list.bytes());
        return true;
    }
}
