package com.galderel.hub.aicuishou.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sign;

    private String resultData;
}
