package com.norraFen.yjsh.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * A screen that asks, once it is built, for the permissions loadPermissionsConfig() names (through
 * YCPermissionRequester, which explains with the config's texts when Android advises it). The
 * outcome arrives in onGetAllPermission() or onPermissionsDenied().
 */
public abstract class BasePermissionCheckActivity extends BaseActivity implements PermissionCallback {

    private YCPermissionRequester permissionRequester;

    /** The permissions this screen needs and the texts that explain them. */
    protected abstract RequestPermissionInfo loadPermissionsConfig();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        permissionRequester = new YCPermissionRequester(this, this);
        super.onCreate(savedInstanceState);
        // A screen that closed itself in initView asks for nothing.
        if (!isFinishing()) {
            requestPermission(loadPermissionsConfig());
        }
    }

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
