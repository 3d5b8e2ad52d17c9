/*
 * Exposes the generic BaseServiceImpl operations for ThirdServiceCfg records as a Spring service,
 * adding no behavior of its own.
 */
package com.galderel.hub.service.impl;

import com.galderel.common.cache.entity.ThirdServiceCfg;
import com.galderel.framework.service.impl.BaseServiceImpl;
import com.galderel.hub.service.ThirdServiceCfgService;

import org.springframework.stereotype.Service;

@Service
public class ThirdServiceCfgServiceImpl extends BaseServiceImpl<ThirdServiceCfg> implements ThirdServiceCfgService{
}
