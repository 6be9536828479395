/*
 * Runs the query-payment step through a pluggable SDK query implementation, which it takes from
 * whatever ISDKPay PayImplCacheUtil has cached. pack and parse convert the BankPayRequest to an
 * SDKPayRequest with PaymentTransferUtil and delegate to that implementation. doBiz either hands
 * off to the superclass flow or runs pack, send and parse itself, and turns failures into
 * framework exceptions. Two lookups exist: a strict one that throws, used by pack, parse and
 * doBiz, and a nullable one used by the metadata getters and configFactory, which fall back to
 * empty values instead.
 */
package kd.ebg.aqap.banks.cus.service.payment;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cus.util.PayImplCacheUtil;
import kd.ebg.aqap.banks.cus.util.PaymentTransferUtil;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;
import kd.sdk.ebg.cus.api.biz.payment.ISDKQueryPay;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;
import kd.sdk.ebg.trd.exception.SDKPayUNKnownException;

/**
 * 查询付款实现类
 */
public class QueryPaymentImpl extends AbstractQueryPayImpl {

    /**
     * Strict lookup: turns the missing case into a service exception carrying the not-found tip
     * for ISDKQueryPay, so later calls never receive null.
     */
    public ISDKQueryPay getImplFromCache() {
        ISDKQueryPay impl = getQueryPayImplFromCache();
        if (impl == null) {
            throw EBExceiptionUtil
                    .serviceException(ShowTipUtil.getNotFindClassTip(ISDKQueryPay.class.getName()));
        }
        return impl;
    }

    /**
     * Nullable lookup: the query implementation is whatever queryPayImpl() returns on the cached
     * ISDKPay, and null only when no ISDKPay is cached.
     */
    public ISDKQueryPay getQueryPayImplFromCache() {
        ISDKPay impl = PayImplCacheUtil.getImplFromCache();
        if (impl != null) {
            return impl.queryPayImpl();
        }
        return null;
    }


    public int getBatchSize() {
        return 1;
    }

    public String pack(BankPayRequest bankPayRequest) {
        ISDKQueryPay impl = getImplFromCache();
        // The SDK implementation receives an SDKPayRequest, not the framework request.
        SDKPayRequest request = PaymentTransferUtil.transFormat(bankPayRequest);
        return impl.pack(request);
    }

    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankResponseStr) {

        ISDKQueryPay impl = getImplFromCache();
        // The request is converted again here rather than reused from pack. The SDK response is
        // converted back using the original request's header.
        SDKPayRequest request = PaymentTransferUtil.transFormat(bankPayRequest);
        SDKPayResponse sdkPayResponse = impl.parse(request, bankResponseStr);
        return PaymentTransferUtil.transFormat(sdkPayResponse, bankPayRequest.getHeader());
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        ISDKQueryPay impl = getImplFromCache();
        // Non-SDK implementations take the superclass flow. The steps below run only when the
        // implementation sends and receives on its own.
        if (!impl.isBankSDK()) {
            return super.doBiz(bankPayRequest);
        }
        try {
            String bankRequestStr = pack(bankPayRequest);

            // The request is recorded before sending, so it is kept even when sendAndReceive
            // throws.
            ShowTipUtil.recordRequest(bankRequestStr);

            //call bank api
            String bankResponseStr = impl.sendAndReceive(bankRequestStr);

            ShowTipUtil.recordResponse(bankResponseStr);

            return parse(bankPayRequest, bankResponseStr);
        } catch (Throwable t) {
            String errorMsg = ResManager.loadKDString("查询付款出现异常。",
                    "QueryPaymentImpl_2", "ebg-aqap-banks-cus", new Object[]{});
            if (t instanceof SDKPayUNKnownException) {//异常情况
                errorMsg = String.format(ResManager.loadKDString("查询付款校验不通过，%s。",
                        "QueryPaymentImpl_1", "ebg-aqap-banks-cus", new Object[]{}), t.getMessage());
                throw EBExceiptionUtil.payUnknownException(errorMsg, t);
            } else {
                throw EBExceiptionUtil.serviceException(errorMsg, t);
            }
        }
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Uses the nullable lookup, so it returns "" rather than throwing when nothing is cached.
        ISDKQueryPay impl = getQueryPayImplFromCache();
        if (impl != null) {
            return impl.getBankInterfaceCode();
        }
        return "";
    }

    @Override
    public String getBizDesc() {
        ISDKQueryPay impl = getQueryPayImplFromCache();
        if (impl != null) {
            return impl.getClass().getName();
        }
        return "";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Does nothing when no implementation is cached. Otherwise the factory URI is replaced
        // only by a non-empty URI, and every header entry from the implementation is set on the
        // factory.
        ISDKQueryPay impl = getQueryPayImplFromCache();
        if (impl != null) {
            String uri = impl.getHttpUri();
            if (StringUtils.isNotEmpty(uri)) {
                factory.setUri(uri);
            }
            Map<String, String> httpHeaderMap = impl.getHttpHeader();
            for (Map.Entry<String, String> entry : httpHeaderMap.entrySet()) {
                factory.setHttpHeader(entry.getKey(), entry.getValue());
            }
        }
    }

}
