/*
 * Score result notice holding a numeric status, a message and the bill number it refers to.
 */
package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class PushScoreNoticeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer status;

    private String msg;

    private String billNo;
}
