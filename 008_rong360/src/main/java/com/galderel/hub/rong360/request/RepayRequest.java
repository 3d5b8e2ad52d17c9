/*
 * Serializable holder for a repayment request; period_nos carries the period numbers in one
 * String.
 */
package com.galderel.hub.rong360.request;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 还款请求参数
 */

@Data
public class RepayRequest implements Serializable{
    private String order_no;
    private String period_nos;
    private String ip;
}
