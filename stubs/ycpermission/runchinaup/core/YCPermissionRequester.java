// Stand-in for the ycpermission library's YCPermissionRequester: asks for runtime permissions from an
// activity or a support fragment and reports the outcome to a PermissionCallback. The owner passes its
// onRequestPermissionsResult on to onRequestPermissionsResult here.
package ycpermission.runchinaup.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

public class YCPermissionRequester {

    /** Request code of every request made here. */
    public static final int REQUEST_CODE = 0x5C1;

    private final Activity activity;
    private final Fragment fragment;
    private final PermissionCallback callback;

    public YCPermissionRequester(Activity argActivity, PermissionCallback argCallback) {
        activity = argActivity;
        fragment = null;
        callback = argCallback;
    }

    public YCPermissionRequester(Fragment argFragment, PermissionCallback argCallback) {
        activity = null;
        fragment = argFragment;
        callback = argCallback;
    }

    /** True when every one of argPerms is granted. */
    public static boolean hasPermissions(Context argContext, String... argPerms) {
        for (String perm : argPerms) {
            if (ContextCompat.checkSelfPermission(argContext, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports onGetAllPermission at once when all are granted. Otherwise asks the system for the
     * missing ones; when the system advises explaining first and the info has a message, a dialog
     * with the info's texts comes before (its cancel counts as a denial).
     */
    public void requestPermission(RequestPermissionInfo argInfo) {
        Activity host = getHostActivity();
        if (host == null) {
            return;
        }
        final List<String> missing = new ArrayList<>();
        boolean explain = false;
        if (argInfo.getPermissionArr() != null) {
            for (String perm : argInfo.getPermissionArr()) {
                if (ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(perm);
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        if (!explain || TextUtils.isEmpty(argInfo.getPermissionMessage())) {
            askSystem(missing);
            return;
        }
        new AlertDialog.Builder(host)
                .setTitle(argInfo.getPermissionTitle())
                .setMessage(argInfo.getPermissionMessage())
                .setCancelable(false)
                .setPositiveButton(textOr(argInfo.getPermissionSureText(), android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                askSystem(missing);
                            }
                        })
                .setNegativeButton(textOr(argInfo.getPermissionCancelText(), android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onPermissionsDenied(REQUEST_CODE, missing);
                            }
                        })
                .show();
    }

    /**
     * Pass the owner's onRequestPermissionsResult here. Returns false for results of other
     * requests; otherwise reports all granted or the refused ones.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result means the request was interrupted: nothing was granted.
        if (permissions.length == 0) {
            callback.onPermissionsDenied(requestCode, denied);
        } else if (denied.isEmpty()) {
            callback.onGetAllPermission();
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
        return true;
    }

    private void askSystem(List<String> argPerms) {
        String[] perms = argPerms.toArray(new String[0]);
        if (fragment != null) {
            // The result comes to the fragment's own onRequestPermissionsResult.
            fragment.requestPermissions(perms, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
        }
    }

    private Activity getHostActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private CharSequence textOr(String argText, int argDefaultRes) {
        return TextUtils.isEmpty(argText) ? getHostActivity().getString(argDefaultRes) : argText;
    }
}
