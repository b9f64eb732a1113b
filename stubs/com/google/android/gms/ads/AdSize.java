package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad size, in dp.
 */
public final class AdSize {

    // the standard 320x50 banner
    public static final AdSize q = new AdSize(320, 50);

    public final int width;
    public final int height;
    // marks a size computed for the screen (an adaptive banner)
    public boolean d;

    public AdSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

}
