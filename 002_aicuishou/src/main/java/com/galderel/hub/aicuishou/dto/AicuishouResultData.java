/*
 * Result payload with a string result code, where the documented 1000 means success, and a
 * message.
 */
package com.galderel.hub.aicuishou.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouResultData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 结果码 1000:成功
     */
    private String result;

    /**
     * 结果信息
     */
    private String msg;
}
