package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's interstitial ad (the SDK is not served here and is not rebuilt). A load
 * answers on the main thread, as a network load would, with a plain dialog ad; closing the dialog
 * runs the close callback set with b.
 */
public final class InterstitialAd {

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);
    }

    private h.b.b.a.a.l closeCallback;

    /**
     * Unlike the SDK's network load, which can fail, this always answers with a new ad on the main
     * looper.
     */
    public static void load(final Context context, final AdRequest adRequest, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /** Sets the callback that runs when the shown ad is closed. */
    public void b(final h.b.b.a.a.l callback) {
        closeCallback = callback;
    }

    /** Shows the ad. */
    public void d(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    if (closeCallback != null) {
                        closeCallback.a();
                    }
                })
                .show();
    }

}
