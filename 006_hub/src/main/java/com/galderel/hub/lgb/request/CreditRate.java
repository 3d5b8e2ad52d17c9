/*
 * Serializable credit-rating record whose grade, score and status all arrive as strings.
 */
package com.galderel.hub.lgb.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class CreditRate implements Serializable {
    private String grade;
    private String score;
    private String uid;
    private String scoreStatus;
}
