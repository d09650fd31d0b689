/*
 * Pins how FdPageHelper maps an offset and size to PageHelper page numbers, and how start2 counts
 * pages from zero.
 */
package com.jaltelio.base.core.db.page;

import static org.junit.Assert.assertEquals;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.junit.After;
import org.junit.Test;

public class FdPageHelperTest {

    @After
    public void clear() {
        // PageHelper keeps the started page per thread, so each test clears it to stop it reaching
        // the next.
        PageHelper.clearPage();
    }

    @Test
    public void offsetsRoundDownToTheirPage() {
        // Offset 25 with size 10: 25 / 10 = 2 whole pages come before it, so page 3. Offset 9
        // gives page 1.
        Page<?> page = FdPageHelper.start(25, 10);
        assertEquals(3, page.getPageNum());
        assertEquals(10, page.getPageSize());
        assertEquals(1, FdPageHelper.start(9, 10).getPageNum());
    }

    @Test
    public void zeroOrNegativeSizeIsTheFirstPageOfAll() {
        // A size of -5 is taken as 0, with page 1, whatever the offset.
        Page<?> page = FdPageHelper.start(40, -5);
        assertEquals(1, page.getPageNum());
        assertEquals(0, page.getPageSize());
    }

    @Test
    public void start2CountsPagesFromZero() {
        assertEquals(1, FdPageHelper.start2(0, 10).getPageNum());
    }
}
