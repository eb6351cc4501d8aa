// Part of the game-server stand-in (not the real server): builds a reply body in the client's wire format.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Payload {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(buffer);

    public Payload b(int value) throws IOException {
        out.writeByte(value);
        return this;
    }

    public Payload s(int value) throws IOException {
        out.writeShort(value);
        return this;
    }

    public Payload i(int value) throws IOException {
        out.writeInt(value);
        return this;
    }

    public Payload l(long value) throws IOException {
        out.writeLong(value);
        return this;
    }

    public Payload utf(String value) throws IOException {
        out.writeUTF(value);
        return this;
    }

    public Payload raw(byte[] value) throws IOException {
        out.write(value);
        return this;
    }

    public byte[] bytes() {
        return buffer.toByteArray();
    }
}
