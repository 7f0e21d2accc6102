// Stand-in for the ad SDK: opening an offer (recorded for tests) and spending points.
package com.b;

import android.content.Context;

import com.sdk.SdkManager;

public class c {

    // Name of the offer tapped last (item or its button), null before any tap.
    public static String lastOffer;

    public static void a(Context context, String name, d kind) {
        lastOffer = name;
    }

    public static void a(Context context, int count, bg callback) {
        if (SdkManager.points >= count) {
            SdkManager.points -= count;
            callback.a(SdkManager.points);
        } else {
            callback.a("not enough points");
        }
    }
}
