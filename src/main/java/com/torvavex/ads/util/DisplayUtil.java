/*
 * One static helper; BuguAdManager.showBanner uses its x as the banner's width.
 */
package com.torvavex.ads.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /**
     * The display's size in pixels.
     */
    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // x is the width and y the height, both in pixels, not dp.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
