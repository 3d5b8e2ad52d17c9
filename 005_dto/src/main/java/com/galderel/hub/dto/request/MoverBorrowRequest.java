/*
 * Carries the former salesperson ID and the new salesperson's ID and name, as a serializable
 * Lombok data holder with no logic.
 */
package com.galderel.hub.dto.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class MoverBorrowRequest implements Serializable {
    /**
     * 原销售ID
     */
    private Long preEmployeeUserId;

    /**
     * 现销售ID
     */
    private Long nowEmployeeUserId;

    /**
     * 现销售名
     */
    private String nowEmployeeUserName;
}
