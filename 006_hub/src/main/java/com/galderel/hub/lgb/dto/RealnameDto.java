/*
 * Real-name verification data: a live photo, two ID card images, and the name, ID number and
 * phone.
 */
package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class RealnameDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String realPic;

    private String name;

    private String idCardPic2;

    private String idCardPic1;

    private String idCard;

    private String phone;
}
