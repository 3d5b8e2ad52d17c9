package com.galderel.hub.aicuishou.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouPushReportRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nid;

    private Integer logFlag;

    private Integer reportFlag;
}
