package com.galderel.common.cache.entity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 第三方服务配置，与系统配置同结构
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "galderel_third_service_cfg")
public class ThirdServiceCfg extends SystemCfg {
}
