/*
 * Receives Dexter's result for the permissions requested from MainActivity and, once they are
 * granted, opens CreateMhtmlFileActivity. A rationale request is passed straight back to Dexter.
 */
package app.ui;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zendazo.mhtmlviewer.activities.CreateMhtmlFileActivity;
import com.zendazo.mhtmlviewer.activities.MainActivity;

import java.util.List;

/**
 * This class is listening the permission callback from the Dexter... This is providing the permission checker for create file activity.
 * */
public final class CreateFilePermissionListener implements MultiplePermissionsListener {

	public final MainActivity activity;

	public CreateFilePermissionListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	// ##################-- PUBLIC METHODS --####################################

	@Override
	public final void onPermissionsChecked(MultiplePermissionsReport report)
	{
		// This runs only when every requested permission is granted; if any is denied nothing
		// happens and the user gets no message.
		if (report.areAllPermissionsGranted())
		{
			Intent intent = new Intent(activity, CreateMhtmlFileActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	@Override
	public final void onPermissionRationaleShouldBeShown(
			final List<PermissionRequest> permissions,
			final PermissionToken token)
	{
		// Continuing the request skips any rationale UI and lets Dexter go on to the system
		// permission dialog.
		token.continuePermissionRequest();
	}

}
