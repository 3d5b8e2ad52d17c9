package com.galderel.hub.shandai.request;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Filename: LoanInfoRequest
 * Introduction:
 * 贷款基础信息
 */
@Data
public class LoanInfoRequest {
    /**
     * 合作方订单ID
     */
    private String orderId;
    /**
     * 合同金额 单位：分
     */
    private Integer contractMoney;
    /**
     * 放款金额 单位：分
     */
    private Integer loanMoney;
    /**
     * 首次还款时间,格式为yyyyMMdd,如:20190901
     */
    private Integer firstTime;
    /**
     * 预计逾期罚息利率 百分比，如：0.18，代表年化利率是18%
     */
    private BigDecimal overdueMoney;
    /**
     * 总还款次数 比如360期
     */
    private Integer payTime;
    /**
     * 总还款金额 多少元（还到最后一期的总金额，不是360那个数）
     */
    private BigDecimal payMoney;
    /**
     * 合同编号 插入合作方合同编码（放款如果做了多个合同，可以用逗号隔开）
     */
    private String contractNo;
}
