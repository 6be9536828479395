/*
 * Converts beans between the framework model and the SDK model. Headers, accounts and payment info
 * go both ways; balance and detail info go only from SDK to framework. Each converter first does a
 * generic field copy through copyProperties. It then sets nested or specially named fields
 * explicitly: account proxies are rebuilt one by one and reserved payment fields are reassigned.
 * List converters never return null: a null input list gives an empty list, and a null element
 * gives an empty bean.
 */
package kd.ebg.aqap.banks.cus.util;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.file.FieldUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcntProxy;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.biz.balance.SDKBalanceInfo;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPaymentInfo;

public class CusBeanUtils {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(CusBeanUtils.class);

    /**
     * 字段赋值工具，任一对象为空时不处理
     */
    public static void copyProperties(Object sourceObj, Object targetObj) {
        if (sourceObj != null && targetObj != null) {
            FieldUtils.fieldsCopy(sourceObj, targetObj);
        }
    }

    /**
     * A null header still yields a new, empty SDKBankHeader. The account is then set from
     * transFormatBankAcnt, replacing whatever the field copy left in it.
     */
    public static SDKBankHeader transFormatHeader(BankHeader bankHeader) {
        SDKBankHeader header = new SDKBankHeader();
        if (bankHeader != null) {
            copyProperties(bankHeader, header);
            SDKBankAcnt sdkBankAcnt = transFormatBankAcnt(bankHeader.getAcnt());
            header.setAcnt(sdkBankAcnt);
        }
        return header;
    }

    /**
     * Proxies are mapped by hand because the getter and setter names differ in case, for example
     * getInquiryaccount and setInquiryAccount. A null proxy list becomes an empty list, not null.
     */
    public static SDKBankAcnt transFormatBankAcnt(BankAcnt bankAcnt) {
        SDKBankAcnt sdkBankAcnt = new SDKBankAcnt();
        if (bankAcnt != null) {
            copyProperties(bankAcnt, sdkBankAcnt);
            // proxy
            List<BankAcnt.Proxy> proxyList = bankAcnt.getProxy();
            List<SDKBankAcntProxy> sdkBankAcntProxyList = new ArrayList<SDKBankAcntProxy>(1);
            if (proxyList != null) {
                for (BankAcnt.Proxy proxy : proxyList) {
                    SDKBankAcntProxy sdkBankAcntProxy = new SDKBankAcntProxy();
                    sdkBankAcntProxy.setCurrency(proxy.getCurrency());
                    sdkBankAcntProxy.setInquiryAccount(proxy.getInquiryaccount());
                    sdkBankAcntProxy.setPayAccount(proxy.getPayaccount());
                    sdkBankAcntProxy.setSwiftCode(proxy.getSwiftCode());
                    sdkBankAcntProxyList.add(sdkBankAcntProxy);
                }
            }
            sdkBankAcnt.setProxy(sdkBankAcntProxyList);
        }
        return sdkBankAcnt;
    }

    /**
     * Mirror of transFormatBankAcnt: the field copy runs, then the proxy list is rebuilt entry by
     * entry and is empty when the source list is null.
     */
    public static BankAcnt transFormatSDKBankAcnt(SDKBankAcnt sdkBankAcnt) {
        BankAcnt bankAcnt = new BankAcnt();
        if (sdkBankAcnt != null) {
            copyProperties(sdkBankAcnt, bankAcnt);

            List<SDKBankAcntProxy> sdkBankAcntProxyList = sdkBankAcnt.getProxy();
            List<BankAcnt.Proxy> proxyList = new ArrayList<BankAcnt.Proxy>(1);
            if (sdkBankAcntProxyList != null) {
                for (SDKBankAcntProxy sdkBankAcntProxy : sdkBankAcntProxyList) {
                    BankAcnt.Proxy proxy = new BankAcnt.Proxy();
                    proxy.setCurrency(sdkBankAcntProxy.getCurrency());
                    proxy.setInquiryaccount(sdkBankAcntProxy.getInquiryAccount());
                    proxy.setPayaccount(sdkBankAcntProxy.getPayAccount());
                    proxy.setSwiftCode(sdkBankAcntProxy.getSwiftCode());
                    proxyList.add(proxy);
                }
            }
            bankAcnt.setProxy(proxyList);
        }
        return bankAcnt;
    }

    /**
     * Each element goes through the single-account converter, so a null element becomes an empty
     * SDKBankAcnt instead of being dropped.
     */
    public static List<SDKBankAcnt> transFormatBankAcnt(List<BankAcnt> bankAcntList) {
        List<SDKBankAcnt> sdkBankAcntList = new ArrayList<SDKBankAcnt>(1);
        if (bankAcntList != null) {
            for (BankAcnt bankAcnt : bankAcntList) {
                sdkBankAcntList.add(transFormatBankAcnt(bankAcnt));
            }
        }
        return sdkBankAcntList;
    }

    public static List<BankAcnt> transFormatSDKBankAcnt(List<SDKBankAcnt> sdkBankAcntList) {
        List<BankAcnt> bankAcntList = new ArrayList<BankAcnt>(1);
        if (sdkBankAcntList != null) {
            for (SDKBankAcnt sdkBankAcnt : sdkBankAcntList) {
                bankAcntList.add(transFormatSDKBankAcnt(sdkBankAcnt));
            }
        }
        return bankAcntList;
    }


