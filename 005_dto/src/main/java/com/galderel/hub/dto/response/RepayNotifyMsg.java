/*
 * Carries the figures of one repayment notification, such as overdue days and amount, repaid total
 * and clearing flag; Lombok generates accessors and the class implements Serializable.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class RepayNotifyMsg implements Serializable {
    private Integer delinquentDays; //逾期天数
    private BigDecimal delinquentAmount; //逾期金额
    private BigDecimal repayAmount; //本次还款总金额
    private Integer successCount;//成功笔数
    private String nid;
    private Long accountId;
    private Long userId;
    private String billNo;
    private String repayChannel;
    /**
     * Boxed Integer, so this field can be null as well as hold a flag value.
     */
    private Integer isClear;//是否结清
    private Long repayTime;
    private String addChannel;
    private Integer type;
}
