package com.galderel.hub.aicuishou.dto;

import com.galderel.hub.common.dto.response.DfResponse;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class AicuishouDfResponse extends DfResponse {

    /**
     * 业务订单号
     */
    private String bizNo;

    /**
     * 实际还款时间, 时间戳 / 毫秒
     */
    private Long repayTime;

    /**
     * 是否已完全清墊 0为未清垫，1为已清垫
     */
    private Integer isClear;

    /**
     * 状态： 0:失败 1: 成功
     */
    private Integer status;

    /**
     * 1:清垫 2: 代偿 3: 投资人追偿
     */
    private Integer noticeType;

    /**
     * 应还总额
     */
    private BigDecimal shouldRepayAmount;

    /**
     * 实还总额
     */
    private BigDecimal totalRepayAmount;

    /**
     * 是否已结清 0为未结清，1为已结清
     */
    private Integer logFlag;

}
