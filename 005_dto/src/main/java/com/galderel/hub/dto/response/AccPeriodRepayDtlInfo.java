package com.galderel.hub.dto.response;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @ClassName AccPeriodRepayDtlInfo
 * @Description 开户费用回款详情
 */
@Data
@ToString(of = {
        "periodMainId",
        "feeId",
        "feeName",
        "repayStatus",
        "receiveAmountSum",
        "receiptAmountSum",
        "curReceiveAmount",
        "curReceiptAmount",
        "freeChargeAmount",
        "chargeMethod",
        "periodNum",
        "feeType"
})
@EqualsAndHashCode
public class AccPeriodRepayDtlInfo implements Serializable {

    /**
     * 主表id
     */
    private Long periodMainId;
    /**
     * 费用编号ID
     */
    private Long feeId;
    /**
     * 费率标识名称（费率是费用名称）
     */
    private String feeName;
    /**
     * 收费状态
     */
    private String repayStatus;
    /**
     * 订单上收费金额合计
     */
    private BigDecimal receiveAmountSum;
    /**
     * 实收金额合计
     */
    private BigDecimal receiptAmountSum;
    /**
     * 此期支付金额
     */
    private BigDecimal curReceiveAmount;
    /**
     * 此期实收金额
     */
    private BigDecimal curReceiptAmount;
    /**
     * 此期减免金额
     */
    private BigDecimal freeChargeAmount;
    /**
     * 收费方式
     */
    private String chargeMethod;
    /**
     * 期数
     */
    private Integer periodNum;
    /**
     * 收费类型（表示该费用是分期还是单期）
     */
    private String feeType;
}
