/*
 * Filters a batch of purchases down to those that pass verification and hands the survivors to the
 * callback. A purchase is kept if its product id is one of the fixed test ids, or if
 * PurchaseSecurity confirms its data against its signature and the public key. Every other
 * purchase is dropped and only logged to Analytics.
 */
package com.jalsario.smart.puzzles.billing;

import android.text.TextUtils;

import com.jalsario.smart.puzzles.utils.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RequestListener;

public class SignatureVerifier implements PurchaseVerifier {
    private final String publicKey;

    // Static test product ids are accepted without a signature check
    static final Set<String> testPurchaseIds = new HashSet<>(Arrays.asList(new String[]{"android.test.purchased",
            "android.test.canceled", "android.test.refunded", "android.test.item_unavailable"}));

    public SignatureVerifier(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public void verify(List<Purchase> purchases, RequestListener<List<Purchase>> callback) {
        // Sized to the input, since at most every purchase is kept.
        final List<Purchase> verified = new ArrayList<>(purchases.size());
        for (Purchase purchase : purchases) {
            if (testPurchaseIds.contains(purchase.sku)) {
                verified.add(purchase);
            } else if (PurchaseSecurity.verifyPurchase(publicKey, purchase.data, purchase.signature)) {
                verified.add(purchase);
            } else if (TextUtils.isEmpty(purchase.signature)) {
                // Rejected purchases are not reported to the caller; the log entry only separates
                // a missing signature from a mismatching one.
                Analytics.logEvent("Purchases", "Empty signature \"" + purchase.sku + "\"");
            } else {
                Analytics.logEvent("Purchases", "Wrong signature \"" + purchase.sku + "\"");
            }
        }
        // Always reported as success, even when nothing passed and the list is empty.
        callback.onSuccess(verified);
    }
}
