/*
 * Paging state, with a page count derived from the total and the page size.
 */
package com.galderel.framework.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 分页信息
 */
@Data
public class Page implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 每页条数不大于此值时不分页 */
    public static final int UNPAGE = 0;

    private int currentPage = 1;

    private int pageSize = UNPAGE;

    private int recordsTotal;

    public int getPageCount() {
        if (pageSize <= UNPAGE) {
            return 1;
        }
        // Ceiling division: 21 records at size 10 gives (21+9)/10 = 3. Zero records give 0, and an
        // unpaged size gives 1.
        return (recordsTotal + pageSize - 1) / pageSize;
    }
}
