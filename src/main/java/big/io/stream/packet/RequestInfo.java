package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null.
 */
public class RequestInfo {
    public short requestType;
    public String requestKey;
    public String requestValue;
}
