package com.galderel.hub.dto.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClearDataForWecashRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;

    private String billNo;
}
