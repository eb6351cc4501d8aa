package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null.
 */
public class MessageInfo {
    public int messageId;
    public String messageText;
    public byte messageType;
    public String senderName;
    public byte messageFlags;
    public byte messageStatus;
}
