/*
 * Handles status notices for loan orders stored as RongOrder rows and passes the outcome on
 * through rongUtils. Each notify method looks the order up by nid and returns a ResponseEntity
 * with code "0" when none exists. Otherwise it stores new status and loanStatus values through
 * rongOrderDao, then sends feedback objects built from the updated row. Some feedback calls are
 * wrapped so that a failure is only logged and "1" is still returned. changeUserDebitCard swaps an
 * order's card number on both the order row and its RongCard row.
 */
package com.galderel.hub.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.RongCardDao;
import com.galderel.hub.dao.RongOrderDao;
import com.galderel.hub.dto.request.ChangeUserCardRequest;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.entity.RongCard;
import com.galderel.hub.entity.RongOrder;
import com.galderel.hub.rong360.RongUtils;
import com.galderel.hub.rong360.response.OrderFeedbackResponse;
import com.galderel.hub.rong360.response.RepaymentFeedbackResponse;
import com.galderel.hub.rong360.response.RepaymentResponse;
import com.galderel.hub.rong360.response.RongPushResponse;
import com.galderel.hub.service.Rong360Service;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class Rong360ServiceImpl implements Rong360Service {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private RongUtils rongUtils;

    @Resource
    private RongOrderDao rongOrderDao;

    /**
     * 卡号信息
     */
    @Resource
    private RongCardDao rongCardDao;

    /**
     * 本地缓存
     */
    @Resource
    private LocalCache localCache;

    /**
     * Request status 1 maps to conclusion 10 and order status 100, and status 2 maps to conclusion
     * 40 and order status 110. Status 5 takes its own early-return branch. Any other status leaves
     * the order status unchanged.
     */
    @Override
    public ResponseEntity auditMsgNotify(AuditNotifyMsg request) {

        //判断订单是否存在
        RongOrder rongOrderFind = new RongOrder();
        rongOrderFind.setNid(request.getNid());
        RongOrder rongOrder = rongOrderDao.getOne(rongOrderFind);
        if (null == rongOrder) {
            return new ResponseEntity("0");
        }
        OrderFeedbackResponse approveResponse = new OrderFeedbackResponse();
        approveResponse.setOrder_no(rongOrder.getOrderNo());
        approveResponse.setRemark("");
        if (Integer.compare(request.getStatus(), 1) == 0) {
            //初审一次审核通过
            approveResponse.setConclusion(10);
            rongOrder.setStatus(100);
        } else if (Integer.compare(request.getStatus(), 2) == 0) {
            //初审失败
            approveResponse.setConclusion(40);
            approveResponse.setRemark("信用评分不足#");
            rongOrder.setStatus(110);
        } else if (Integer.compare(request.getStatus(), 5) == 0) {
            //最终审核通过
            rongOrder.setStatus(161);
            // Final approval uses the request's audit time, or the current epoch milliseconds when
            // absent, and records loanStatus 3 with the empty remark. It then sends only an
            // order-status feedback of 161 and returns, skipping the approval feedback below.
            rongOrder.setAuditTime(null == request.getAuditTime() ? System.currentTimeMillis() : request.getAuditTime());
            rongOrder.setLoanStatus(3);
            rongOrder.setRemark(approveResponse.getRemark());
            rongOrderDao.update(rongOrder);
            //订单状态更新通知
            OrderFeedbackResponse statusResponse = new OrderFeedbackResponse();
            statusResponse.setOrder_no(rongOrder.getOrderNo());
            statusResponse.setOrder_status(161);
            JSONObject statusObj = null;
            try {
                statusObj = rongUtils.orderStatusFeedback(statusResponse);
            } catch (Exception e) {
                logger.error("调用融360订单状态反馈失败", e);
            }
            logger.debug("调用融360订单状态反馈接口返回:{}", statusObj);
            return new ResponseEntity("1");
        }
        // Reached by every status except 5. The audit time and remark are stored, and loanStatus
        // takes the raw request status.
        rongOrder.setAuditTime(null == request.getAuditTime() ? System.currentTimeMillis() : request.getAuditTime());
        rongOrder.setLoanStatus(request.getStatus());
        rongOrder.setRemark(approveResponse.getRemark());
        rongOrderDao.update(rongOrder);
        // Only an approval (conclusion 10) fills the amount and fee fields. Example: capital 1000
        // and service fee 50 give approval and receive amounts 1000, pay_amount 1050.00, and
        // service_fee 50.00.
        if (10 == approveResponse.getConclusion()) {
            if (null != request.getCapital()) {
                approveResponse.setApproval_amount(request.getCapital().floatValue());
            }
            if (null != request.getBorrowDays()) {
                approveResponse.setApproval_term(request.getBorrowDays());
            }
            approveResponse.setTerm_unit(1);
            if (null != request.getCapital()) {
                approveResponse.setPeriod_amount(request.getCapital().floatValue());
            }
            BigDecimal fee = rongOrder.getServiceFee();
            if (null != fee) {
                // fee_desc and service_fee round half-up, while the remark rounds half-even, so a
                // fee of 12.345 shows 12.35 in fee_desc but 12.34 in the remark.
                approveResponse.setFee_desc("服务费：" + fee.setScale(2, BigDecimal.ROUND_HALF_UP));
                approveResponse.setRemark("本金：" + rongOrder.getAmount().setScale(2, BigDecimal.ROUND_HALF_EVEN)
                        + "服务费：" + fee.setScale(2, BigDecimal.ROUND_HALF_EVEN));
                approveResponse.setService_fee(fee.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
            }
            //逾期费用
            approveResponse.setExtra_fee(rongOrder.getExtraFee().setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
            // Overwrites period_amount with approval_amount; both come from capital, so they
            // already match whenever capital is present.
            approveResponse.setPeriod_amount(approveResponse.getApproval_amount());
            if (null != request.getCapital()) {
                approveResponse.setReceive_amount(request.getCapital().floatValue());
                approveResponse.setPay_amount(request.getCapital().add(null == fee ? BigDecimal.ZERO : fee)
                        .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
            }
        }
        //调用融360审批结果反馈
        JSONObject jsonObject = null;
        try {
            // A failure here is only logged; the order update above is already stored and "1" is
            // still returned.
            jsonObject = rongUtils.orderApproveFeedback(approveResponse);
        } catch (Exception e) {
            logger.error("调用融360审批结果反馈失败", e);
        }
        logger.debug("调用融360审批结果反馈接口返回:{}", jsonObject);
        return new ResponseEntity("1");
    }

    /**
     * Payout result: status 1 sets order status 170 and loanStatus 10 and stores the repay date,
     * loan amount, service fee and transfer time (defaulting to now). Status 2 sets order status
     * 169 and loanStatus 9. Any other status still saves the row and sends a status feedback
     * without an order status set.
     */
    @Override
    public ResponseEntity fkMsgNotify(FkNotifyTopicMsg request) {
        //判断订单是否存在
        RongOrder rongOrderFind = new RongOrder();
        rongOrderFind.setNid(request.getNid());
        RongOrder rongOrder = rongOrderDao.getOne(rongOrderFind);
        if (null == rongOrder) {
            return new ResponseEntity("0");
        }
        OrderFeedbackResponse orderFeedbackResponse = new OrderFeedbackResponse();
        orderFeedbackResponse.setOrder_no(rongOrder.getOrderNo());
        if (Integer.compare(request.getStatus(), 1) == 0) {
            orderFeedbackResponse.setOrder_status(170);
            rongOrder.setStatus(170);
            rongOrder.setLoanStatus(10);
            rongOrder.setNextRepayDate(request.getNextRepayDate());
            rongOrder.setLoanAmount(request.getAmount());
            rongOrder.setServiceFee(request.getServiceFee());
            rongOrder.setOperateDfTime(null == request.getTransTime() ? System.currentTimeMillis() : request.getTransTime());
        } else if (Integer.compare(request.getStatus(), 2) == 0) {
            orderFeedbackResponse.setOrder_status(169);
            rongOrder.setStatus(169);
            rongOrder.setLoanStatus(9);
        }
        rongOrderDao.update(rongOrder);
        //调用融360订单状态反馈接口
        JSONObject jsonObject = null;
        try {
            jsonObject = rongUtils.orderStatusFeedback(orderFeedbackResponse);
        } catch (Exception e) {
            logger.error("调用融360订单状态反馈失败", e);
        }
        logger.debug("调用融360订单状态反馈接口返回:{}", jsonObject);
        //调用融360还款计划通知
        RepaymentResponse repaymentResponse = rongUtils.getRepaymentInfo(rongOrder.getNid());
        // The repayment plan is fetched by nid and pushed whatever status arrived. Exceptions from
        // these two calls are not caught here, unlike the status feedback above.
        logger.debug("push repayMent  response:{}", repaymentResponse);
        if (null != repaymentResponse) {
            rongUtils.pushRepayment(repaymentResponse);
        }
        return new ResponseEntity("1");
    }

    /**
     * Acts only when isClear is 1; otherwise it returns "1" without touching the order. On
     * clearing it sets order status 200 and loanStatus 11, then reports a single period (periodNo
     * 1, billStatus 2) carrying the repaid amount rounded half-up.
     */
    @Override
    public ResponseEntity repayMsgNotify(RepayNotifyMsg request) {
        //判断订单是否存在
        RongOrder rongOrderFind = new RongOrder();
        rongOrderFind.setNid(request.getNid());
        RongOrder rongOrder = rongOrderDao.getOne(rongOrderFind);
        if (null == rongOrder) {
            return new ResponseEntity("0");
        }
        if (Integer.compare(request.getIsClear(), 1) == 0) {
            //所有还款成功
            rongOrder.setStatus(200);
            rongOrder.setLoanStatus(11);
            rongOrder.setUpdateTime(System.currentTimeMillis());
            rongOrderDao.update(rongOrder);
            //调用融360还款结果反馈
            RepaymentFeedbackResponse response = new RepaymentFeedbackResponse();
            response.setOrder_no(rongOrder.getOrderNo());
            response.setPeriodNo(1);
            response.setBillStatus(2);
            response.setAmount(request.getRepayAmount().setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
            if (null != request.getDelinquentAmount()
                    && (request.getDelinquentAmount().compareTo(BigDecimal.ZERO) == 1)) {
                // The principal shown is amount minus service fee: amount 1050 and fee 50 give
                // 本金:1000.00,服务费:50.00. The 逾期费 part is appended only when delinquentAmount is
                // above zero.
                response.setRemark("本金:" + rongOrder.getAmount().subtract(rongOrder.getServiceFee()).setScale(2, BigDecimal.ROUND_HALF_UP)
                        + ",服务费:" + rongOrder.getServiceFee().setScale(2, BigDecimal.ROUND_HALF_UP)
                        + ",逾期费：" + request.getDelinquentAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
            }else{
                response.setRemark("本金:" + rongOrder.getAmount().subtract(rongOrder.getServiceFee()).setScale(2, BigDecimal.ROUND_HALF_UP)
                        + ",服务费:" + rongOrder.getServiceFee().setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            logger.debug("repayMent Feedback response:{}", response);
            if (null != response) {
                rongUtils.repaymentFeedback(response);
            }
            //调用订单状态反馈
            OrderFeedbackResponse orderFeedbackResponse = new OrderFeedbackResponse();
            orderFeedbackResponse.setOrder_no(rongOrder.getOrderNo());
            // Reports the status just set on the row, which is 200. These two feedback calls are
            // not wrapped, so their exceptions propagate to the caller.
            orderFeedbackResponse.setOrder_status(rongOrder.getStatus());
            rongUtils.orderStatusFeedback(orderFeedbackResponse);
        }
        return new ResponseEntity("1");
    }

    /**
     * Passes the raw JSON body and caller IP straight to rongUtils and returns its result
     * unchanged.
     */
    @Override
    public RongPushResponse getRepaymentInfo(String json, String ip) {
        return rongUtils.getRepaymentInfo(json, ip);
    }

    /**
     * Passes the raw JSON body and caller IP straight to rongUtils and returns its result
     * unchanged.
     */
    @Override
    public Object repay(String json, String ip) {
        return rongUtils.repay(json, ip);
    }

    /**
     * Returns "1" on every path. If an order with this nid already carries the new card, nothing
     * changes. Otherwise the order holding the old card gets the new number, and its RongCard row
     * is switched too, unless a card row with the new number already exists for that order number.
     */
    @Override
    public ResponseEntity changeUserDebitCard(ChangeUserCardRequest request) {
        //判断新卡是否存在
        RongOrder rongOrderFind = new RongOrder();
        rongOrderFind.setCardNo(request.getCardNo());
        rongOrderFind.setNid(request.getNid());
        RongOrder rongOrder = rongOrderDao.getFirstOne(rongOrderFind);
        if (null != rongOrder) {
            return new ResponseEntity("1");
        }
        //判断旧卡是否存在
        rongOrderFind.setCardNo(request.getOldCardNo());
        // rongOrderFind is reused with the old card number, so this lookup matches nid plus old
        // card.
        rongOrderFind.setNid(request.getNid());
        rongOrder = rongOrderDao.getFirstOne(rongOrderFind);
        if (null != rongOrder) {
            //用最新的卡号更新掉旧的卡号
            rongOrder.setCardNo(request.getCardNo());
            rongOrder.setNid(request.getNid());
            rongOrderDao.update(rongOrder);
            //判断订单对应的新卡是否已存在
            RongCard rongCardFind = new RongCard();
            rongCardFind.setOrderNo(rongOrder.getOrderNo());
            rongCardFind.setCardNo(request.getCardNo());
            RongCard rongCard = rongCardDao.getFirstOne(rongCardFind);
            if (null != rongCard) {
                return new ResponseEntity("1");
            }
            //更新旧的卡号为新的卡号
            rongCardFind.setCardNo(request.getOldCardNo());
            // rongCardFind is reused with the old card number, so this finds the card row still to
            // be renamed.
            rongCardFind.setOrderNo(rongOrder.getOrderNo());
            rongCard = rongCardDao.getFirstOne(rongCardFind);
            //判断是否更新
            if (null != rongCard) {
                rongCard.setCardNo(request.getCardNo());
                rongCard.setOrderNo(rongOrder.getOrderNo());
                rongCardDao.update(rongCard);
            }
        }

        return new ResponseEntity("1");
    }


}
