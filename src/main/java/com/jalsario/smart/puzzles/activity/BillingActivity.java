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

import org.solovyev.android.checkout.ag;
import org.solovyev.android.checkout.ao;
import org.solovyev.android.checkout.aw;
import org.solovyev.android.checkout.g;
import org.solovyev.android.checkout.m;
import org.solovyev.android.checkout.x;

/**
 * Handles in-app billing: loads products and purchases at startup, grants consumables and notifies
 * subclasses through refreshViews.
 */
public abstract class BillingActivity extends BaseFullscreenActivity implements ao<ag>, x.a {

    private static final String[] allProductIds = {"removeads", "proversion", "1dollar", "2dollar", "3dollar",
            "5dollar", "10dollar", "50gems", "120gems", "250gems", "500gems", "2000gems"};
    private static final String[] consumableMoneyIds = {"1dollar", "2dollar", "3dollar", "5dollar", "10dollar"};
    /**
     * Index-aligned with consumableMoneyIds: "3dollar" grants 20 hints.
     */
    private static final int[] hintAmounts = {3, 10, 20, 50, 150};
    private static final String[] gemIds = {"50gems", "120gems", "250gems", "500gems", "2000gems"};
    /**
     * Index-aligned with gemIds: "250gems" grants 250 gems.
     */
    private static final int[] gemAmounts = {50, 120, 250, 500, 2000};

    /**
     * Created during field initialisation, before onCreate runs.
     */
    private org.solovyev.android.checkout.a billing = m.a(this, App.getInstance().getBilling());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billing.b();
        billing.a(this);
        initBilling();
    }

    private void initBilling() {
        final x.d request = x.d.b();
        request.a("inapp");
        // Asks for purchases and details of every known in-app product.
        request.a("inapp", allProductIds);
        billing.a(request, this);
    }

    @Override
    public void a(final ag purchase) {
        // Only completed purchases grant anything.
        if (ag.a.PURCHASED != purchase.e) {
            return;
        }

        Analytics.logEvent("Purchases", "Success \"" + purchase.a_4 + "\"");
        switch (purchase.a_4) {
            case "removeads":
                GameManager.getInstance().setAdsRemoved(true);
                refreshViews();
                break;
            case "proversion":
                GameManager.getInstance().setVip(true);
                refreshViews();
                break;
            // Any other product id is tried as a hint pack and then as a gem pack; at most one
            // will match.
            default:
                grantHints(purchase);
                grantGems(purchase);
                break;
        }
    }

    private void grantHints(final ag purchase) {
        for (int i = 0; i < consumableMoneyIds.length; i++) {
            String moneyId = consumableMoneyIds[i];
            final int amount = hintAmounts[i];
            if (moneyId.equals(purchase.a_4)) {
                billing.b(new m.a() {
                    @Override
                    public void a(g requests) {
                        // The reward is added only after consumption succeeds, so a failed consume
                        // grants nothing.
                        requests.c(purchase.g, hintConsumeCallback(purchase.a_4, amount));
                    }
                });
                break;
            }
        }
    }

    private void grantGems(final ag purchase) {
        for (int i = 0; i < gemIds.length; i++) {
            String gemId = gemIds[i];
            final int amount = gemAmounts[i];
            if (gemId.equals(purchase.a_4)) {
                billing.b(new m.a() {
                    @Override
                    public void a(g requests) {
                        requests.c(purchase.g, gemConsumeCallback(purchase.a_4, amount));
                    }
                });
                break;
            }
        }
    }

    private <T> ao<T> hintConsumeCallback(final String sku, final int amount) {
        return new ao<T>() {
            @Override
            public void a(T result) {
                Analytics.logEvent("Purchases", "Consumed \"" + sku + "\"");
                GameManager.getInstance().addHints(amount);
                refreshViews();
            }

            @Override
            public void a(int response, Exception e) {
                refreshViews();
            }
        };
    }

    private <T> ao<T> gemConsumeCallback(final String sku, final int amount) {
        return new ao<T>() {
            @Override
            public void a(T result) {
                Analytics.logEvent("Purchases", "Consumed \"" + sku + "\"");
                GameManager.getInstance().addGems(amount);
                refreshViews();
            }

            @Override
            public void a(int response, Exception e) {
                refreshViews();
            }
        };
    }

    @Override
    public void a(int response, Exception e) {
        refreshViews();
    }

    @Override
    public void a(x.c products) {
        // Caches each product's detail string by product id in preferences for getSkuDetails.
        List<aw> productDetails = products.a("inapp").b();

        Map<String, String> skuDetailsMap = new HashMap<>();
        for (aw productDetail : productDetails) {
            skuDetailsMap.put(productDetail.a.b, productDetail.b_3);
        }
        String data = new Gson().toJson(skuDetailsMap);
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putString("skuDetailsInfo", data)
                .apply();

        boolean noAds = false;
        boolean vip = false;
        // Restores ownership flags from owned purchases; anything else is consumed, which covers
        // unfinished consumables from earlier sessions.
        for (ag purchase : products.a("inapp").a()) {
            if ("removeads".equals(purchase.a_4) && ag.a.PURCHASED.equals(purchase.e)) {
                noAds = true;
            } else if ("proversion".equals(purchase.a_4) && ag.a.PURCHASED.equals(purchase.e)) {
                vip = true;
            } else {
                grantHints(purchase);
                grantGems(purchase);
            }
        }

        // Ownership flags are overwritten each time, so a product no longer owned is turned off.
        GameManager.getInstance().setAdsRemoved(noAds);
        GameManager.getInstance().setVip(vip);
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        billing.d();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so billing can finish a purchase flow.
        billing.a(requestCode, resultCode, data);
    }

    public void startPurchase(final String sku) {
        billing.b(new m.a() {
            @Override
            public void a(g requests) {
                Analytics.logEvent("Purchases", "Init \"" + sku + "\"");
                requests.a("inapp", sku, null, billing.e());
            }
        });
    }

    /**
     * Returns null for an unknown id or before any product details have been cached.
     */
    public String getSkuDetails(String sku) {
        String data = PreferenceManager.getDefaultSharedPreferences(this).getString("skuDetailsInfo", "");
        Map<String, String> skuDetailsMap = new HashMap<>();
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            skuDetailsMap = new Gson().fromJson(data, type);
        }
        return skuDetailsMap.get(sku);
    }

    public void requestRefresh() {
        refreshViews();
    }

    // Called whenever purchase state changes so subclasses can update their views.
    protected abstract void refreshViews();
}
