/*
 * Maps one row of galderel_borrow_aicuishou_log, one API call keyed by serial number and interface
 * name that keeps the raw request, the local response and the third-party response as text, along
 * with the user, debit, business and bill numbers.
 */
package com.galderel.hub.entity.aicuishou;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.ToString;

/**
 * @Description api调用日志
 */
@Data
@ToString(callSuper = true)
@Table(name = "galderel_borrow_aicuishou_log")
public class BorrowAicuishouLog extends BaseEntity {

    /**
     * bt流水号
     */
    private String nid;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 网贷账号
     */
    private Long userId;
    /**
     * 请求数据
     */
    private String requestText;
    /**
     * 网贷返回数据
     */
    private String responseText;

    /**
     * 接口名称
     */
    private String operateType;
    /**
     * 第三方返回数据
     */
    private String thirdResponseText;

    /**
     * 扣款号
     */
    private String transNo;

    /**
     * 业务流水号
     */
    private String bizNo;

    /**
     * 订单编号
     */
    private String billNo;

    /**
     * The generated equals requires the other object to pass this check, so equality holds only
     * against this type or subclasses; Lombok uses this version in place of its own.
     */
    public boolean canEqual(Object other) {
        return other instanceof BorrowAicuishouLog;
    }
}
