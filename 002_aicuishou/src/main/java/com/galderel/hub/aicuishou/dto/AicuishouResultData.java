package com.galderel.hub.aicuishou.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouResultData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result;

    private String msg;
}
