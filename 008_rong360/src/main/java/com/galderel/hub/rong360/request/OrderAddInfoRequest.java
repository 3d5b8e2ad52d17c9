/*
 * Serializable holder for supplementary order details; Lombok @Data derives accessor names from
 * the field names as written, so order_No gives getOrder_No and setOrder_No.
 */
package com.galderel.hub.rong360.request;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 订单补充信息的请求参数
 */

@Data
public class OrderAddInfoRequest implements Serializable{
    private String order_No;
    private String user_name;
    private String user_mobile;
    private Float application_amount;
    private Integer application_term;
    private Long order_time;
    private Integer approve_status;
    private Integer order_status;
    private String city;
    private String bank;
    private String product;
    private Integer user_id;
    private Integer term_unit;
}
