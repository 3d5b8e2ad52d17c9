package com.galderel.hub.lgb.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContractResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String link;
}
