/*
 * User tied to a bill number and a user id: identity fields, three url strings, idfa, device
 * model, OS and platform, ip, marital status and education degree as integer codes, a status and a
 * remark. Generated equals and hashCode ignore the inherited id and audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 现金白卡用户
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_user")
public class XianjincardUser extends BaseEntity {

    private String idCard;

    private String name;

    private String mobile;

    private String billNo;

    private Integer status;

    private String photoUrl;

    private String frontUrl;

    private String backUrl;

    private Long userId;

    private String remark;

    private String idfa;

    private String ip;

    private String deviceModel;

    private String deviceOs;

    private String devicePlatform;

    private Integer marryStatus;

    private Integer eduDegree;
}
