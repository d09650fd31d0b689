/*
 * Plain data holder for one logged SQL execution: the user and kind of action, the SELECT form and
 * final executed SQL, the affected row count and table, the data before and after execution, and
 * the source and target database names. Every field is read and written through a matching getter
 * and setter with no checks or conversion, so callers fill in whichever fields they need.
 */
package com.jaltelio.base.web.entity.log;

public class FormatLog {
    /**
     * Primitive long, so it reads 0 until set rather than null.
     */
    private long baseSqlId;// 执行id
    private String executeBy;// 执行人
    private String executeType;// 动作详情
    /**
     * Kept separately from executeSql, which holds the final statement that was run.
     */
    private String selectSql;// 转化selectSQL
    private String executeSql;// 执行SQL(最终)
    /**
     * Primitive int, so an unset count reads as 0, indistinguishable from zero affected rows.
     */
    private int influenceCount;// 影响数据量
    /**
     * originData holds the state before execution and executeResult the state after, so the two
     * can be compared.
     */
    private String originData;// 原始数据
    private String executeResult;// 执行结果（执行后）
    private String influenceTable;//影响的表
    private String originDataBaseName;// 原始数据库
    /**
     * Only string field with an initial value: it reads as an empty string until set, while the
     * other strings read null.
     */
    private String targetDataBaseName = "";// 操作数据库

    public long getBaseSqlId() {
        return baseSqlId;
    }

    public void setBaseSqlId(long baseSqlId) {
        this.baseSqlId = baseSqlId;
    }

    public String getExecuteBy() {
        return executeBy;
    }

    public void setExecuteBy(String executeBy) {
        this.executeBy = executeBy;
    }

    public String getExecuteType() {
        return executeType;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public String getSelectSql() {
        return selectSql;
    }

    public void setSelectSql(String selectSql) {
        this.selectSql = selectSql;
    }

    public String getExecuteSql() {
        return executeSql;
    }

    public void setExecuteSql(String executeSql) {
        this.executeSql = executeSql;
    }

    public int getInfluenceCount() {
        return influenceCount;
    }

    public void setInfluenceCount(int influenceCount) {
        this.influenceCount = influenceCount;
    }

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    public String getExecuteResult() {
        return executeResult;
    }

    public void setExecuteResult(String executeResult) {
        this.executeResult = executeResult;
    }

    public String getInfluenceTable() {
        return influenceTable;
    }

    public void setInfluenceTable(String influenceTable) {
        this.influenceTable = influenceTable;
    }

    public String getOriginDataBaseName() {
        return originDataBaseName;
    }

    public void setOriginDataBaseName(String originDataBaseName) {
        this.originDataBaseName = originDataBaseName;
    }

    public String getTargetDataBaseName() {
        return targetDataBaseName;
    }

    public void setTargetDataBaseName(String targetDataBaseName) {
        this.targetDataBaseName = targetDataBaseName;
    }

}
