/*
 * Serializable response body with a status, an error code, a message, data and optional paging
 * numbers. It is built through overloaded constructors or from an error code.
 */
package com.galderel.framework.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 接口统一返回：status 1成功 0失败，error为错误码
 */
@Data
public class ResponseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SUCCESS_CODE = "E00000000";

    private String status;

    private String error;

    private String msg;

    private Object data;

    private Integer currentPage;

    private Integer pageCount;

    private Integer pageSize;

    private Integer recordsTotal;

    public ResponseEntity() {
    }

    public ResponseEntity(String status) {
        this.status = status;
    }

    public ResponseEntity(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * Overload resolution: a String second argument selects the (status, msg) constructor, so a
     * String payload lands in msg, not data. Cast it to Object to reach this constructor.
     */
    public ResponseEntity(String status, Object data) {
        this.status = status;
        this.data = data;
    }

    public ResponseEntity(String status, String error, String msg, Object data) {
        this.status = status;
        this.error = error;
        this.msg = msg;
        this.data = data;
    }

    /**
     * The paging fields are boxed, so they stay null unless this constructor or the setters fill
     * them.
     */
    public ResponseEntity(String status, Object data, int currentPage, int pageCount, int pageSize, int recordsTotal) {
        this.status = status;
        this.data = data;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
        this.recordsTotal = recordsTotal;
    }

    /**
     * 按错误码返回，成功码E00000000或"1"为成功
     */
    public static ResponseEntity fromErrorCode(String errorCode) {
        // Example: E00000000 or 1 gives status 1, and any other code, null included, gives 0. The
        // code is kept in error, while msg and data stay null.
        boolean success = SUCCESS_CODE.equals(errorCode) || "1".equals(errorCode);
        return new ResponseEntity(success ? "1" : "0", errorCode, null, null);
    }
}
