/*
 * Location snapshot with longitude and latitude kept as strings, plus a formatted address.
 */
package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LbsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String lng;

    private String formattedAddress;

    private String lat;
}
