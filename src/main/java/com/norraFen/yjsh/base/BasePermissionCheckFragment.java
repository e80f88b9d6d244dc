package com.norraFen.yjsh.base;

import android.support.annotation.NonNull;

import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * A fragment that asks for permissions when its code calls requestPermission(loadPermissionsConfig())
 * (through YCPermissionRequester, which explains with the config's texts when Android advises it).
 * The outcome arrives in onGetAllPermission() or onPermissionsDenied().
 */
public abstract class BasePermissionCheckFragment extends BaseFragment implements PermissionCallback {

    private final YCPermissionRequester permissionRequester = new YCPermissionRequester(this, this);

    /** The permissions this fragment needs and the texts that explain them. */
    protected abstract RequestPermissionInfo loadPermissionsConfig();

    /**
     * Asks for the missing permissions of argInfo; with none missing onGetAllPermission() is called
     * at once.
     */
    protected void requestPermission(RequestPermissionInfo argInfo) {
        if (argInfo == null) {
            return;
        }
        permissionRequester.requestPermission(argInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGetAllPermission() {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
