/*
 * Holds a filtered user, identified by id card, mobile and name, with an integer flag and a
 * message. Generated equality ignores the inherited id and audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 现金白卡过滤用户
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_filter_user")
public class XianjincardFilterUser extends BaseEntity {

    private String idCard;

    private String mobile;

    private String name;

    private Integer flag;

    private String msg;
}
