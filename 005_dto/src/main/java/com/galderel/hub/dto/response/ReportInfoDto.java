package com.galderel.hub.dto.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, but keeps the
 * hand-written canEqual below.
 */
@Data
public class ReportInfoDto implements Serializable {

    /**
     * 订单号
     */
    private String nid;



    /**
     * 个人姓名
     */
    private String name;
    /**
     * 商户号
     */
    private String merchantNo;
    /**
     * 会员号
     */
    private Long userId;


    /**
     * 流水号
     */
    private String bizNo;


    /**
     * 个人手机号
     */
    private String phone;
    /**
     * 个人身份证号
     */
    private String idCard;
    /**
     * 状态 10已申请 20已认证 30已绑卡 40风控中 50风控通过 60风控拒绝 70还款中 80已逾期 90已还清 99i其他'
     */
    private Integer status;
    /**
     * 保数据状态
     */
    private String saveDataStatus;
    /**
     * 分数
     */
    private String score;
    /**
     * 等级
     */
    private String grade;
    /**
     * 鉴权是否过期
     */
    private Integer certExpired;
    /**
     * 支付机构
     */
    private String payment;

    /**
     * 银行卡卡号
     */
    private String cardNo;
    /**
     * 银行卡银行名称
     */
    private String cardBankName;
    /**
     * 借款金额(元)
     */
    private BigDecimal amount;
    /**
     * 实到金额(单位：元)
     */
    private BigDecimal payAmount;


    /**
     * 额度对应的产品渠道code
     */
    private String channelCode;
    /**
     * 风控通知数据时间(毫秒时间戳)-分数与等级为一个批次
     */
    private Long pushGradeTime;

    /**
     * 支付状态：10：未支付;20:部分支付; 30：支付成功;40：支付失败； 50：支付中
     */
    private Integer payStatus;
    /**
     * 产品id
     */
    private Long productId;

    /**
     * These text dates and the Long dates further down are separate fields. Nothing here keeps
     * them in step, and all of them count in equals and hashCode.
     */
    private String contractBeginDateStr;
    private String contractEndDateStr;

    /**
     * 产品相关信息
     */
    /**
     * 初始总金额
     */
    private BigDecimal initAmount;
    /**
     * 本金
     */
    private BigDecimal capital;

    /**
     * 应还款金额
     */
    private BigDecimal shouldRepayAmount;

    /**
     * 总还款金额
     */
    private BigDecimal totalRepayAmount;

    /**
     * 渠道名称
     */
    private String channelName;


    private Long contractBeginDate;

    private Long contractEndDate;

    /**
     * 借款天数
     */
    private Integer borrowDays;

    /**
     * 放款时间
     */
    private String loanDate;

    /**
     * Public so that subclasses elsewhere can take part in equals.
     */
    public boolean canEqual(Object other) {
        // Null and any subclass instance pass this test. The generated equals also calls
        // other.canEqual(this), so a subclass that overrides this can refuse to be equal to a
        // plain ReportInfoDto.
        return other instanceof ReportInfoDto;
    }

}
