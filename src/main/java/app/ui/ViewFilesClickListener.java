/*
 * Same flow as the create option, but ending in MainActivity.checkViewPermissions, which leads to
 * the saved-file list once storage access is granted.
 */
package app.ui;

import android.view.View;

import com.zendazo.mhtmlviewer.activities.MainActivity;

/**
 * Click listener for the second option in the Main Activity...
 * */
public final class ViewFilesClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ViewFilesClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    // ##################-- PUBLIC METHODS --####################################

    @Override
    public final void onClick(final View v) {
        // With an ad present, viewing is deferred to the ad's callback. Without one, the
        // view-permission check runs straight away, and a new ad is requested for the next click.
        if (activity.interstitialAd != null)
        {
            activity.interstitialAd.d(activity);
        } else {
            MainActivity.checkViewPermissions(activity);
            // Cleared before reloading so a click made before the next ad arrives takes the direct
            // path.
            MainActivity.resetInterstitialAd(activity);
            activity.loadInterstitialAd();
        }
        if (activity.interstitialAd != null) {
            // assign callback method after showing Ad...
            activity.interstitialAd.b(new h.b.b.a.a.l() {
                @Override
                public void a() {
                    // Runs in the same order as the direct path: permission check, clear the spent
                    // ad, request the next.
                    MainActivity.checkViewPermissions(activity);
                    MainActivity.resetInterstitialAd(activity);
                    activity.loadInterstitialAd();
                }
            });
        }
    }

}
