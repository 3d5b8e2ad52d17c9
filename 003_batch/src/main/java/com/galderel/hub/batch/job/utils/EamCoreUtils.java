/*
 * Builds a batch number from a processing date as its eight-digit yyyyMMdd form, using the JVM
 * default time zone.
 */
package com.galderel.hub.batch.job.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EamCoreUtils {

    public static String generateBatchNO(Date procDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(procDate);
    }

}
