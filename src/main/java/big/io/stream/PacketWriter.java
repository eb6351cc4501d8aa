package big.io.stream;

import app.game.group.GameController;
import app.game.group.GameUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class PacketWriter {
    private static PacketWriter instance;
    public static int sequence = 0;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private DataOutputStream dataOut = new DataOutputStream(buffer);

    private PacketWriter() {
        sequence = 0;
    }

    public static PacketWriter getInstance() {
        if (instance == null) {
            instance = new PacketWriter();
        }
        return instance;
    }

    /**
     * Writes the whole buffer length big-endian into the first four bytes, which must be the
     * placeholder from writeHeader. For example, 300 bytes gives 0, 0, 1, 44. A buffer shorter
     * than four bytes throws ArrayIndexOutOfBoundsException.
     */
    public byte[] getBytes() {
        byte[] packet = buffer.toByteArray();
        int packetLen = packet.length;
        packet[0] = (byte) ((packetLen >> 24) & 0xFF);
        packet[1] = (byte) ((packetLen >> 16) & 0xFF);
        packet[2] = (byte) ((packetLen >> 8) & 0xFF);
        packet[3] = (byte) (packetLen & 0xFF);
        return packet;
    }

    /**
     * Same as getBytes, but the length prefix also counts extra bytes the caller sends after this
     * array.
     */
    public byte[] getBytes(int extra) {
        byte[] packet = buffer.toByteArray();
        int totalLen = packet.length + extra;
        packet[0] = (byte) ((totalLen >> 24) & 0xFF);
        packet[1] = (byte) ((totalLen >> 16) & 0xFF);
        packet[2] = (byte) ((totalLen >> 8) & 0xFF);
        packet[3] = (byte) (totalLen & 0xFF);
        return packet;
    }

    public byte[] getBytesTest() {
        byte[] packet = buffer.toByteArray();
        return packet;
    }

    /**
     * Clears only the buffer. The static sequence keeps counting across packets.
     */
    public void reset() {
        buffer.reset();
    }


    public void writeByte(byte value) {
        try {
            dataOut.writeByte(value);
        } catch (Exception ex) {
        }
    }

    /**
     * The length prefix is written as given, even if it does not match data.length.
     */
    public void writeBytes(int length, byte[] data) {
        try {
            dataOut.writeInt(length);
            dataOut.write(data);
        } catch (Exception ex) {
        }
    }

    public void writeBytes(byte[] data) {
        try {
            dataOut.write(data);
        } catch (Exception ex) {
        }
    }

    /**
     * Header layout is 4 length placeholder, 2 type, 1 zero byte, 4 sequence, 4 session id and 2
     * hash, which is 17 bytes. The length is patched later by getBytes.
     */
    public synchronized void writeHeader(short typeId) {
        writeInt(0);
        writeShort(typeId);
        writeByte((byte) 0);
        // Incremented before it is written, so the first packet carries sequence 1.
        sequence++;
        writeInt(sequence);
        writeInt(GameController.sessionId);
        writeShort(GameUtils.hashCodeShort(GameController.validationKey, sequence));
    }

    public synchronized void writeHeader(short typeId, String strNum) {
        writeInt(0);
        writeShort(typeId);
        writeByte((byte) 0);
        sequence++;
        writeInt(sequence);
        writeInt(GameController.sessionId);
        writeShort(GameUtils.hashCodeShort(GameController.validationKey, strNum));
    }

    /**
     * Like the other write methods, this swallows any exception, so a failed write leaves the
     * buffer shorter with no signal.
     */
    public void writeInt(int value) {
        try {
            dataOut.writeInt(value);
        } catch (Exception ex) {
        }
    }

    /**
     * Any type not listed is silently skipped. A byte[] goes out with a 4-byte length prefix, and
     * a String uses the modified-UTF-8 format with a 2-byte length.
     */
    public void writeObject(Object obj) {
        if (obj instanceof Byte) {
            byte type = (byte) obj;
            writeByte(type);
        } else if (obj instanceof Integer) {
            int number = (int) obj;
            writeInt(number);
        } else if (obj instanceof Short) {
            short number = (short) obj;
            writeShort(number);
        } else if (obj instanceof String) {
            String value = (String) obj;
            writeUTF(value);
        } else if (obj instanceof byte[]) {
            byte[] value = (byte[]) obj;
            writeBytes(value.length, value);
        }
    }

    public void writeShort(short value) {
        try {
            dataOut.writeShort(value);
        } catch (Exception ex) {
        }
    }

    public void writeUTF(String value) {
        try {
            dataOut.writeUTF(value);
        } catch (Exception ex) {
        }
    }

}
