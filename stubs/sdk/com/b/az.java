// Stand-in for the ad SDK: offer icons, a plain grey placeholder for any name.
package com.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class az {

    public static Bitmap a(Context context, String name) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}
