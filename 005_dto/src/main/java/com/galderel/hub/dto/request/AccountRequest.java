package com.galderel.hub.dto.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccountRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardNo;

    private String idCard;

    private String phone;

    private String name;
}
