/*
 * Config row of key, value and remark. There is no @ToString(callSuper), so the generated toString
 * omits the inherited id and times.
 */
package com.galderel.common.cache.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统配置
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "galderel_system_cfg")
public class SystemCfg extends BaseEntity {

    private String cfgKey;

    private String cfgValue;

    private String remark;
}
