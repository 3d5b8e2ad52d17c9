package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.Data;

/**
 * lgb：还款请求
 */

@Data
public class RepayRequest implements Serializable {

    /**
     * 订单流水号
     */
    private String order_sn ;

    /**
     * 还款类型
     */
    private String repay_type ;

    /**
     * ip地址
     */
    private String ip ;

    /**
     * 验证码
     */
    private String verify_code ;
}
