/*
 * Bank account verification input. It carries card number, ID card number, phone and name, with
 * Lombok-generated accessors.
 */
package com.galderel.hub.dto.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccountRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 银行卡号
     */
    private String cardNo;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 姓名
     */
    private String name;
}
