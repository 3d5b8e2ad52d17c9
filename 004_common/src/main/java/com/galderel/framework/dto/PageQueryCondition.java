/*
 * Paging input that yields a row offset and a Page copy.
 */
package com.galderel.framework.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 分页查询条件
 */
@Data
public class PageQueryCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private int currentPage = 1;

    private int pageSize = Page.UNPAGE;

    public int getPageStart() {
        // Offset of the first row: page 3 at size 10 starts at 20. Pages below 1 count as page 1,
        // and an unpaged size gives 0.
        return (Math.max(currentPage, 1) - 1) * pageSize;
    }

    public Page getPage() {
        Page page = new Page();
        page.setCurrentPage(currentPage);
        page.setPageSize(pageSize);
        return page;
    }
}
