package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;

import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 导流订单 OutflowOrder
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_outflow_order")
public class OutflowOrder extends BaseEntity {

    /**
     * 用户token
     */
    private String nid;

    /**
     *  姓名
     */
    private String name;

    /**
     *  商户号
     */
    private String merchantNo;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 订单号
     */
    private String bizNo;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 订单状态1.已通过2.已拒绝3.放款中4.已逾期5.已结清6.已取消
     */
    private Integer status;

    /**
     * 存量upload 授权 发送审核 状态：=1 已授权 ＝2 拒绝授权 !=1 其他
     */
    private String saveDataStatus;

    /**
     * 信用分
     */
    private String score;

    /**
     * 信用等级
     */
    private String grade;

    /**
     * 距离证件过期时间（天）
     */
    private Integer certExpired;

    /**
     * 主动/被动
     */
    private String payment;

    /**
     * 银行卡
     */
    private String cardNo;

    /**
     * 银行
     */
    private String cardBankName;

    /**
     * 放款金额
     */
    private BigDecimal amount;

    /**
     * 还款金额
     */
    private BigDecimal payAmount;

    /**
     * 剩余免息金额
     */
    private BigDecimal freeChargeAmount;

    /**
     * 出单渠道
     */
    private String channelCode;

    /**
     * 推送评级得分时间
     */
    private Long pushGradeTime;

    /**
     * 还款状态0.正常1.延期2.逾期3.已结清
     */
    private Integer payStatus;

    /**
     * paas商产品id
     */
    private Long productId;

    /**
     * 放款时间
     */
    private Long loanTime;

    /**
     * 结清时间
     */
    private Long payTime;

    /**
     * 退保时间
     */
    private Long refundTime;

    /**
     * 是否退保0未退还1已付款2已撤回3已结清
     */
    private Integer isRefund;

    /**
     * 是否投保0未操作1已投2免投
     */
    private Integer insurance;

    /**
     * 保单理赔办理状态 -1, 未理赔 0理赔中 1理赔成功
     */
    private Integer insuranceStatus;

    /**
     * 保险赔付金额
     */
    private BigDecimal insuranceAmount;

    /**
     * 保单理赔办理时间
     */
    private Long compensateTime;

    /**
     * 保险公司赔偿金额
     */
    private BigDecimal compensateAmount;

    /**
     * 保单退款办理时间
     */
    private Long insuranceRefundTime;

    /**
     * 商户名称
     */
    @Transient
    private String merchantName;

    /**
     * 渠道名称
     */
    @Transient
    private String channelName;

    /**
     * 借款天数
     */
    @Transient
    private String borrowDays;

    /**
     * 操作人
     */
    @Transient
    private String operationName;

}
