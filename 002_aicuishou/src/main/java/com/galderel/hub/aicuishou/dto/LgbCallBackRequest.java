/*
 * Callback payload that extends DfResponse with a business order number, outcome status, notice
 * type, clearing flag, due and repaid totals, merchant number, signature and message.
 */
package com.galderel.hub.aicuishou.dto;

import com.galderel.hub.common.dto.response.DfResponse;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class LgbCallBackRequest extends DfResponse {

    /**
     * 业务订单号
     */
    private String bizNo;

    /**
     * 状态： 0:失败 1: 成功
     */
    private Integer status;

    /**
     * 1:清垫 2: 代偿 3: 投资人追偿
     */
    private Integer noticeType;

    /**
     * 是否已完全清墊 0为未清垫，1为已清垫
     */
    private Integer isClear;

    /**
     * 应还总额
     */
    private BigDecimal shouldRepayAmount;

    /**
     * 实还总额
     */
    private BigDecimal totalRepayAmount;

    /**
     * 商户号
     */
    private String merchantNo;

    /**
     * 签名信息
     */
    private String sign;

    /**
     * 说明
     */
    private String msg;

}
