package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null.
 */
public class BinaryPacket {
    public short packetType;
    public int packetLength;
    public byte[] packetData;
}
