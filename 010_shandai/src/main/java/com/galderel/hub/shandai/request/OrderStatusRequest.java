/*
 * Holds a borrower's mobile number, a Shandai order id and a list of OrderStatus entries; Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.galderel.hub.shandai.request;

import java.util.List;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderStatusRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 订单状态列表
     */
    private List<OrderStatus> orderStates;

    /**
     * 借款人手机号
     */
    private String mobile;

    /**
     * 闪贷订单号
     */
    private String orderId;
}
