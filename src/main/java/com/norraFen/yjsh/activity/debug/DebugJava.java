/*
 * Standalone main that turns a hex string into bytes with BleUtil and prints them decoded in the
 * platform default charset.
 */
package com.norraFen.yjsh.activity.debug;

import com.norraFen.yjsh.utils.BleUtil;

public class DebugJava {
    public static void main(String[] args) {
        byte[] bytes = BleUtil.hexStr2Byte("E6B2A1E4BA8BE590B9E4BC9AE7899BE980BC5B3233E69DA15DE58898E585B4E6B3A23A205BE8A786E9A2915D00000000000000");
        System.out.println(new String(bytes));
    }
}
