/*
 * Holds one fee entry: its id and name, an int flag for a fixed fee, the fixed amount and base
 * amount as strings, and a BigDecimal rate; Lombok @Data supplies accessors.
 */
package com.galderel.hub.lgb.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PayDeductDetail {
    private int id;

    /**
     * 费用项
     */
    private String feeId;

    /**
     * 费用名称
     */
    private String feeName;

    /**
     * 固定费用标示
     */
    private int feeFixedFlag;

    /**
     * 固定费用金额
     */
    private String feeFixedAmount;

    /**
     * 费率
     */
    private BigDecimal feeRate;

    /**
     * 费率基数
     */
    private String feeBaseAmount;
}
