/*
 * Holds one batch of reporting data: a list of tag entries, a user-agent string and a domain. The
 * two-argument constructor fixes the domain to "sdkpay", while the three-argument constructor and
 * setDomain let the caller choose it. The list is kept by reference, so later changes made through
 * the caller's list show up in getTags.
 */
package com.xiaomi.gamecenter.appjoint.log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 打点数据模板
 */
public class MonitorData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 监控的内容
     */
    private List<MonitorTagData> tags;
    /**
     * 域
     */
    private String domain;

    /**
     * 打点数据--ua数据
     */
    private String ua;

    /**
     * 打点数据构造器
     *
     * @param pTags pTags
     */
    public MonitorData(List<MonitorTagData> pTags, String ua) {
        // The caller's list is stored directly, not copied.
        this.tags = pTags;
        this.ua = ua;
        // This is the default domain for callers that do not pass one.
        domain = "sdkpay";
    }

    /**
     * 域描述
     */
    public String getDomain() {
        return domain;
    }

    /**
     * 获取打点信息tags
     */
    public List<MonitorTagData> getTags() {
        return tags;
    }

    /**
     * 获取打点数据 ua
     */
    public String getUa() {
        return ua;
    }


    /**
     * 设置domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * 设置tags
     */
    public void setTags(List<MonitorTagData> s) {
        this.tags = s;
    }

    /**
     * 设置ua
     */
    public void setUa(String ua) {
        this.ua = ua;
    }

    /**
     * 打点数据构造器
     *
     * @param tags   标签
     * @param ua     ua
     * @param domain domain
     */
    public MonitorData(List<MonitorTagData> tags, String ua, String domain) {
        this.tags = tags;
        this.ua = ua;
        this.domain = domain;
    }
}
