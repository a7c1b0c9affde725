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

    // The Play public key is not part of the sources. Checkout wants a non-empty one: this is no
    // key, so the signature check refuses every purchase of the app's products.
    private static final String PUBLIC_KEY = "none";

    /**
     * Set in onCreate, so it is null until the application object is created. GameManager reads
     * the assets and the database path through it.
     */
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

    /**
     * False both when there is no active network and when the active one is not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * One Checkout billing for the app; its purchases go to the signature check.
     */
    public synchronized Billing getBilling() {
        // Built on the first call only. The method is synchronized so two threads cannot each
        // build one.
        if (billing == null) {
            billing = new Billing(this, new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    return PUBLIC_KEY;
                }

                @Override
                public PurchaseVerifier getPurchaseVerifier() {
                    // Each call builds a new verifier over the same key as getPublicKey.
                    return new SignatureVerifier(getPublicKey());
                }
            });
        }
        return billing;
    }
}
