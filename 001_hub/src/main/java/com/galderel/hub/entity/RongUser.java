/*
 * Links an order number to a user id. Generated equals and hashCode use only these two fields, not
 * the inherited id.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 融360用户
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_rong_user")
public class RongUser extends BaseEntity {

    private String orderNo;

    private Long userId;
}
