// Plain stand-in for the app-store billing processor. It answers unpaid: it never reports itself
// ready, never starts a purchase and never delivers one. Only a test's own call drives the handler.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Intent;

import com.b.a.a.a.e_2;

public class BillingProcessor {
    public BillingProcessor(Activity context, String licenseKey, e_2 handler) {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean purchase(String productId) {
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }
}
