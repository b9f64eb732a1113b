/*
 * Handles Dexter's permission result for browsing files from MainActivity. When all requested
 * permissions are granted it starts ViewMHTMLFilesActivity, and it always lets a pending request
 * continue.
 */
package app.ui;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zendazo.mhtmlviewer.activities.MainActivity;
import com.zendazo.mhtmlviewer.activities.ViewMHTMLFilesActivity;

import java.util.List;

/**
 * This class is listening the permission callback from the Dexter... This is providing the permission checker for browse MHTML file activity.
 * */
public final class ViewFilesPermissionListener implements MultiplePermissionsListener {

	public final MainActivity activity;

	public ViewFilesPermissionListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	// ##################-- PUBLIC METHODS --####################################

	@Override
	public final void onPermissionsChecked(MultiplePermissionsReport report)
	{
		// A partial grant counts as a refusal: the screen is not opened and no message is shown.
		if (report.areAllPermissionsGranted())
		{
			Intent intent = new Intent(activity, ViewMHTMLFilesActivity.class);
			// The new screen starts in a new task and clears any activities above an existing
			// instance of it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	@Override
	public final void onPermissionRationaleShouldBeShown(
			final List<PermissionRequest> permissions,
			final PermissionToken token)
	{
		token.continuePermissionRequest();
	}

}
