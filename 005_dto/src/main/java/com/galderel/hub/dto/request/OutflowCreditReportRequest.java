/*
 * Holds the filters for an outflow credit report query as plain nullable fields; the start and end
 * times are strings, where 0 means no limit.
 */
package com.galderel.hub.dto.request;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString, and nothing here validates the
 * values.
 */
@Data
public class OutflowCreditReportRequest {
    /**
     * 身份证
     **/
    private String nid;

    /**
     * 商户号
     **/
    private String merchantNo;

    /**
     * 开始时间 0：代表不限制
     **/
    private String startTime;

    /**
     * 结束时间 0：代表不限制
     **/
    private String endTime;

    /**
     * 退款状态：0待退款，1已退款，2无需退款
     **/
    private Integer refundStatus;

    private String payTimeFlag;

    /**
     * 支付方式：json数组，支持如下方式（1:线下对公转账2:线上POS刷卡3:代扣4:蚂蚁花呗5:微信6:支付宝），如果使用请选择一个
     **/
    private String payment;

    /**
     * 还款状态：0:已还款 1:逾期未还 2:待还款
     **/
    private Integer payStatus;

    /**
     * 风控级别
     **/
    private String grade;

}
