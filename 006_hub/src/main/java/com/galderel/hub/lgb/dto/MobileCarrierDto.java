/*
 * Serializable Lombok @Data holder for an account, its password, and raw and report carrier
 * strings.
 */
package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class MobileCarrierDto implements Serializable {
    private String account;
    private String password;
    private String carrierRaw;
    private String carrierReport;
}
