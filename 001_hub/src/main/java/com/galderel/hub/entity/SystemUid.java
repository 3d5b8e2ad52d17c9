/*
 * Describes a calling system: a numeric uid, a name, a key string and a SystemUidStatus value.
 * Generated equals and hashCode cover these four fields, not the inherited id.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import com.galderel.hub.common.enums.SystemUidStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 系统调用方uid
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_system_uid")
public class SystemUid extends BaseEntity {

    private Long uid;

    private String name;

    private String pwKey;

    private SystemUidStatus status;
}
