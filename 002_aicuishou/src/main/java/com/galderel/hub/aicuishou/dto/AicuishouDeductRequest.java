/*
 * Serializable request carrying one deduction: bill number, nid, card, business order number and
 * amount.
 */
package com.galderel.hub.aicuishou.dto;

import java.math.BigDecimal;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouDeductRequest implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized forms readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 代扣单号
     */
    private String billNo;

    /**
     * 借款单号
     */
    private String nid;

    /**
     * 扣款银行卡号
     */
    private String cardNo;

    /**
     * 业务订单号
     */
    private String bizNo;

    /**
     * 代扣金额
     */
    private BigDecimal amount;
}
