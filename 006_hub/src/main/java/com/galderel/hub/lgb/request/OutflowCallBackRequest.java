/*
 * Callback payload that adds the business number, numeric status codes, repayment amounts, sign
 * and timestamps to the fields it inherits from DfResponse.
 */
package com.galderel.hub.lgb.request;

import com.galderel.hub.common.dto.response.DfResponse;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class OutflowCallBackRequest extends DfResponse {
    private String bizNo;

    private Integer status;

    private Integer noticeType;

    private Integer isClear;

    private BigDecimal shouldRepayAmount;

    private BigDecimal totalRepayAmount;

    private String merchantNo;

    private String sign;

    private Long payTime;

    private Long refundTime;

    private Integer hasInsure;

    private String ifDraw;
}
