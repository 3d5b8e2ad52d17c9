/*
 * Groups a list of PayDeductDetail fee entries under one merchant code; Lombok @Data generates the
 * accessors.
 */
package com.galderel.hub.lgb.dto;

import java.util.List;

import lombok.Data;

@Data
public class PayDeductCategory {
    private int id;

    /**
     * 商户编号
     */
    private String merchantCode;

    private List<PayDeductDetail> payDeductDetail;
}
