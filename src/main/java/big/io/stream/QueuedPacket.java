package big.io.stream;

/**
 * An outgoing packet kept until the server acks its sequence number (state 0 sent, 1 blocking, 2 held).
 */
public class QueuedPacket {
    public int opcode;
    public int sequence;
    public int lastSeq;
    public int state;
    private byte[] data;
    private final long createdTime = System.currentTimeMillis();

    public QueuedPacket(int opcode, int sequence, int lastSeq, int state) {
        set(opcode, sequence, lastSeq, state);
    }

    public void set(int opcode, int sequence, int lastSeq, int state) {
        this.opcode = opcode;
        this.sequence = sequence;
        this.lastSeq = lastSeq;
        this.state = state;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
