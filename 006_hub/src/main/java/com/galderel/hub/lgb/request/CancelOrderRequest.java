/*
 * Plain serializable holder, with Lombok-generated accessors, for the fields of an order
 * cancellation request.
 */
package com.galderel.hub.lgb.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class CancelOrderRequest implements Serializable {
    private String bizNo;
    private String merchantNo;
    private String channel;
    private String args;
}
