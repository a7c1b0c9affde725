/*
 * Connects an activity to in-app billing and turns purchases into game state. On creation it
 * starts the Checkout connection, registers this class as the purchase-flow listener and loads the
 * inventory. onLoaded caches SKU prices as JSON in default preferences, restores the remove-ads
 * and pro flags, and consumes leftover hint or gem purchases, while onSuccess handles new
 * purchases the same way. Consumable grants happen only after a consume request succeeds, and
 * every outcome ends in refreshViews so subclasses redraw. startPurchase and getSkuDetails are the
 * entry points that screens call.
 */
package com.jalsario.smart.puzzles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.utils.Analytics;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

public abstract class BillingActivity extends BaseFullscreenActivity implements RequestListener<Purchase>, Inventory.Callback {

    /**
     * Every SKU queried for price details in initBilling; a purchasable id missing here gets no
     * cached price from getSkuDetails.
     */
    private static final String[] allProductIds = {"removeads", "proversion", "1dollar", "2dollar", "3dollar",
            "5dollar", "10dollar", "50gems", "120gems", "250gems", "500gems", "2000gems"};
    private static final String[] consumableMoneyIds = {"1dollar", "2dollar", "3dollar", "5dollar", "10dollar"};
    /**
     * Parallel to consumableMoneyIds by index: "5dollar" sits at index 3, so its purchase grants
     * hintAmounts[3] = 50 hints.
     */
    private static final int[] hintAmounts = {3, 10, 20, 50, 150};
    private static final String[] gemIds = {"50gems", "120gems", "250gems", "500gems", "2000gems"};
    /**
     * Parallel to gemIds by index, so "250gems" grants 250 gems; each pair of arrays must keep
     * equal length and matching order.
     */
    private static final int[] gemAmounts = {50, 120, 250, 500, 2000};

