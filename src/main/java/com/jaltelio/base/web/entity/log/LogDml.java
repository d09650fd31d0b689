/*
 * Row holder for the LOG_DML table, recording one executed DML statement: table, action, executing
 * user with IP and request URL, the SQL text, affected row count, time taken and when it ran.
 * Fields are plain values set and read through accessors with no checks.
 */
package com.jaltelio.base.web.entity.log;

import java.util.Date;

/**
 * LOG_DML表实体类
 *
 */
public class LogDml {
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long logdmlId;// 执行id
    private String tableName;// 表名
    private String action;// 执行动作
    private String executeBy;// 执行人
    private String executeIp;//执行人IP
    private String requestUrl;//请求方URL
    private String sqlContent;// 执行SQL
    private int influenceCount;// 影响数据量
    /**
     * Primitive int, so an unset time reads as 0.
     */
    private int executeTime;//耗时
    private Date createTime;// 执行时间

    public long getLogdmlId() {
        return logdmlId;
    }

    /**
     * The setter name defines a bean property "logdml_id" while the getter defines "logdmlId", so
     * anything matching accessors by bean property name treats them as two separate properties.
     */
    public void setLogdml_id(long logdmlId) {
        this.logdmlId = logdmlId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExecuteBy() {
        return executeBy;
    }

    public void setExecuteBy(String executeBy) {
        this.executeBy = executeBy;
    }

    public String getExecuteIp() {
        return executeIp;
    }

    public void setExecuteIp(String executeIp) {
        this.executeIp = executeIp;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getSqlContent() {
        return sqlContent;
    }

    public void setSqlContent(String sqlContent) {
        this.sqlContent = sqlContent;
    }

    public int getInfluenceCount() {
        return influenceCount;
    }

    public void setInfluenceCount(int influenceCount) {
        this.influenceCount = influenceCount;
    }

    public int getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(int executeTime) {
        this.executeTime = executeTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The Date reference is stored as passed, so later changes to that Date object are visible
     * through getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
