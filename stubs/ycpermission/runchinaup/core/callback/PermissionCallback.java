// Stand-in for the ycpermission library's PermissionCallback: the outcome of a permission request.
package ycpermission.runchinaup.core.callback;

import java.util.List;

public interface PermissionCallback {

    /** Every asked permission is granted. */
    void onGetAllPermission();

    /** perms were refused (by the user or by cancelling the explaining dialog). */
    void onPermissionsDenied(int requestCode, List<String> perms);
}
