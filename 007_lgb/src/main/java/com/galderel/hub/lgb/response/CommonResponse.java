/*
 * Generic reply envelope holding a status code, a message and an untyped response payload. Lombok
 * provides a no-args constructor and an all-args one taking status, message and response in that
 * order.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommonResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 状态码 1:成功
     */
    private Integer status;

    /**
     * 返回信息
     */
    private String message;

    /**
     * 返回数据
     */
    private Object response;
}
