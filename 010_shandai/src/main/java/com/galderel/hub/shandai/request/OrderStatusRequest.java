package com.galderel.hub.shandai.request;

import java.util.List;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderStatusRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<OrderStatus> orderStates;

    private String mobile;

    private String orderId;
}
