/*
 * Wraps PageHelper.startPage, turning a record offset or a zero-based page index into its
 * one-based page number.
 */
package com.jaltelio.base.core.db.page;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

public class FdPageHelper extends PageHelper {

    /**
     *
     * @param offset 记录开始位置
     * @param pageSize 每页条数
     * @return
     */
    public static Page start(int offset,int pageSize){
        pageSize = pageSize<0?0:pageSize;
        // Example: offset 25 with pageSize 10 gives page 3; a negative or zero page size gives
        // page 1.
        int pageNum = pageSize==0?1:offset/pageSize+1;
        return PageHelper.startPage(pageNum,pageSize);
    }

    public static Page start2(int pageNum,int pageSize){
        // Zero-based index: 0 becomes page 1.
        return PageHelper.startPage(++pageNum,pageSize);
    }
}
