// Stand-in for the billing library, which no registry here serves and which is not rebuilt: it
// describes each product asked for and answers every purchase unpaid. Only a test's own call to
// answerPaid makes it answer paid.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static boolean paid;

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static List<SkuDetails> querySkuDetails(List<String> skus) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new SkuDetails(sku));
        }
        return details;
    }

    /** Returns whether the purchase was paid. */
    public static boolean launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        return paid;
    }
}
