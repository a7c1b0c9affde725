package com.jalsario.smart.puzzles;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsario.smart.puzzles.billing.SignatureVerifier;
import com.jalsario.smart.puzzles.utils.AppForegroundWatcher;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.PurchaseVerifier;

public class App extends Application {

    private static App instance;

    private Billing billing;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppForegroundWatcher.register(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * One Checkout billing for the app. No public key is given, so the signature check refuses
     * every purchase of the app's products.
     */
    public synchronized Billing getBilling() {
        if (billing == null) {
            billing = new Billing(this, new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    return "";
                }

                @Override
                public PurchaseVerifier getPurchaseVerifier() {
                    return new SignatureVerifier(getPublicKey());
                }
            });
        }
        return billing;
    }
}
