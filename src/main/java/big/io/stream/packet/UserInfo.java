package big.io.stream.packet;

/**
 * Plain field holder; unset fields stay 0 or null.
 */
public class UserInfo {
    public int userId;
    public String userName;
    public String password;
    public int loginType;
}
