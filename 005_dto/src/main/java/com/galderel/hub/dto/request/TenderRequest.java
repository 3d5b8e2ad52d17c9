package com.galderel.hub.dto.request;

import com.galderel.framework.dto.PageQueryCondition;
import com.galderel.hub.common.enums.TenderAccountStatus;
import com.galderel.hub.common.enums.TenderAccountType;
import com.galderel.hub.common.enums.TenderStatus;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Class  TenderRequest
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode
public class TenderRequest extends PageQueryCondition implements Serializable{
    /*
    姓名
     */
    private String name;
    /*
    证件号码
     */
    private String certNo;
    /*
    开户类型
     */
    private TenderAccountType accountType;
    /*
    开户状态
     */
    private TenderAccountStatus accountStatus;
    /**
     * 标号
     */
    private String nid;

    /**
     * 用户编号
     */
    private Long tenderUserId;

    /**
     * 投标状态
     */
    private TenderStatus tenderStatus;
}
