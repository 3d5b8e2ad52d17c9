/*
 * Lombok @Data holder for a debit card's number and bank name.
 */
package com.galderel.hub.lgb.dto;

import lombok.Data;

/**
 * 借记卡信息
 */
@Data
public class DebitCardDto {
    private String cardNo;
    private String cardBankName;
}
