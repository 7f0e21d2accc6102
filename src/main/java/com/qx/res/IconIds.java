/*
 * Holds the drawable id that MainActivity2 uses for its third grid icon.
 */
package com.qx.res;

import com.funk.tvcontrolsimp1227.R;

public final class IconIds {
    public static int iconRes = R.drawable.more;
}
