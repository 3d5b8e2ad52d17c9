/*
 * Carries filter criteria and field values for querying loan contract records, and extends
 * PageQueryCondition so paging settings travel with the criteria. Lombok generates the accessors,
 * equals, hashCode and toString, and the class holds no logic of its own.
 */
package com.galderel.hub.dto.request;

import com.galderel.framework.dto.PageQueryCondition;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * With callSuper=false, equals and hashCode compare only the fields declared here, so two requests
 * that differ only in inherited paging settings count as equal. toString still prints the
 * inherited part.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class LoanContactRequest extends PageQueryCondition {

    /**
     * 协议编号
     */
    private String nid;

    /**
     * 借款id
     */
    private Long accountId;
    /**
     * 出借人外部唯一ID
     */
    private Long userId;

    /**
     * 借款产品id
     */
    private Long productId;

    /**
     * 合同号
     */
    private String contractNo;

    /**
     * 第几期放款  默认从1开始是第一期放款 如果在借款中有续借   1， 2
     */
    private Integer periodSeq;

    /**
     * 借款总金额
     */
    private BigDecimal loanAmount;

    /**
     * 本期借款金额
     */
    private BigDecimal capital;

    /**
     * 借款人身份证类型
     */
    private String idType;

    /**
     * 借款人身份证
     */
    private String idCard;

    /**
     * 借款人姓名
     */
    private String name;

    /**
     * 借款人手机号码
     */
    private String phone;

    /**
     * 借款当前状态
     */
    private Integer accountStatus;

    /**
     * 借款业务类型产品类型
     */
    private String accountBusiType;

    /**
     * 最大逾期天数
     */
    private Integer maxDelinquentDays;

    /**
     * 当前逾期天数
     */
    private Integer delinquentDays;

    /**
     * 当前逾期本息
     */
    private BigDecimal delinquentAmount;

    /**
     * 还款日
     */
    private Date nextRepayDate;

    /**
     * 期数
     */
    private Integer periodNum;

    /**
     * 当前剩余的本金
     */
    private BigDecimal curRemainCapital;

    /**
     * 当前剩余的利息
     */
    private BigDecimal curRemainInterest;

    /**
     * 起息日
     */
    private Date lendDate;

    /**
     * 结清日期
     */
    private Date clearDate;


    /**
     * The lend and clear range bounds are Long values, unlike the Date fields lendDate and
     * clearDate, and nothing in this class converts between the two forms.
     */
    private Long lendTimeBegin;

    private Long lendTimeEnd;

    private Long clearBeginTime;

    private Long clearEndTime;

    private Integer withPreAuth;

    /**
     * This is separate from any inherited paging value and has no default, so it stays null unless
     * a caller sets it.
     */
    private Integer limit;

    /**
     * 合同到期时间
     */
    private String contractEndDate;
}
