/*
 * Risk model callback carrying an integer result, a reason text and an open_id that keeps its
 * snake-case name.
 */
package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class XJCardRiskModelRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String reason;

    private String open_id;

    private Integer result;
}
