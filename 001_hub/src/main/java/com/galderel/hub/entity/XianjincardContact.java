/*
 * Maps one row of galderel_xjcard_contact, which holds a borrower's mobile, ID card and name plus
 * two emergency contacts, each with a name, relationship and phone, all keyed by bill number;
 * Lombok @Data generates the accessors, equals and hashCode, and toString also prints the
 * BaseEntity fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.ToString;

/**
 * @Description 联系人
 */
@Data
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_contact")
public class XianjincardContact extends BaseEntity {
    /**
     * 协议编号
     */
    private String billNo;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 身份证
     */
    private String idCard;
    /**
     * 姓名
     */
    private String name;
    /**
     * 紧急联系人一姓名
     */
    private String name1;
    /**
     * 紧急联系人一关系
     */
    private String relationship1;
    /**
     * 紧急联系人一手机号
     */
    private String phone1;
    /**
     * 紧急联系人二姓名
     */
    private String name2;
    /**
     * 紧急联系人二关系
     */
    private String relationship2;
    /**
     * 紧急联系人二手机号
     */
    private String phone2;

    /**
     * Lombok's generated equals calls the other object's canEqual, so an instance can only equal
     * another instance of this type or a subclass; because the method is written here, Lombok does
     * not generate its own.
     */
    public boolean canEqual(Object other) {
        return other instanceof XianjincardContact;
    }
}
