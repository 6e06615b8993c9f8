/*
 * Two constants with no state; showBanner turns them into Gravity.TOP or Gravity.BOTTOM.
 */
package com.torvavex.ads.bean;

/**
 * Where a banner is placed on the screen.
 */
public enum BannerPosition {
    TOP,
    BOTTOM
}
