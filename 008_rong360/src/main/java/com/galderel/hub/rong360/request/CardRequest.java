/*
 * Serializable holder for card-binding parameters in snake_case fields; Lombok @Data generates
 * their getters and setters.
 */
package com.galderel.hub.rong360.request;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 绑卡所需参数
 */

@Data
public class CardRequest implements Serializable {
    private String order_no;
    private String open_bank;
    private String user_name;
    private String user_mobile;
    private String bank_card;
}
