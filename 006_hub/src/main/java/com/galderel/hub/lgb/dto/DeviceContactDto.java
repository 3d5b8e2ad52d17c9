/*
 * One device contact entry, holding only a name and a phone number.
 */
package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceContactDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String phone;
}
