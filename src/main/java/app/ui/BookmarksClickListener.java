/*
 * Opens the bookmark list from MainActivity in one of two ways. With no interstitial object held
 * it opens the list directly; otherwise it goes through a callback registered on that object. Each
 * open also resets and reloads the interstitial.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zendazo.mhtmlviewer.activities.BookMarkListActivity;
import com.zendazo.mhtmlviewer.activities.MainActivity;

/**
 * Click listener for the Bookmarks option in the Main Activity, which opens the bookmark list...
 * */
public final class BookmarksClickListener implements View.OnClickListener {

	public final MainActivity activity;

	public BookmarksClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	// ##################-- PUBLIC METHODS --####################################

	@Override
	public final void onClick(View v) {
		// With no interstitial object the list opens right away.
		if (activity.interstitialAd != null)
		{
			activity.interstitialAd.d(activity);
		} else
		{
			Intent intent = new Intent(activity, BookMarkListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			MainActivity.resetInterstitialAd(activity);
			activity.loadInterstitialAd();
		}
		// This check is separate from the one above, so it also runs after the direct-open branch.
		if (activity.interstitialAd != null) {
		// assign callback method after showing Ad...
		activity.interstitialAd.b(new h.b.b.a.a.l() {
			@Override
			public void a() {
				// These are the same steps as the direct branch: open the list with a cleared top,
				// then reset and reload.
				Intent intent = new Intent(activity, BookMarkListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				MainActivity.resetInterstitialAd(activity);
				activity.loadInterstitialAd();
			}
		});
		}
	}

}
