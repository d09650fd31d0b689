/*
 * Immutable pair of the rows to show and the total row count, built either from a list alone or
 * with an explicit total.
 */
package com.jaltelio.base.core.entity;

import com.github.pagehelper.Page;

import java.util.List;

/**
 * DataTables 分页数据: 当前页的行和总行数.
 */
public class DatatablesViewPage<T> {

    private final List<T> data;
    private final long recordsTotal;

    /**
     * 列表为 PageHelper 的 Page 时, 总数取其查询总数.
     */
    public DatatablesViewPage(List<T> data) {
        // E.g. a PageHelper Page holding 10 rows of a 57-row query gives recordsTotal 57, while a
        // plain 10-element list gives 10. data must not be null, since size() is called on it.
        this(data, data instanceof Page ? ((Page<?>) data).getTotal() : data.size());
    }

    public DatatablesViewPage(List<T> data, long recordsTotal) {
        this.data = data;
        this.recordsTotal = recordsTotal;
    }

    public List<T> getData() {
        return data;
    }

    public long getRecordsTotal() {
        return recordsTotal;
    }
}
