/*
 * Maps one row of galderel_xjcard_risk_model, which records a risk-review result by bill number,
 * caller application number and third-party openId, with Long apply and audit times and Integer
 * result and callback statuses; Lombok @Data generates the accessors and equality.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.ToString;

/**
 * @Description 风控结果
 */
@Data
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_risk_model")
public class XianjincardRiskModel extends BaseEntity {
    /**
     * 协议编号
     */
    private String billNo;
    /**
     * 调用方申请编号
     */
    private String nid;
    /**
     * 第三方openId
     */
    private String openId;
    /**
     * 申请时间
     */
    private Long applyTime;
    /**
     * 审核时间
     */
    private Long auditTime;
    /**
     * 申请结果
     */
    private Integer status;
    /**
     * 回调状态
     */
    private Integer notifyStatus;
    /**
     * 申请信息
     */
    private String remark;
    /**
     * 申请结果原因
     */
    private String reason;

    /**
     * The generated equals checks this on the other object, so only this type or its subclasses
     * can compare equal; Lombok keeps this version rather than adding its own.
     */
    public boolean canEqual(Object other) {
        return other instanceof XianjincardRiskModel;
    }
}
