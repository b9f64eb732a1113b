/*
 * The start screen owns the one interstitialAd field that its click listeners share. onCreate
 * wires the three options, loads the banner into layoutAdContainer and requests the first ad. The
 * listeners call the static helpers in a fixed order: first a Dexter permission check whose
 * listener carries on with the option, then resetInterstitialAd, then loadInterstitialAd, so the
 * next click has a fresh ad.
 */
package com.zendazo.mhtmlviewer.activities;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.zendazo.mhtmlviewer.R;

import app.ads.AdBanner;
import app.ui.BookmarksClickListener;
import app.ui.CreateFileClickListener;
import app.ui.CreateFilePermissionListener;
import app.ui.ViewFilesClickListener;
import app.ui.ViewFilesPermissionListener;

/**
 * The start screen: create an MHT file in the browser, view the saved files, or open the
 * bookmarks. Each option shows the held interstitial ad first, when there is one.
 * */
public final class MainActivity extends AppCompatActivity {

	/**
	 * Both create and view ask for the same read and write storage pair.
	 */
	private static final String[] STORAGE_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	// the loaded interstitial ad, or null while none is held
	public InterstitialAd interstitialAd;

	// ##################-- PUBLIC METHODS --####################################

	public static void resetInterstitialAd(final MainActivity activity) {
		activity.interstitialAd = null;
	}

	public static void checkCreatePermissions(final MainActivity activity) {
		Dexter.withContext(activity).withPermissions(STORAGE_PERMISSIONS)
				.withListener(new CreateFilePermissionListener(activity)).check();
	}

	public static void checkViewPermissions(final MainActivity activity) {
		Dexter.withContext(activity).withPermissions(STORAGE_PERMISSIONS)
				.withListener(new ViewFilesPermissionListener(activity)).check();
	}

	public void loadInterstitialAd() {
		// The load result is written straight into the field; until it arrives the field keeps its
		// current value, which is null after a reset.
		InterstitialAd.load(this, new AdRequest.Builder().build(), ad -> interstitialAd = ad);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Each listener keeps this activity to reach the ad field and the static helpers.
		findViewById(R.id.btnCreateMht).setOnClickListener(new CreateFileClickListener(this));
		findViewById(R.id.btnViewMht).setOnClickListener(new ViewFilesClickListener(this));
		findViewById(R.id.btnBookmarks).setOnClickListener(new BookmarksClickListener(this));

		AdBanner.loadBanner(this, findViewById(R.id.layoutAdContainer));
		loadInterstitialAd();
	}

}
