/*
 * Holds global static flags: one constant and two mutable booleans that start false.
 */
package com.norraFen.yjsh;

public final class BaseCfg
{
    //调试模式
    public static final boolean isDev = true;

    //是否允许相同版本升级app
    public static boolean isAllowSameVersionUPG=false;
    public static boolean isAllowSameVersionOTA=false;
}
