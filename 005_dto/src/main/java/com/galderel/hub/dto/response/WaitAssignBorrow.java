/*
 * Serializable data holder pairing borrow and queue ids with an employee, stage, assignment status
 * and retention days; Lombok generates its accessors.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class WaitAssignBorrow implements Serializable {
    private Long borrowId;
    private Long queueId;
    private Long employeeUserId;
    private String employeeUserName;
    private Integer stage;
    private Integer assignStatus;
    private Integer retentionDays;
}
