package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zendazo.mhtmlviewer.R;

/**
 * This class contains Ad related functionality's logic.
 * This will load banner ad in the given layout container...
 * */
public final class AdBanner {

	// banner view created by loadBanner
	public static AdView adView;

	// #################### start :: public methods #########################

	/**
	 * This will load the banner ad.
	 * First it will create a AdView dynamically and then attach it with passed layout container,
	 * and than it will load the ad into the Ad View.
	 *
	 * @param activity which activity is load this banner ad.
	 * @param layoutAdContainer the layout container which is available in XML file and we want to load our banner.
	 * */
	public static final void loadBanner(final Activity activity, final LinearLayout layoutAdContainer)
	{
		// Each call creates a fresh view and overwrites the static adView. The view is added to
		// the container first so that getAdSize can read the container's width.
		layoutAdContainer.addView(adView = new AdView(activity));

		// The ad unit id and the size must both be set before loadAd is called.
		adView.setAdUnitId(activity.getString(R.string.banner_ad));

		adView.setAdSize(getAdSize(activity, layoutAdContainer));

		// The request is a default one with no extra targeting.
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}

	// #################### end :: public methods ###########################

	// #################### start :: private methods ########################

	private static final AdSize getAdSize(final Activity activity, final LinearLayout layoutAdContainer)
	{
		// Determine the screen width (less decorations) to use for the ad width.
		// If the ad hasn't been laid out, default to the full screen width.
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		// getWidth() returns 0 until the container has been laid out. When called straight from
		// loadBanner, the container may not be laid out yet.
		float adWidthPixels = layoutAdContainer.getWidth();

		// If the ad hasn't been laid out, default to the full screen width
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		// Converts pixels to dp and truncates. Example: 1080 px at density 2.625 gives 411 dp.
		int adWidth = (int) (adWidthPixels / density);

		AdSize adSize;
		// Falls back to the activity itself when there is no application context.
		final Context context = (activity.getApplicationContext() != null) ? activity.getApplicationContext() : activity;
		Resources resources = context.getResources();
		int screenHeightDp;
		if (resources == null) {
			// The value -1 marks the screen height as unknown.
			screenHeightDp = -1;
		} else {
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			if (displayMetrics == null) {
				screenHeightDp = -1;
			} else {
				Configuration configuration = resources.getConfiguration();
				if (configuration == null) {
					screenHeightDp = -1;
				} else {
                    int orientation = configuration.orientation;
                    if (orientation == orientation)
					{
                        // Converts pixels to dp and rounds. Example: 2280 px / 2.625 = 868.57,
                        // which becomes 869 dp.
                        screenHeightDp = (int) Math.round((double) (((float) displayMetrics.heightPixels) / displayMetrics.density));
                    }
					else {
                        screenHeightDp = (int) Math.round((double) (((float) displayMetrics.widthPixels) / displayMetrics.density));
                    }
				}
			}
		}
		// When the height is unknown, a preset size is used instead of a computed one.
		if (screenHeightDp == -1) {
			adSize = AdSize.q;
		} else {
            // The height cap is 15% of the screen height, never more than 90 dp. Example: 869 dp *
            // 0.15 = 130, capped to 90.
            int maxHeight = Math.min(90, (int) Math.round((double) (screenHeightDp * 0.15f)));
            if (adWidth > 655) {
                // Each branch scales the height from a reference banner ratio, then clamps it to
                // at most the cap and at least 50. The floor is applied last, so 50 wins when the
                // cap is below 50.
                adSize = new AdSize(adWidth, Math.max(Math.min(Math.round(((float) adWidth) / 728.0f * 90.0f), maxHeight), 50));
            } else if (adWidth > 632) {
                adSize = new AdSize(adWidth, Math.max(Math.min(81, maxHeight), 50));
            } else if (adWidth > 526) {
                adSize = new AdSize(adWidth, Math.max(Math.min(Math.round(((float) adWidth) / 468.0f * 60.0f), maxHeight), 50));
            } else if (adWidth > 432) {
                adSize = new AdSize(adWidth, Math.max(Math.min(68, maxHeight), 50));
            } else {
                // Example: 411 dp wide gives round(411 / 320 * 50) = 64, so the size is 411x64.
                adSize = new AdSize(adWidth, Math.max(Math.min(Math.round(((float) adWidth) / 320.0f * 50.0f), maxHeight), 50));
            }
        }
		adSize.d = true;

		return adSize;
	}

	// #################### end :: private methods ##########################

}
