package com.galderel.hub.lgb.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommonResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer status;

    private String message;

    private Object response;
}
