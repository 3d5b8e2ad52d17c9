/*
 * Common base holding a Long id plus add and update times and users, all boxed so unset values
 * stay null.
 */
package com.galderel.framework.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 实体基类：主键与创建、修改信息
 */
@Data
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long addTime;

    private Long addUser;

    private Long updateTime;

    private Long updateUser;
}
