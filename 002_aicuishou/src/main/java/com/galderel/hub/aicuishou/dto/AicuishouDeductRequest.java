package com.galderel.hub.aicuishou.dto;

import java.math.BigDecimal;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouDeductRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billNo;

    private String nid;

    private String cardNo;

    private String bizNo;

    private BigDecimal amount;
}
