/*
 * Serializable request that names a loan by nid, with two integer flags; a value of 1 turns on
 * push logging or report generation respectively.
 */
package com.galderel.hub.aicuishou.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouPushReportRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 借款单号
     */
    private String nid;

    /**
     * 是否记录推送日志 1:记录
     */
    private Integer logFlag;

    /**
     * 是否先生成报告合同 1:生成
     */
    private Integer reportFlag;
}
