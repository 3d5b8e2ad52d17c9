/*
 * Holds a loan pushed onward, keyed by nid and user id, with the borrower's name, phone and an
 * integer status. Equality covers these fields, not the inherited id.
 */
package com.galderel.hub.entity.aicuishou;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 推送爱催收的借款
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_borrow_aicuishou")
public class BorrowAicuishou extends BaseEntity {

    private Integer status;

    private String name;

    private String nid;

    private String phone;

    private Long userId;
}
