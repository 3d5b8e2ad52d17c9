package com.galderel.hub.shandai.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;

    private Long time;

    private String sign;
}
