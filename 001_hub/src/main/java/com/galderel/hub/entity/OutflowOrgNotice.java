/*
 * Maps org notice rows to a Lombok bean, with one url per merchantNo and noticeType pair.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "galderel_outflow_org_notice")
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode
public class OutflowOrgNotice extends BaseEntity {
    private String merchantNo;

    private String noticeType;

    private String url;

    /**
     * As an Integer it can be null, and equals treats two null values as equal.
     */
    private Integer enable;

    private String remark;

    private String reserve1;

    /**
     * Used by the generated equals, which also ignores the ids inherited from BaseEntity.
     */
    public boolean canEqual(Object other) {
        return other instanceof OutflowOrgNotice;
    }
}
