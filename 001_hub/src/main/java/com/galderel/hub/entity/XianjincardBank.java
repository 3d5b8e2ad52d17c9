/*
 * Holds one bank entry bound to the galderel_xjcard_bank table, pairing two bank codes with a name
 * and limits stored as strings.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_bank")
public class XianjincardBank extends BaseEntity {

    private String innerBankCode;

    private String bankCode;

    private String bankName;

    private String minLimit;

    private String singleLimit;

    /**
     * Lets Lombok's equals match only XianjincardBank instances.
     */
    public boolean canEqual(Object other) {
        return other instanceof XianjincardBank;
    }

}
