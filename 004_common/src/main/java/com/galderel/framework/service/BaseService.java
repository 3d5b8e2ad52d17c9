/*
 * Generic service contract exposing a single update operation that returns an int.
 */
package com.galderel.framework.service;

/**
 * 通用服务
 */
public interface BaseService<T> {

    int update(T entity);
}
