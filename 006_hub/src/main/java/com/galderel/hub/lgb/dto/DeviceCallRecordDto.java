/*
 * One device call log entry: phone number, call direction, call time and duration, both stored as
 * Long.
 */
package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceCallRecordDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String phone;

    //in 呼入 out 呼出 miss 未接
    private String direction;

    private Long callTime;

    private Long duration;
}
