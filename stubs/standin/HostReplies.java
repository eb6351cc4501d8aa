// Part of the game-server stand-in (not the real server): answers to what the Android host's entry points send (uploads, photos, push id, purchases).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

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
            case 63: {
                int nodeId = in.readInt();
                byte kind = in.readByte();
                short width = in.readShort();
                short height = in.readShort();
                byte[] png = photo(width, height);
                session.reply(4143, new Payload().i(nodeId).b(kind).s(width).s(height).i(png.length).raw(png).bytes());
                return true;
            }
            default:
                return false;
        }
    }

    /** A plain PNG of the asked size (1 to 1024 a side): the photo 4143 carries. */
    static byte[] photo(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.min(1024, Math.max(1, width)), Math.min(1024, Math.max(1, height)),
                BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
