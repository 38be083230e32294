// Stand-in for the tankery permission library (not served here): requests the permissions and
// returns RESULT_OK only when all are granted; a small working replacement, not the real library.
package me.tankery.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

public class PermissionRequestActivity extends Activity {
    private static final int REQUEST_PERMISSIONS = 1;

    public static void start(Activity activity, int requestCode, String[] permissions, String rationale,
            String settingsMessage) {
        activity.startActivityForResult(new Intent(activity, PermissionRequestActivity.class)
                .putExtra("permissions", permissions).putExtra("rationale", rationale)
                .putExtra("settingsMessage", settingsMessage), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        boolean granted = true;
        boolean rationale = false;
        if (permissions != null) {
            for (String permission : permissions) {
                granted &= checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                rationale |= shouldShowRequestPermissionRationale(permission);
            }
        }
        if (granted) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (rationale) {
            toast(getIntent().getStringExtra("rationale"));
        }
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean granted = grantResults.length > 0;
        boolean permanentlyDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                permanentlyDenied |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        if (!granted && permanentlyDenied) {
            toast(getIntent().getStringExtra("settingsMessage"));
        }
        finish();
    }

    private void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
