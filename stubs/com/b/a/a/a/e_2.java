// Plain stand-in for the billing library's handler interface (its obfuscated name).
package com.b.a.a.a;

public interface e_2 {
    void onProductPurchased(String productId, i_2 details);

    void onPurchaseHistoryRestored();

    void onBillingError(int errorCode, Throwable error);

    void onBillingInitialized();
}
