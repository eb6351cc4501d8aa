package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null.
 */
public class GiftInfo {
    public int giftId;
    public String giftName;
    public String giftIcon;
    public short giftCount;
}
