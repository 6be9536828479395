/*
 * Serves today's account-detail queries by delegating to an ISDKDetail implementation picked by
 * bank version ID. Implementations are discovered by reflection, created once and held in a static
 * map shared across instances of this class. pack and parse look the implementation up by the
 * request header's bank version ID, convert through the inherited transFormat methods and raise a
 * service exception when nothing is registered. process, the paging and reverse flags and
 * configFactory look it up by the bank version ID in the current EBContext.
 */
package kd.ebg.aqap.banks.cus.service.detail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.detail.ISDKDetail;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;

public class TodayDetailImpl extends CommonDetailImpl implements IDetail {

    /**
     * Maps each bank version ID, as reported by the implementation itself, to that implementation
     * instance.
     */
    private static Map<String, ISDKDetail> detailCacheMap = Collections.synchronizedMap(new HashMap<>(1));

    private ISDKDetail getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        return getImplFromCache(bankVersionID);
    }

    private synchronized ISDKDetail getImplFromCache(String bankVersionID) {
        // A missing ID triggers a scan that instantiates every subtype and stores each under its
        // own reported ID, filling entries for other versions too; a later implementation with a
        // duplicate ID overwrites the earlier one.
        if (!detailCacheMap.containsKey(bankVersionID)) {

            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKDetail.class);
            if (clzImplSet != null) {
                for (Class implClass : clzImplSet) {
                    try {
                        ISDKDetail instance = (ISDKDetail) implClass.newInstance();
                        detailCacheMap.put(instance.getBankVersionID(), instance);
                    } catch (Throwable e) {
                        EBGLogger logger = EBGLogger.getInstance().getLogger(TodayDetailImpl.class);
                        logger.error(ShowTipUtil.getNotFindClassTip(ISDKDetail.class.getName()), e);
                    }
                }
            }
        }
        return detailCacheMap.get(bankVersionID);
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        String result = "";
        String bankVersionID = bankDetailRequest.getHeader().getBankVersionID();
        // Uses the header's bank version ID rather than the one in EBContext.
        ISDKDetail impl = getImplFromCache(bankVersionID);
        if (impl != null) {
            SDKDetailRequest request = transFormat(bankDetailRequest);
            result = impl.pack(request);
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKDetail.class.getName()));
        }
        return result;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String bankResponseStr) {
        String bankVersionID = bankDetailRequest.getHeader().getBankVersionID();
        ISDKDetail impl = getImplFromCache(bankVersionID);
        EBBankDetailResponse response = null;
        if (impl != null) {
            SDKDetailRequest request = transFormat(bankDetailRequest);
            SDKDetailResponse sdkDetailResponse = impl.parse(request, bankResponseStr);
            response = transFormat(sdkDetailResponse, bankDetailRequest.getHeader());
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKDetail.class.getName()));
        }
        return response;
    }

    @Override
    public EBBankDetailResponse process(BankDetailRequest bankDetailRequest) {

        // Non-SDK implementations fall back to the inherited process. SDK ones send and receive on
        // their own; with no implementation, pack reports it.
        ISDKDetail impl = getImplFromCache();
        if (impl != null && !impl.isBankSDK()) {
            return super.process(bankDetailRequest);
        }
        // Only pack runs outside the try, so its not-found exception is thrown as is; errors from
        // sendAndReceive, recording or parse are wrapped as service exceptions.
        String bankRequestStr = pack(bankDetailRequest);
        ShowTipUtil.recordRequest(bankRequestStr);
        try {
            String bankResponseStr = impl.sendAndReceive(bankRequestStr);
            ShowTipUtil.recordResponse(bankResponseStr);
            return parse(bankDetailRequest, bankResponseStr);
        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }
    }

    @Override
    public boolean isSupportPage() {
        ISDKDetail impl = getImplFromCache();
        // Both flags are read directly from the implementation found for the context's bank
        // version ID.
        return impl.isSupportPage();
    }

    @Override
    public boolean isTodayDetailReverse() {
        ISDKDetail impl = getImplFromCache();
        return impl.isDetailReverse();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        ISDKDetail impl = getImplFromCache();
        String uri = impl.getHttpUri();
        // The factory keeps its own URI when the implementation's is empty; all of the
        // implementation's HTTP headers are then applied.
        if (StringUtils.isNotEmpty(uri)) {
            factory.setUri(uri);
        }

        Map<String, String> httpHeaderMap = impl.getHttpHeader();
        for (Map.Entry<String, String> entry : httpHeaderMap.entrySet()) {
            factory.setHttpHeader(entry.getKey(), entry.getValue());
        }

    }
}
