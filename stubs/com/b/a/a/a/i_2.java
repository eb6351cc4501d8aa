// Plain stand-in for the billing library's purchase details (its obfuscated name): e is the purchase info,
// whose a is the signed response data and b the signature.
package com.b.a.a.a;

public class i_2 {
    public static class PurchaseInfo {
        public final String a;
        public final String b;

        public PurchaseInfo(String responseData, String signature) {
            this.a = responseData;
            this.b = signature;
        }
    }

    public final PurchaseInfo e;

    public i_2(PurchaseInfo purchaseInfo) {
        this.e = purchaseInfo;
    }
}
