/*
 * Stores the token string through SaveObjectUtils under one key; read asks for a String back, and
 * clear saves null under that key.
 */
package com.norraFen.yjsh.sharedpreferences;

import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceToken {
    public static void save(String token) {
        SaveObjectUtils.setObject("cfg_token",token);
    }
    public static void clear(){
        save(null);
    }
    public static String read() {
        return SaveObjectUtils.getObject("cfg_token", String.class);
    }
}
