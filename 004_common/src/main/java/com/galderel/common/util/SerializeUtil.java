/*
 * Only holds a public shared SLF4J logger named after this class.
 */
package com.galderel.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公共日志输出
 */
public class SerializeUtil {

    public static final Logger logger = LoggerFactory.getLogger(SerializeUtil.class);
}
