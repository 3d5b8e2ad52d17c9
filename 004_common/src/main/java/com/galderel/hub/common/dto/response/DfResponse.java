/*
 * Notice of a payment or deduction result, shaped exactly like DeductResponse.
 */
package com.galderel.hub.common.dto.response;

/**
 * 代付/代扣结果通知，字段同DeductResponse
 */
public class DfResponse extends DeductResponse {

    private static final long serialVersionUID = 1L;
}
