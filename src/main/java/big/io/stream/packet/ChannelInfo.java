package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null.
 */
public class ChannelInfo {
    public short channelType;
    public String channelName;
    public String channelHost;
    public String channelToken;
    public short channelPort;
}
