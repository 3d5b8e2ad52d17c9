/*
 * Settlement request for the partner, carrying the settlement date as yyyy-MM-dd text and the
 * partner's order number.
 */
package com.galderel.hub.dto.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClearDataForWecashRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 结清日期 yyyy-MM-dd
     */
    private String date;

    /**
     * 闪银订单号(合同号)
     */
    private String billNo;
}
