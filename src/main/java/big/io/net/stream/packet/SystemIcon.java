package big.io.net.stream.packet;

/**
 * A built-in photo node (icon) the client keeps: its node id and type.
 */
public class SystemIcon {
    public int nodeId;
    public int type;
}
