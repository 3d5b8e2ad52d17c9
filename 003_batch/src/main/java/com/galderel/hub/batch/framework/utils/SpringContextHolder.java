package com.galderel.hub.batch.framework.utils;

import com.galderel.framework.context.ContextUtils;

/**
 * 批处理任务中获取Spring Bean，同ContextUtils
 */
public class SpringContextHolder extends ContextUtils {
}
