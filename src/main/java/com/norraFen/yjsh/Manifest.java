/*
 * Holds three custom permission names as string constants in a nested permission class, each
 * prefixed with the app package name.
 */
package com.norraFen.yjsh;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String ACCESS_DOWNLOAD_MANAGER="com.norraFen.yjsh.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.norraFen.yjsh.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.norraFen.yjsh.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
