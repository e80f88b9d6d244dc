/*
 * Maps a role code string to a user role: "4" gives Agent_User, "5" gives Dietitian_User, and any
 * other code, including "3", gives Normal_User.
 */
package com.norraFen.yjsh.activity.role;

public enum RoleType {
    Normal_User("3"), Agent_User("4"), Dietitian_User("5");
    RoleType(String type){
        this.type = type;
    }
    private String type;

    public static RoleType getRoleType(String role){
        switch (role){
            case "4":
               return Agent_User;
            case "5":
                return Dietitian_User;
            case "3":
            default:
                return Normal_User;
        }
    }
}
