/*
 * Stateless checks. The first asks the PackageManager for the Play services package and treats
 * NameNotFoundException as meaning it is absent. The second rebuilds an RSA public key from its
 * Base64 X.509 form and checks the Base64 signature over the UTF-8 bytes of signedData.
 */
package com.galbevel.app.billing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks used by BillingManager: whether Google Play services are on the device, and whether a
 * purchase's data was signed with the app's billing key.
 */
final class Security {
    private Security() {
    }

    static boolean isGmsAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * base64PublicKey is the app's RSA public key (X.509, Base64) from the store console; a key
     * that is not valid Base64 or not an RSA key throws, which the caller counts as not verified.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws Exception {
        // Null or empty data or signature returns false here, before the key is decoded, so this
        // input never throws, whatever the key is.
        if (signedData == null || signature == null || signedData.isEmpty() || signature.isEmpty()) {
            return false;
        }
        byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        verifier.update(signedData.getBytes("UTF-8"));
        // verify returns false for a signature that does not match; a signature that is not valid
        // Base64 makes decode throw IllegalArgumentException instead.
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
