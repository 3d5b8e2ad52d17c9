/*
 * Generates bill numbers from the current time and a random suffix.
 */
package com.galderel.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 单据号生成：时间戳(毫秒)加4位随机数
 */
public class BillNoUtils {

    /**
     * The result is always 21 characters: 17 digits of time, then a zero-padded random number from
     * 0000 to 9999.
     */
    public static String GenerateBillNo() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
    }
}
