/*
 * Maps one row of galderel_aicuishou_repay_log, a single repayment entry tied to a caller serial
 * number, a loan bill number and a debit transaction number, holding a BigDecimal amount, a Long
 * repay time and Integer codes for clearance, return, type and transaction status.
 */
package com.galderel.hub.entity.aicuishou;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;

import javax.persistence.Table;

import lombok.Data;
import lombok.ToString;

/**
 * @Description 还款日志
 */
@Data
@ToString(callSuper = true)
@Table(name = "galderel_aicuishou_repay_log")
public class AicuishouRepayLog extends BaseEntity {

    /**
     * id
     */
    private Long id;

    /**
     * 调用方流水号
     */
    private String nid;

    /**
     * 借款订单编号
     */
    private String billNo;

    /**
     * 扣款交易流水号
     */
    private String bizNo;

    /**
     * 还款时间
     */
    private Long repayTime;

    /**
     * 是否已经完全还款
     */
    private Integer isClear;

    /**
     * 回款状态
     */
    private Integer returnStatus;

    /**
     * 交易金额
     */
    private BigDecimal amount;

    /**
     * 还款类型
     */
    private Integer type;

    /**
     * 交易状态
     */
    private Integer transStatus;

    /**
     * Lombok's equals consults this on the other object, so instances match only this class or
     * subclasses; declaring it here stops Lombok from generating a second canEqual.
     */
    public boolean canEqual(Object other) {
        return other instanceof AicuishouRepayLog;
    }
}
