package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null.
 */
public class ServerInfo {
    public String serverName;
    public String serverAddress;
    public short serverPort;
    public String serverRegion;
    public String serverVersion;
}
