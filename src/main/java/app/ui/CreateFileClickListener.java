/*
 * Starts the create-file flow from the start screen, always ending in MainActivity's static
 * permission check, either at once or from the callback registered on the held ad.
 */
package app.ui;

import android.view.View;

import com.zendazo.mhtmlviewer.activities.MainActivity;

/**
 * Click listener for the first option in the Main Activity...
 * */
public final class CreateFileClickListener implements View.OnClickListener {

	public final MainActivity activity;

	public CreateFileClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	// ##################-- PUBLIC METHODS --####################################

	@Override
	public final void onClick(final View v) {
		// When an ad is held, the ad is shown first and the action waits for the callback below.
		// Otherwise the action runs immediately.
		if (activity.interstitialAd != null)
		{
			activity.interstitialAd.d(activity);
		} else {
			MainActivity.checkCreatePermissions(activity);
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
					// Same order as the direct path: ask for storage permissions, clear the spent
					// ad, then request the next one.
					MainActivity.checkCreatePermissions(activity);
					MainActivity.resetInterstitialAd(activity);
					activity.loadInterstitialAd();
				}
			});
		}
	}

}
