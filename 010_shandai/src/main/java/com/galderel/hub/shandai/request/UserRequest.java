package com.galderel.hub.shandai.request;

import lombok.Data;

/**
 * Filename: UserRequest
 */
@Data
public class UserRequest {
    /**
     * 借款人姓名
     */
    private String loanUserName;
    /**
     * 借款人手机号
     */
    private String loanUserMobile;
    /**
     * 借款人身份证号
     */
    private String idenCard;
}
