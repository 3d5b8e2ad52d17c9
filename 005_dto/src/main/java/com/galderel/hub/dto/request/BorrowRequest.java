/*
 * Paged loan query condition that adds no fields. Equality also compares the inherited
 * PageQueryCondition fields.
 */
package com.galderel.hub.dto.request;

import com.galderel.framework.dto.PageQueryCondition;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 借款查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BorrowRequest extends PageQueryCondition {

    private static final long serialVersionUID = 1L;
}
