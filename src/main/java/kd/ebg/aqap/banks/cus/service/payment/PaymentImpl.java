/*
 * Carries out payments by delegating to the ISDKPay implementation held by PayImplCacheUtil.
 * PaymentTransferUtil converts between the framework's BankPayRequest and EBBankPayResponse and
 * the SDK request and response types. doBiz either falls back to the inherited payment flow or,
 * for implementations that send requests themselves, packs, sends and parses here, sorting
 * failures by whether the request may have reached the bank. The metadata and connection methods
 * tolerate a missing implementation by returning empty values or doing nothing, whereas the
 * packing and sending path throws.
 */
package kd.ebg.aqap.banks.cus.service.payment;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cus.util.PayImplCacheUtil;
import kd.ebg.aqap.banks.cus.util.PaymentTransferUtil;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayRequest;
import kd.sdk.ebg.cus.bean.bank.payment.SDKPayResponse;
import kd.sdk.ebg.trd.exception.SDKAfterConnectException;
import kd.sdk.ebg.trd.exception.SDKBeforeConnectException;

public class PaymentImpl extends AbstractPayImpl {

    /**
     * Throws a service exception instead of returning null, so the callers that use this method
     * need no null check.
     */
    public ISDKPay getImplFromCache() {
        ISDKPay impl = PayImplCacheUtil.getImplFromCache();
        if (impl == null) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKPay.class.getName()));
        }
        return impl;
    }

    @Override
    public int getBatchSize() {
        ISDKPay impl = getImplFromCache();
        return impl.getBatchSize();
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Status queries for these payments use QueryPaymentImpl.
        return QueryPaymentImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        ISDKPay impl = getImplFromCache();
        SDKPayRequest request= PaymentTransferUtil.transFormat(bankPayRequest);
        return impl.pack(request);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankResponseStr) {
        ISDKPay impl = getImplFromCache();
        // The implementation parses the response text together with a freshly converted request,
        // and the original request header is passed into the converted response.
        SDKPayRequest request= PaymentTransferUtil.transFormat(bankPayRequest);
        SDKPayResponse sdkPayResponse = impl.parse(request, bankResponseStr);
        return PaymentTransferUtil.transFormat(sdkPayResponse, bankPayRequest.getHeader());
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        // 获取接口实现类
        ISDKPay impl = getImplFromCache();
        if (!impl.isBankSDK()) {
            return super.doBiz(bankPayRequest);
        } else {
            String bankRequestStr;
            try {
                bankRequestStr = pack(bankPayRequest);
                ShowTipUtil.recordRequest(bankRequestStr);
            } catch (Throwable t) {
                String errorMsg = ResManager.loadKDString("打包银行付款请求报文出现异常。", "PaymentImpl_1", "ebg-aqap-banks-cus", new Object[0]);
                throw EBExceiptionUtil.payFailException(errorMsg, t);
            }
            try {
                String bankResponseStr = impl.sendAndReceive(bankRequestStr);
                ShowTipUtil.recordResponse(bankResponseStr);
                return parse(bankPayRequest, bankResponseStr);
            } catch (Throwable t) {
                // SDKBeforeConnectException marks a request that was not sent, so the payment
                // fails outright. SDKAfterConnectException means the request may have reached the
                // bank, so the throwable is stored on the context and null is returned instead of
                // a failure. Any other error becomes a service exception.
                if (t instanceof SDKBeforeConnectException) {
                    String errorMsg = ResManager.loadKDString("建立连接异常，请求发送失败。", "PaymentImpl_2", "ebg-aqap-banks-cus", new Object[0]);
                    throw EBExceiptionUtil.payFailException(errorMsg, t);
                }
                if (t instanceof SDKAfterConnectException) {
                    EBContext.getContext().setThrowableAfterSend(t);
                    return null;
                }
                throw EBExceiptionUtil.serviceException(t);
            }
        }

    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return true;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Uses the cache utility directly, so a missing implementation yields an empty code rather
        // than an exception.
        ISDKPay impl = PayImplCacheUtil.getImplFromCache();
        if (impl != null) {
            return impl.getBankInterfaceCode();
        }
        return "";
    }

    @Override
    public String getBizDesc() {
        ISDKPay impl = PayImplCacheUtil.getImplFromCache();
        if (impl != null) {
            return impl.getClass().getName();
        }
        return "";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        ISDKPay impl = PayImplCacheUtil.getImplFromCache();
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
