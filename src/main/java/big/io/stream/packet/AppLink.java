package big.io.stream.packet;

import codec.StringEncryptor;

public class AppLink {
    public String linkTitle;
    public String linkSource;
    public String linkTarget;
    public String packageUrl;
    public String linkQuery;
    public String linkToken;
    public int linkFlags;

    public AppLink(String title, String source, String target, String pkgUrl, String query, String token, int flags) {
        linkTitle = title;
        linkSource = source;
        linkTarget = target;
        packageUrl = pkgUrl;
        linkQuery = query;
        linkToken = token;
        linkFlags = flags;
    }

    /**
     * Returns the text after the marker, skipping 11 characters from where the marker starts, up
     * to the first '&' or the end of the string. If the marker is missing, indexOf gives -1, so
     * the result starts at index 10. An '&' before the start index makes substring throw.
     */
    public String getPackage() {
        int startIdx = packageUrl.indexOf(StringEncryptor.getInstance().decode("AwQZBAsNGlAHCFQ=")) + 11;
        int endIdx = packageUrl.indexOf("&");
        if (endIdx == -1) {
            endIdx = packageUrl.length();
        }
        return packageUrl.substring(startIdx, endIdx);
    }
}
