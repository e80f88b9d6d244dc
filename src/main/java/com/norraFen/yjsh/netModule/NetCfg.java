/*
 * Holds static network settings for the request layer: the base URL that endpoint paths are
 * appended to, a page size, and a switch that NetManager.post checks before sending anything.
 */
package com.norraFen.yjsh.netModule;

/**
 * 本类作用：网络配置
 */
public class NetCfg {

    //测试环境
    public static String domainUrl = "http://staging.example/index.php/home";

    //app下载地址
    public final static String shareUrl = "http://download.example/index.php/home/common/downPage";


    public final static int pageSize = 15;

    /************************** 接口访问配置及管理 *****************************/
    private NetCfg() {
    }

    /**
     * 获取服务器url。
     */
    public static String getDomainUrl() {
        return domainUrl;
    }


    /**
     * 标志网络访问的开关
     */
    public static boolean isNetSwitch = true;
}
