/*
 * Verifies a purchase: the Base64 public key is decoded into an RSA key, then the Base64 signature
 * is checked over the signed data with SHA1withRSA. Every failure, whether empty input, a bad key,
 * bad Base64 or a signature that does not match, ends as false; key and signature errors are
 * logged through BillingException.
 */
package com.jalsario.smart.puzzles.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's Base64 X.509 RSA public key.
 */
public class PurchaseSecurity {
    private static final String TAG = "PurchaseSecurity";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * False when any argument is empty, or when the signature does not verify over the data.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // TextUtils.isEmpty is also true for null, so a null argument returns false before any key
        // work.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            return verify(generatePublicKey(base64PublicKey), signedData, signature);
        } catch (BillingException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws BillingException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new BillingException("Invalid public key: " + e.getMessage());
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) throws BillingException {
        try {
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(publicKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            verifier.update(signedData.getBytes());
            // A mismatched signature returns false here; only a malformed one throws.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new BillingException("Signature check failed: " + e.getMessage());
        }
    }
}
