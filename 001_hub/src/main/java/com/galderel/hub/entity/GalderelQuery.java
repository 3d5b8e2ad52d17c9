/*
 * Holds one filter condition: a field key, a comparison operator from the nested enum, and an
 * untyped value.
 */
package com.galderel.hub.entity;

import lombok.Data;

/**
 * MongoDB查询条件：字段、比较方式、值
 */
@Data
public class GalderelQuery {

    private String key;

    private GalderelQueryBaseType baseType;

    private Object value;

    public enum GalderelQueryBaseType {
        eq, ge, gt, le, lt
    }
}
