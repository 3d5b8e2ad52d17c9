/*
 * Carries one employee's figures for one day as a serializable Lombok data object with generated
 * accessors, equals, hashCode and toString; it holds no logic.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class DailyEmployeeReport implements Serializable {

    private String date;
    private String employeeUserName;
    private Long employeeUserId;
    private String accountAge;
    private Integer processingCount;
    private BigDecimal borrowTotalAmount;
    private BigDecimal collectionRate;
    /**
     * Held as a BigDecimal, unlike processingCount, which is an Integer.
     */
    private BigDecimal clearBorrowCount;
    private BigDecimal collectionTotalAmount;
}
