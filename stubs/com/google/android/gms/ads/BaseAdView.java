package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's banner view (the SDK is not served here and is not rebuilt): a solid
 * box of the ad's size with the word "Ad". It fetches nothing.
 */
public class BaseAdView extends TextView {

    private String adUnitId;

    public BaseAdView(final Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sizes the box to the ad size, given in dp. */
    public void setAdSize(final AdSize adSize) {
        final float density = getResources().getDisplayMetrics().density;
        final ViewGroup.LayoutParams params = getLayoutParams();
        params.width = Math.round(adSize.width * density);
        params.height = Math.round(adSize.height * density);
        setLayoutParams(params);
    }

    /**
     * Unlike the SDK's loadAd, which requests an ad over the network, this only sets the text and
     * the content description.
     */
    public void loadAd(final AdRequest adRequest) {
        setText("Ad");
        setContentDescription("Ad " + adUnitId);
    }

}
