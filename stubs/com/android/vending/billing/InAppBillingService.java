// Stand-in for Google Play's in-app billing service, the IInAppBillingService that Checkout binds
// (action com.android.vending.billing.InAppBillingService.BIND, package com.android.vending): no
// machine here runs the store. It answers as a store with nothing bought: billing supported, the
// products asked for listed with a price each, no purchases owned, every buy refused. Only a
// test's own call to addOwnedPurchase gives it an owned purchase. The host's side (StartApp and
// the tests) registers it with Robolectric; the program never names it.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int RESULT_OK = 0;
    // No payment can be made here, so every buy ends with this error.
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    // The store's listing: product id and price in micros of US dollars.
    private static final Map<String, Long> PRICES = new HashMap<>();

    static {
        PRICES.put("removeads", 1990000L);
        PRICES.put("proversion", 4990000L);
        PRICES.put("1dollar", 990000L);
        PRICES.put("2dollar", 1990000L);
        PRICES.put("3dollar", 2990000L);
        PRICES.put("5dollar", 4990000L);
        PRICES.put("10dollar", 9990000L);
        PRICES.put("50gems", 990000L);
        PRICES.put("120gems", 1990000L);
        PRICES.put("250gems", 3990000L);
        PRICES.put("500gems", 6990000L);
        PRICES.put("2000gems", 19990000L);
    }

    private final List<String> ownedData = new ArrayList<>();
    private final List<String> ownedSignatures = new ArrayList<>();

    /** The price shown for a product, e.g. "$0.99"; null for a product the store does not list. */
    public static String priceOf(String productId) {
        Long micros = PRICES.get(productId);
        return micros == null ? null : String.format(Locale.US, "$%.2f", micros / 1000000.0);
    }

    /** For a test only: an owned in-app purchase, its data as the store signs it and a signature. */
    public synchronized void addOwnedPurchase(String data, String signature) {
        ownedData.add(data);
        ownedSignatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // This always gives 0, while the real service answers 3 when billing is unavailable.
        return RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (!PRICES.containsKey(id)) {
                continue;
            }
            try {
                details.add(new JSONObject()
                        .put("productId", id)
                        .put("type", type)
                        .put("price", priceOf(id))
                        .put("price_amount_micros", PRICES.get(id))
                        .put("price_currency_code", "USD")
                        .put("title", id)
                        .put("description", id)
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = response(RESULT_OK);
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (int i = 0; i < ownedData.size(); i++) {
                ids.add(field(ownedData.get(i), "productId"));
                data.add(ownedData.get(i));
                signatures.add(ownedSignatures.get(i));
            }
        }
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // This gives what is owned now, while the real history also lists purchases already
        // consumed.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (int i = 0; i < ownedData.size(); i++) {
            if (purchaseToken.equals(field(ownedData.get(i), "purchaseToken"))) {
                ownedData.remove(i);
                ownedSignatures.remove(i);
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // This always refuses with code 6 (error), while the real service returns a buy intent
        // that starts the purchase flow.
        return response(RESULT_ERROR);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return response(RESULT_ERROR);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(RESULT_ERROR);
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static String field(String data, String name) {
        try {
            return new JSONObject(data).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}
