// Stand-in for the ycpermission library's RequestPermissionInfo: what a screen asks for (the
// permissions) and the texts of the dialog that explains why.
package ycpermission.runchinaup.core;

public class RequestPermissionInfo {

    private String permissionTitle;
    private String permissionMessage;
    private String permissionCancelText;
    private String permissionSureText;
    private String[] permissionArr;

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    public String getPermissionCancelText() {
        return permissionCancelText;
    }

    public void setPermissionCancelText(String permissionCancelText) {
        this.permissionCancelText = permissionCancelText;
    }

    public String getPermissionSureText() {
        return permissionSureText;
    }

    public void setPermissionSureText(String permissionSureText) {
        this.permissionSureText = permissionSureText;
    }

    public String[] getPermissionArr() {
        return permissionArr;
    }

    public void setPermissionArr(String[] permissionArr) {
        this.permissionArr = permissionArr;
    }
}
