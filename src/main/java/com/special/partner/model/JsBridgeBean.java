package com.special.partner.model;

/**
 * Serialized by Gson in ResponseBuilder.buildResponse, so the field names become the JSON keys.
 */
public class JsBridgeBean {
    /**
     * 媒体被赋予的 id
     */
    public String pid;
    /**
     * 广告类型
     */
    public int adType;
    /**
     * 请求 id
     */
    public String requestId;
    /**
     * 日志类型
     * 11：曝光&渲染失败
     */
    public int logType;
    /**
     * 应用使用系统类型 安卓：1
     */
    public String osType;
    /**
     * ua
     */
    public String ua;
    /**
     * 扩展信息
     */
    public String extInfo;

}
