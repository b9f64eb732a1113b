package com.obsez.android.lib.filechooser.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the file chooser's permission screen: asks for the PERMISSIONS of its intent and,
 * when all are granted, hands them to the listener kept under its REQUEST_CODE.
 */
public final class PermissionActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra("PERMISSIONS"), getIntent().getIntExtra("REQUEST_CODE", 0));
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final h.d.a.a.a.o.a.a_2 listener = h.d.a.a.a.o.a.a.get(requestCode);
        h.d.a.a.a.o.a.a.remove(requestCode);
        boolean granted = listener != null;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.b(permissions);
        }
        finish();
    }

}
