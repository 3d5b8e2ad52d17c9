package com.galderel.hub.shandai.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long time;

    private Integer state;
}
