/*
 * Keeps one data-source name per thread. get returns null until a name is set on that thread, and
 * clear uses remove so a pooled thread carries no stale name into its next task.
 */
package com.jaltelio.base.core.db.datasource;

/**
 * 当前线程使用的数据源名称, 由 DataSourceAspect 设置和清除, DynamicDataSource 读取.
 */
public class DataSourceHolder {

    private static final ThreadLocal<String> HOLDER = new ThreadLocal<>();

    public static void setDataSource(String name) {
        HOLDER.set(name);
    }

    public static String getDataSource() {
        return HOLDER.get();
    }

    public static void clearDataSource() {
        HOLDER.remove();
    }
}
