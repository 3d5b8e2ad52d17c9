package com.galderel.hub.shandai.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 状态时间
     */
    private Long time;

    /**
     * 状态 1:审核通过 2:筹款 3:放款 4:结清 9:拒绝
     */
    private Integer state;
}
