/*
 * Maps org rows, keyed by merchantNo plus their own settings, to a Lombok bean with field-based
 * equality.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "galderel_outflow_org")
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode
public class OutflowOrg extends BaseEntity {
    private String merchantNo;

    private String md5Key;

    private String addProduct;

    private String addChannel;

    private String marketChannel;

    /**
     * Because of this check, an OutflowOrg never equals an object of another type, even one with
     * the same field values.
     */
    public boolean canEqual(Object other) {
        return other instanceof OutflowOrg;
    }
}
