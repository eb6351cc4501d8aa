package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null, and roomTimestamp is a long.
 */
public class RoomInfo {
    public int roomId;
    public String roomName;
    public byte roomType;
    public byte roomState;
    public byte roomLevel;
    public long roomTimestamp;
    public int roomCapacity;
    public String roomOwner;
    public byte roomFlags;
    public byte roomMode;
}