    /**
     * The nested account is converted explicitly after the field copy, so each BalanceInfo holds a
     * framework BankAcnt.
     */
    public static List<BalanceInfo> transFormatBalanceInfo(List<SDKBalanceInfo> sdkBalanceInfoList) {
        List<BalanceInfo> balanceInfoList = new ArrayList<BalanceInfo>(1);
        if (sdkBalanceInfoList != null) {
            for (SDKBalanceInfo sdkBalanceInfo : sdkBalanceInfoList) {
                BalanceInfo balanceInfo = new BalanceInfo();
                copyProperties(sdkBalanceInfo, balanceInfo);
                balanceInfo.setBankAcnt(transFormatSDKBankAcnt(sdkBalanceInfo.getBankAcnt()));
                balanceInfoList.add(balanceInfo);
            }
        }
        return balanceInfoList;
    }

    /**
     * Receipt numbers are made unique within this one call. Rows with an empty jsonMap keep their
     * copied receipt number and do not affect the counts. For the others, MatchRule derives a
     * number R from the account number, the formatted transaction date and the JSON. The first R
     * is kept as is, the second becomes R-0001 and the third R-0002. countMap is local, so
     * duplicates across separate calls are not numbered.
     */
    public static List<DetailInfo> transFormatDetailInfo(List<SDKDetailInfo> sdkDetailInfoList) {
        List<DetailInfo> detailInfoList = new ArrayList<DetailInfo>(1);
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);
        if (sdkDetailInfoList != null) {
            for (SDKDetailInfo sdkDetailInfo : sdkDetailInfoList) {
                DetailInfo detailInfo = new DetailInfo();
                copyProperties(sdkDetailInfo, detailInfo);
                // 处理流水号
                String jsonStr = detailInfo.getJsonMap();
                if (StringUtils.isNotEmpty(jsonStr)) {
                    String transDate = LocalDateUtil.formatDate(detailInfo.getTransDate());
                    String receiptNo = MatchRule.getInstance().getReceiptNo(detailInfo.getAccNo(), transDate, jsonStr);
                    if (countMap.containsKey(receiptNo)) {
                        int count = countMap.get(receiptNo) + 1;
                        countMap.put(receiptNo, count);
                        receiptNo = receiptNo + "-" + String.format("%04d", count);
                    } else {
                        countMap.put(receiptNo, 0);
                    }
                    detailInfo.setReceiptNo(receiptNo);
                }
                detailInfoList.add(detailInfo);
            }
        }
        return detailInfoList;
    }

    /**
     * The reserved fields are set explicitly after the field copy, so each PaymentInfo ends up
     * holding the source's reserved values.
     */
    public static List<PaymentInfo> transFormatPaymentInfo(List<SDKPaymentInfo> sdkPaymentInfoList) {
        List<PaymentInfo> paymentInfoList = new ArrayList<PaymentInfo>(1);
        if (sdkPaymentInfoList != null) {
            for (SDKPaymentInfo sdkPaymentInfo : sdkPaymentInfoList) {
                PaymentInfo paymentInfo = new PaymentInfo();
                copyProperties(sdkPaymentInfo, paymentInfo);
                // 预留字段
                paymentInfo.setReversed1(sdkPaymentInfo.getReversed1());
                paymentInfo.setReversed2(sdkPaymentInfo.getReversed2());
                paymentInfo.setReversed3(sdkPaymentInfo.getReversed3());
                paymentInfo.setReversed4(sdkPaymentInfo.getReversed4());
                paymentInfo.setReversedBizField(sdkPaymentInfo.getReversedBizField());
                paymentInfo.setReversedSysField(sdkPaymentInfo.getReversedSysField());
                paymentInfoList.add(paymentInfo);
            }
        }
        return paymentInfoList;
    }

    /**
     * Mirror of transFormatPaymentInfo: the field copy runs, then the six reserved fields are
     * reassigned from the framework bean.
     */
    public static List<SDKPaymentInfo> transFormatSDKPaymentInfo(List<PaymentInfo> paymentInfoList) {
        List<SDKPaymentInfo> sdkPaymentInfoList = new ArrayList<SDKPaymentInfo>(1);
        if (paymentInfoList != null) {
            for (PaymentInfo paymentInfo : paymentInfoList) {
                SDKPaymentInfo sdkPaymentInfo = new SDKPaymentInfo();
                copyProperties(paymentInfo, sdkPaymentInfo);
                // 预留字段
                sdkPaymentInfo.setReversed1(paymentInfo.getReversed1());
                sdkPaymentInfo.setReversed2(paymentInfo.getReversed2());
                sdkPaymentInfo.setReversed3(paymentInfo.getReversed3());
                sdkPaymentInfo.setReversed4(paymentInfo.getReversed4());
                sdkPaymentInfo.setReversedBizField(paymentInfo.getReversedBizField());
                sdkPaymentInfo.setReversedSysField(paymentInfo.getReversedSysField());
                sdkPaymentInfoList.add(sdkPaymentInfo);
            }
        }
        return sdkPaymentInfoList;
    }
}
