package big.io.stream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class PacketReader {
    DataInputStream input;

    private PacketReader() {
    }

    public PacketReader(byte[] inputBytes) {
        // The stream reads from an in-memory copy, so an IOException here only ever means the
        // bytes ran out.
        input = new DataInputStream(new ByteArrayInputStream(inputBytes));
    }

    public byte readByte() throws IOException {
        return input.readByte();
    }

    /**
     * Fills exactly length bytes or throws EOFException. A length of 0 returns an empty array, and
     * a negative length fails on the allocation.
     */
    public byte[] readBytes(int length) throws IOException {
        byte[] data = new byte[length];
        int writeIndex = 0;
        while (writeIndex < length) {
            // read may return fewer bytes than asked, so the loop keeps going until the array is
            // full.
            int readLen = input.read(data, writeIndex, length - writeIndex);
            if (readLen != -1) {
                writeIndex += readLen;
            } else {
                // the stream ended before the requested number of bytes
                throw new EOFException();
            }
        }
        return data;
    }

    public int readInt() throws IOException {
        return input.readInt();
    }

    public long readLong() throws IOException {
        return input.readLong();
    }

    public short readShort() throws IOException {
        return input.readShort();
    }

    public String readUTF() throws IOException {
        return input.readUTF();
    }

}
