/*
 * Contract entry returned to callers, pairing a contract's display name with its link.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class ContractResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 合同名称
     */
    private String name;

    /**
     * 合同地址
     */
    private String link;
}
