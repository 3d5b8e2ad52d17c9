/*
 * Holds request-type codes as public static Integer constants.
 */
package com.galderel.hub.aicuishou.tools;

public class AicuishouContrants {

    // 请求类型：爱催收代扣
    public static final Integer AI_DEDUCT = 51;
}
