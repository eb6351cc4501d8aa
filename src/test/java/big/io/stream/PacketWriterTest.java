package big.io.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.GameController;
import app.game.group.GameUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

/** The request header (17 bytes), its check field and the XOR-ed password. */
public class PacketWriterTest {
    @Before
    public void session() {
        GameController.validationKey = 0x55;
        GameController.sessionId = 0x11223344;
        PacketWriter.sequence = 0;
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    static short check(byte[] packet) {
        return (short) ((packet[15] << 8) | (packet[16] & 0xFF));
    }

    @Test
    public void aRequestCarriesLengthTypeSequenceSessionAndCheck() {
        assertEquals("00000011" + "0058" + "00" + "00000001" + "11223344" + "009a", hex(PacketBuilder.createMPingReq()));
        byte[] ready = PacketBuilder.createMPlayReadyReq();
        assertEquals("000d" + "00" + "00000002", hex(ready).substring(8, 22));
        assertEquals(2 ^ 0x55 ^ 0xCE, check(ready));
        // The check takes the sequence number modulo 10000.
        PacketWriter.sequence = 10000;
        assertEquals(1 ^ 0x55 ^ 0xCE, check(PacketBuilder.createMPingReq()));
    }

    @Test
    public void theInitIsCheckedByTheNameAndCarriesThePasswordXored() throws IOException {
        byte[] init = PacketBuilder.createMInitReq((byte) 0, (byte) 71, (short) 0, 0, "anna", "pw", "vi", (short) 480,
                (short) 320, "", "", 0);
        assertEquals(1, init[5]);
        assertEquals(("anna".hashCode() % 10000) ^ 0x55 ^ 0xAF, check(init));
        DataInputStream body = new DataInputStream(new ByteArrayInputStream(init, 17 + 8, init.length));
        assertEquals("anna", body.readUTF());
        assertEquals("383f", hex(body.readUTF().getBytes("UTF-8")));
        // A name with a negative hash code gives a negative check.
        assertTrue("zzzzzzzz".hashCode() < 0);
        assertEquals(("zzzzzzzz".hashCode() % 10000) ^ 0x55 ^ 0xAF, GameUtils.hashCodeShort((short) 0x55, "zzzzzzzz"));
        assertTrue(GameUtils.hashCodeShort((short) 0x55, "zzzzzzzz") < 0);
        // The XOR is its own inverse, whatever the characters.
        assertEquals("mật khẩu", GameUtils.hashCodeStr((short) 0x1234, GameUtils.hashCodeStr((short) 0x1234, "mật khẩu")));
    }

    @Test
    public void anUploadsLengthCountsTheBytesSentAfterIt() {
        PacketWriter writer = PacketWriter.getInstance();
        writer.reset();
        writer.writeHeader((short) 59);
        writer.writeByte((byte) 1);
        writer.writeInt(1000);
        byte[] head = writer.getBytes(1000);
        assertEquals(22, head.length);
        assertEquals("000003fe", hex(head).substring(0, 8));
    }
}