    /**
     * Created during construction, before onCreate, so App.getInstance() must already exist when
     * the activity is instantiated.
     */
    private org.solovyev.android.checkout.ActivityCheckout billing = Checkout.forActivity(this, App.getInstance().getBilling());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billing.start();
        // Registers this activity as the purchase-flow listener, so results of startPurchase
        // arrive in onSuccess and onError below once onActivityResult forwards them.
        billing.createPurchaseFlow(this);
        initBilling();
    }

    private void initBilling() {
        final Inventory.Request request = Inventory.Request.create();
        request.loadPurchases("inapp");
        request.loadSkus("inapp", allProductIds);
        billing.loadInventory(request, this);
    }

    @Override
    public void onSuccess(final Purchase purchase) {
        // Any state other than PURCHASED grants nothing.
        if (Purchase.State.PURCHASED != purchase.state) {
            return;
        }

        Analytics.logEvent("Purchases", "Success \"" + purchase.sku + "\"");
        // Non-consumable SKUs only set a flag. Every other SKU is offered to both grant methods,
        // and each acts only when the SKU is in its own table, so an unknown SKU grants nothing.
        switch (purchase.sku) {
            case "removeads":
                GameManager.getInstance().setAdsRemoved(true);
                refreshViews();
                break;
            case "proversion":
                GameManager.getInstance().setVip(true);
                refreshViews();
                break;
            default:
                grantHints(purchase);
                grantGems(purchase);
                break;
        }
    }

    private void grantHints(final Purchase purchase) {
        // Linear search for the SKU. On a match the purchase is consumed and the hints are added
        // only in the consume callback, so a failed consume leaves the purchase unconsumed for a
        // later inventory load to pick up.
        for (int i = 0; i < consumableMoneyIds.length; i++) {
            String moneyId = consumableMoneyIds[i];
            final int amount = hintAmounts[i];
            if (moneyId.equals(purchase.sku)) {
                // whenReady defers the consume until the billing service is connected.
                billing.whenReady(new Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, hintConsumeCallback(purchase.sku, amount));
                    }
                });
                break;
            }
        }
    }

    private void grantGems(final Purchase purchase) {
        // Same lookup as grantHints over the gem table; the two tables share no SKU, so at most
        // one of them consumes a given purchase.
        for (int i = 0; i < gemIds.length; i++) {
            String gemId = gemIds[i];
            final int amount = gemAmounts[i];
            if (gemId.equals(purchase.sku)) {
                billing.whenReady(new Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.consume(purchase.token, gemConsumeCallback(purchase.sku, amount));
                    }
                });
                break;
            }
        }
    }

    /**
     * Builds the listener for a hint consume. The grant lives in onSuccess, so hints are added
     * only once the store confirms the consumption; an error just redraws.
     */
    private <T> RequestListener<T> hintConsumeCallback(final String sku, final int amount) {
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T result) {
                Analytics.logEvent("Purchases", "Consumed \"" + sku + "\"");
                GameManager.getInstance().addHints(amount);
                refreshViews();
            }

            @Override
            public void onError(int response, Exception e) {
                refreshViews();
            }
        };
    }

    /**
     * Gem counterpart of hintConsumeCallback, adding gems instead of hints.
     */
    private <T> RequestListener<T> gemConsumeCallback(final String sku, final int amount) {
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T result) {
                Analytics.logEvent("Purchases", "Consumed \"" + sku + "\"");
                GameManager.getInstance().addGems(amount);
                refreshViews();
            }

            @Override
            public void onError(int response, Exception e) {
                refreshViews();
            }
        };
    }

    /**
     * A purchase-flow failure only triggers a redraw and changes no game state.
     */
    @Override
    public void onError(int response, Exception e) {
        refreshViews();
    }

    @Override
    public void onLoaded(Inventory.Products products) {
        // Inventory results are read only for the "inapp" product type requested in initBilling.
        List<Sku> productDetails = products.get("inapp").getSkus();

        Map<String, String> skuDetailsMap = new HashMap<>();
        for (Sku productDetail : productDetails) {
            // Maps each SKU code to its store price string. The map is stored as JSON so
            // getSkuDetails can answer without reloading the inventory.
            skuDetailsMap.put(productDetail.id.code, productDetail.price);
        }
        String data = new Gson().toJson(skuDetailsMap);
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putString("skuDetailsInfo", data)
                .apply();

        // Flags start false and are written unconditionally after the loop, so the loaded
        // inventory decides them and clears a flag when its purchase is absent.
        boolean noAds = false;
        boolean vip = false;
        for (Purchase purchase : products.get("inapp").getPurchases()) {
            if ("removeads".equals(purchase.sku) && Purchase.State.PURCHASED.equals(purchase.state)) {
                noAds = true;
            } else if ("proversion".equals(purchase.sku) && Purchase.State.PURCHASED.equals(purchase.state)) {
                vip = true;
            } else {
                grantHints(purchase);
                grantGems(purchase);
            }
        }

        GameManager.getInstance().setAdsRemoved(noAds);
        GameManager.getInstance().setVip(vip);
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the billing connection before the activity is torn down.
        billing.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Checkout purchase flow receive the store's result and call onSuccess
        // or onError.
        billing.onActivityResult(requestCode, resultCode, data);
    }

    public void startPurchase(final String sku) {
        // Logs the attempt and launches the store purchase only once billing is connected; the
        // outcome arrives through the purchase flow created in onCreate.
        billing.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                Analytics.logEvent("Purchases", "Init \"" + sku + "\"");
                requests.purchase("inapp", sku, null, billing.getPurchaseFlow());
            }
        });
    }

    public String getSkuDetails(String sku) {
        // Returns the cached price string for sku, or null when nothing has been cached yet or the
        // SKU was not among the loaded products.
        String data = PreferenceManager.getDefaultSharedPreferences(this).getString("skuDetailsInfo", "");
        Map<String, String> skuDetailsMap = new HashMap<>();
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            skuDetailsMap = new Gson().fromJson(data, type);
        }
        return skuDetailsMap.get(sku);
    }

    /**
     * Public hook that lets other objects make the activity redraw its views.
     */
    public void requestRefresh() {
        refreshViews();
    }

    // Called whenever purchase state changes so subclasses can update their views.
    protected abstract void refreshViews();
}
