/*
 * Plain holder, not Serializable unlike its siblings, for nid, remark and refusing user id.
 */
package com.galderel.hub.lgb.request;

import lombok.Data;

@Data
public class OutfolwRefuseFkRequest {
    private String nid;
    private String remark;
    private String refuseUserId;
}
