package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's banner view: see BaseAdView.
 */
public final class AdView extends BaseAdView {

    public AdView(final Context context) {
        super(context);
    }

}
