/*
 * Holds a controlled user: user id, name, id card, mobile, and the channel that added the user.
 * Generated equality uses these five fields and skips the inherited id and audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 现金白卡管控用户
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_control_user")
public class XianjincardControlUser extends BaseEntity {

    private String addChannel;

    private String idCard;

    private String mobile;

    private Long userId;

    private String name;
}
