/*
 * Handles three kinds of incoming notice (audit, fk and repay) for orders kept through
 * ShandaiOrderDao and ShandaiOrderInfoDao. Each notice updates or creates one ShandaiOrderInfo row
 * and then pushes that order's accumulated state events through ShandaiUtils.orderStatus.
 * auditMsgNotify creates the info row, keyed by the latest order for the caller's phone. The fk
 * and repay handlers find the row by nid only, so they do nothing until an audit notice has stored
 * it. Each handler returns "0" when it skips the notice and "1" otherwise, and a failed push is
 * only logged, so the stored state can get ahead of what was pushed.
 */
package com.galderel.hub.service.impl;

import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dao.ShandaiOrderDao;
import com.galderel.hub.dao.ShandaiOrderInfoDao;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.entity.ShandaiOrder;
import com.galderel.hub.entity.ShandaiOrderInfo;
import com.galderel.hub.service.ShandaiService;
import com.galderel.hub.shandai.ShandaiUtils;
import com.galderel.hub.shandai.request.OrderStatus;
import com.galderel.hub.shandai.request.OrderStatusRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ShandaiServiceImpl implements ShandaiService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Sends each OrderStatusRequest built below; every handler calls it once, after the database
     * write.
     */
    @Resource
    private ShandaiUtils shandaiUtils;
    @Resource
    private ShandaiOrderDao orderDao;
    @Resource
    private ShandaiOrderInfoDao orderInfoDao;
    @Resource
    private LocalCache localCache;

    @Override
    public ResponseEntity auditMsgNotify(AuditNotifyMsg request) {
        // The cached value is a percentage of audit notices to accept. For example, with 30,
        // nextInt(100)+1 yields 1..100, so draws 31..100 return "0" and 1..30 continue, about 30%
        // of notices. A blank value accepts all notices, and a non-numeric one makes parseInt
        // throw.
        String maxOrder = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.THIRDSERVICECFG, "shandai.max.order.proportion");
        if (StringUtils.isNotBlank(maxOrder)) {
            int randomNum = new Random().nextInt(100) + 1;
            if (randomNum > Integer.parseInt(maxOrder)) {
                return new ResponseEntity("0");
            }
        }


        // The phone is the only lookup key for the order, so without it nothing can be matched.
        if (StringUtils.isBlank(request.getPhone())) {
            return new ResponseEntity("0");
        }
        // The first lookup only checks that some order for this phone has isFeedback 1; without
        // one the notice is dropped.
        ShandaiOrder orderFind = new ShandaiOrder();
        orderFind.setMobile(request.getPhone());
        orderFind.setIsFeedback(1);
        ShandaiOrder shandaiOrder = orderDao.getLastOne(orderFind);
        if (null == shandaiOrder) {
            return new ResponseEntity("0");
        }
        // With the feedback filter cleared, the second lookup takes the latest order for the phone
        // whatever its flag, so it may be a different order from the one found above.
        orderFind.setIsFeedback(null);
        ShandaiOrder order = orderDao.getLastOne(orderFind);
        ShandaiOrderInfo orderInfoFind = new ShandaiOrderInfo();
        orderInfoFind.setOrderId(order.getOrderId());
        ShandaiOrderInfo orderInfo = orderInfoDao.getOne(orderInfoFind);
        // An existing row that carries another nid means the order is already tied to a different
        // notice, so this one is rejected. A matching nid falls through to an update.
        if (null != orderInfo && !StringUtils.equals(orderInfo.getNid(), request.getNid())) {
            return new ResponseEntity("0");
        }
        // isUpdate selects update or insert below. New rows take fixed user ids of 0 and capital
        // and borrowDays from the request, while existing rows keep the values they already hold.
        Boolean isUpdate = true;
        if (null == orderInfo) {
            orderInfo = new ShandaiOrderInfo();
            orderInfo.setAddTime(System.currentTimeMillis());
            orderInfo.setAddUser(0l);
            orderInfo.setUpdateUser(0l);
            orderInfo.setNid(request.getNid());
            orderInfo.setOrderId(order.getOrderId());
            orderInfo.setAmount(request.getCapital());
            orderInfo.setBorrowDays(request.getBorrowDays());
            orderInfo.setMobile(request.getPhone());
            isUpdate = false;
        }

        // Audit time falls back to now when absent. The first pushed event reuses it, and the
        // later handlers read it back from the row.
        orderInfo.setAuditTime(null == request.getAuditTime() ? System.currentTimeMillis() : request.getAuditTime());
        orderInfo.setUpdateTime(System.currentTimeMillis());
        OrderStatusRequest statusRequest = new OrderStatusRequest();
        statusRequest.setOrderId(order.getOrderId());
        List<OrderStatus> orderStatuses = new LinkedList<>();
        OrderStatus orderStatus = new OrderStatus();
        orderStatus.setTime(orderInfo.getAuditTime());
        // Status 1 sets status 2 and loanStatus 1, stamps raiseTime, and pushes two events: state
        // 1 at auditTime and state 2 at raiseTime. Any other value sets status 9 and loanStatus 2
        // and pushes a single state 9 event.
        if (Integer.compare(request.getStatus(), 1) == 0) {
            orderInfo.setStatus(2);
            orderInfo.setLoanStatus(1);
            orderInfo.setRaiseTime(System.currentTimeMillis());
            orderStatus.setState(1);
            orderStatuses.add(orderStatus);
            OrderStatus raiseStatus = new OrderStatus();
            raiseStatus.setState(2);
            raiseStatus.setTime(orderInfo.getRaiseTime());
            orderStatuses.add(raiseStatus);
        } else {
            orderInfo.setStatus(9);
            orderInfo.setLoanStatus(2);
            orderStatus.setState(9);
            orderStatuses.add(orderStatus);
        }
        orderInfo.setUpdateTime(System.currentTimeMillis());
        // The row is saved before the push, so a push failure does not roll back the stored state.
        if (isUpdate) {
            orderInfoDao.update(orderInfo);
        } else {
            orderInfoDao.insert(orderInfo);
        }
        statusRequest.setOrderStates(orderStatuses);
        statusRequest.setMobile(request.getPhone());
        // Push errors are logged and swallowed; the notice still returns "1".
        try {
            shandaiUtils.orderStatus(statusRequest);
        } catch (Exception e) {
            logger.error("向闪贷推送订单状态时出错", e);
        }
        return new ResponseEntity("1");

    }

    @Override
    public ResponseEntity fkMsgNotify(FkNotifyTopicMsg request) {
        // The fk notice has no phone and locates the row by nid alone. It returns "0" until
        // auditMsgNotify has stored a row with that nid.
        ShandaiOrderInfo orderInfoFind = new ShandaiOrderInfo();
        orderInfoFind.setNid(request.getNid());
        ShandaiOrderInfo orderInfo = orderInfoDao.getOne(orderInfoFind);
        if (null == orderInfo) {
            return new ResponseEntity("0");
        }
        OrderStatusRequest statusRequest = new OrderStatusRequest();
        statusRequest.setOrderId(orderInfo.getOrderId());
        List<OrderStatus> orderStatusList = new LinkedList<>();
        OrderStatus orderStatus;
        // Status 1 sets loanStatus 10 and status 3, then pushes the full history: states 1, 2 and
        // 3 at the stored auditTime and raiseTime and the new operateDfTime.
        if (Integer.compare(request.getStatus(), 1) == 0) {
            orderInfo.setLoanStatus(10);
            orderInfo.setStatus(3);
            orderInfo.setOperateDfTime(null == request.getTransTime() ? System.currentTimeMillis() : request.getTransTime());
            orderInfo.setUpdateTime(System.currentTimeMillis());
            orderInfoDao.update(orderInfo);
            orderStatus = new OrderStatus();
            orderStatus.setState(1);
            orderStatus.setTime(orderInfo.getAuditTime());
            orderStatusList.add(orderStatus);
            orderStatus = new OrderStatus();
            orderStatus.setState(2);
            orderStatus.setTime(orderInfo.getRaiseTime());
            orderStatusList.add(orderStatus);
            orderStatus = new OrderStatus();
            orderStatus.setState(3);
            orderStatus.setTime(orderInfo.getOperateDfTime());
            orderStatusList.add(orderStatus);
        } else if (Integer.compare(request.getStatus(), 2) == 0) {
            orderInfo.setLoanStatus(9);
            orderInfo.setStatus(9);
            orderInfo.setAuditTime(null == request.getTransTime() ? System.currentTimeMillis() : request.getTransTime());
            orderInfo.setUpdateTime(System.currentTimeMillis());
            orderInfoDao.update(orderInfo);
            orderStatus = new OrderStatus();
            orderStatus.setState(9);
            orderStatus.setTime(orderInfo.getAuditTime());
            orderStatusList.add(orderStatus);
        }
        statusRequest.setOrderStates(orderStatusList);
        // The mobile comes from the stored row, since this notice carries none.
        statusRequest.setMobile(orderInfo.getMobile());
        try {
            shandaiUtils.orderStatus(statusRequest);
        } catch (Exception e) {
            logger.error("向闪贷推送订单状态时出错", e);
        }
        return new ResponseEntity("1");
    }

    @Override
    public ResponseEntity repayMsgNotify(RepayNotifyMsg request) {
        ShandaiOrderInfo orderInfoFind = new ShandaiOrderInfo();
        orderInfoFind.setNid(request.getNid());
        // As with fk, the row is found by nid only, and an unknown nid returns "0".
        ShandaiOrderInfo orderInfo = orderInfoDao.getOne(orderInfoFind);
        if (null == orderInfo) {
            return new ResponseEntity("0");
        }
        OrderStatusRequest statusRequest = new OrderStatusRequest();
        statusRequest.setOrderId(orderInfo.getOrderId());
        List<OrderStatus> orderStatusList = new LinkedList<>();
        OrderStatus orderStatus;
        // Only isClear 1 changes the row: loanStatus 11 and status 4, with clearTime from
        // repayTime or now. It then pushes states 1 to 4, with the first three times taken from
        // what earlier notices stored. Otherwise an empty list is pushed and "1" is returned.
        if (Integer.compare(request.getIsClear(), 1) == 0) {
            orderInfo.setLoanStatus(11);
            orderInfo.setStatus(4);
            orderInfo.setClearTime(null == request.getRepayTime() ? System.currentTimeMillis() : request.getRepayTime());
            orderInfo.setUpdateTime(System.currentTimeMillis());
            orderInfoDao.update(orderInfo);
            orderStatus = new OrderStatus();
            orderStatus.setState(1);
            orderStatus.setTime(orderInfo.getAuditTime());
            orderStatusList.add(orderStatus);
            orderStatus = new OrderStatus();
            orderStatus.setState(2);
            orderStatus.setTime(orderInfo.getRaiseTime());
            orderStatusList.add(orderStatus);
            orderStatus = new OrderStatus();
            orderStatus.setState(3);
            orderStatus.setTime(orderInfo.getOperateDfTime());
            orderStatusList.add(orderStatus);
            orderStatus = new OrderStatus();
            orderStatus.setState(4);
            orderStatus.setTime(orderInfo.getClearTime());
            orderStatusList.add(orderStatus);
        }
        statusRequest.setOrderStates(orderStatusList);
        statusRequest.setMobile(orderInfo.getMobile());
        try {
            shandaiUtils.orderStatus(statusRequest);
        } catch (Exception e) {
            logger.error("向闪贷推送订单状态时出错", e);
        }
        return new ResponseEntity("1");
    }
}
