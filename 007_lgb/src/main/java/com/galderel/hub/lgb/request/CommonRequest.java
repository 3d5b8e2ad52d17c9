/*
 * Generic inbound request envelope with an args payload, a call name, the caller IP and a
 * signature.
 */
package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String args;

    private String call;

    private String ip;

    private String sign;
}
