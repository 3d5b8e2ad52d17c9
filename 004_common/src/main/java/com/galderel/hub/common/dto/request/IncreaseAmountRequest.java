/*
 * Holds the inputs for an amount-increase request: delinquency days, repayment amount, successful
 * repayment count, user, bill number and repayment channel.
 */
package com.galderel.hub.common.dto.request;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class IncreaseAmountRequest implements Serializable {
    /**
     * 逾期天数
     */
    private Integer delinquentDays;
    /**
     * 还款金额
     */
    private BigDecimal repayAmount;
    /**
     * 成功还款次数
     */
    private Integer successCount;
    private String nid;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 系统订单号
     */
    private String billNo;

    /**
     * 还款渠道
     */
    private String repayChannel;

}
