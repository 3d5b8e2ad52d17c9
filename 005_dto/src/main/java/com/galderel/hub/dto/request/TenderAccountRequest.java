package com.galderel.hub.dto.request;

import com.galderel.framework.dto.PageQueryCondition;
import com.galderel.hub.common.enums.RechargeStatus;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @ClassName TenderAccountRequest
 * @Description 开户列表请求入参
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode
public class TenderAccountRequest extends PageQueryCondition {
    //投资用户编号
    private Long tenderUserId;
    //充值状态
    private RechargeStatus rechargeStatus;
    //计划编码
    private String planCode;
}
