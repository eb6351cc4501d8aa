// Part of the game-server stand-in (not the real server): answers to what the Android host's entry points send (uploads, push id, purchases).
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public class HostReplies implements Replies {
    /** The bytes of the last upload (59: byte type, int size, then the raw image bytes). */
    public byte[] lastUpload;

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        switch (type) {
            case 59:
                in.readByte();
                byte[] image = new byte[in.readInt()];
                int received = Math.max(0, in.read(image));
                lastUpload = image;
                session.reply(4158, new Payload().i(received).bytes());
                return true;
            default:
                return false;
        }
    }
}
