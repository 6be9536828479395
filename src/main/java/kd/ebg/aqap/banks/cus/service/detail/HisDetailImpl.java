/*
 * Serves history account-detail queries by delegating to an ISDKHisDetail implementation chosen by
 * bank version ID. Implementations are found by reflection, instantiated once and kept in a static
 * map shared by every instance of this class. pack and parse select the implementation by the
 * request header's bank version ID, convert beans through the inherited transFormat methods and
 * throw a service exception when none is found. process, the paging and reverse flags and
 * configFactory select it by the bank version ID held in the current EBContext.
 */
package kd.ebg.aqap.banks.cus.service.detail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.detail.ISDKHisDetail;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;

public class HisDetailImpl extends CommonDetailImpl implements IHisDetail {

    /**
     * Keys are the bank version IDs that each implementation reports about itself, not class
     * names.
     */
    private static Map<String, ISDKHisDetail> detailCacheMap = Collections.synchronizedMap(new HashMap<>(1));

    private ISDKHisDetail getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        return getImplFromCache(bankVersionID);
    }

    private synchronized ISDKHisDetail getImplFromCache(String bankVersionID) {
        // On a miss, every subtype found is instantiated and stored under its own ID, so one scan
        // fills entries for all versions; an implementation reporting the same ID as an earlier
        // one replaces it.
        if (!detailCacheMap.containsKey(bankVersionID)) {

            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKHisDetail.class);
            if (clzImplSet != null) {
                for (Class implClass : clzImplSet) {
                    try {
                        ISDKHisDetail instance = (ISDKHisDetail) implClass.newInstance();
                        detailCacheMap.put(instance.getBankVersionID(), instance);
                    } catch (Throwable e) {
                        EBGLogger logger = EBGLogger.getInstance().getLogger(HisDetailImpl.class);
                        logger.error(ShowTipUtil.getNotFindClassTip(ISDKHisDetail.class.getName()), e);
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
        // The ID comes from the request header here, not from EBContext as in the no-argument
        // lookup.
        ISDKHisDetail impl = getImplFromCache(bankVersionID);
        if (impl != null) {
            SDKDetailRequest request = transFormat(bankDetailRequest);
            result = impl.pack(request);
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKHisDetail.class.getName()));
        }
        return result;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String bankResponseStr) {
        String bankVersionID = bankDetailRequest.getHeader().getBankVersionID();
        ISDKHisDetail impl = getImplFromCache(bankVersionID);
        EBBankDetailResponse response = null;
        if (impl != null) {
            SDKDetailRequest request = transFormat(bankDetailRequest);
            SDKDetailResponse sdkDetailResponse = impl.parse(request, bankResponseStr);
            response = transFormat(sdkDetailResponse, bankDetailRequest.getHeader());
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKHisDetail.class.getName()));
        }
        return response;
    }

    @Override
    public EBBankDetailResponse process(BankDetailRequest bankDetailRequest) {
        // Implementations that are not bank SDKs go through the inherited flow. Otherwise the SDK
        // sends the packed request itself; with no implementation, pack reports it.
        ISDKHisDetail impl = getImplFromCache();
        if (impl != null && !impl.isBankSDK()) {
            return super.process(bankDetailRequest);
        }

        // pack is called outside the try, so its not-found service exception propagates unchanged,
        // while any failure in sending, recording or parsing is wrapped into a service exception.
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
        ISDKHisDetail impl = getImplFromCache();
        // The flag comes straight from the implementation registered for the context's bank
        // version ID.
        return impl.isSupportPage();
    }

    @Override
    public boolean isHistoryDetailReverse() {
        ISDKHisDetail impl = getImplFromCache();
        return impl.isDetailReverse();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        ISDKHisDetail impl = getImplFromCache();
        String uri = impl.getHttpUri();
        // An empty URI leaves the factory's existing URI in place; every HTTP header from the
        // implementation is then set on the factory.
        if (StringUtils.isNotEmpty(uri)) {
            factory.setUri(uri);
        }

        Map<String, String> httpHeaderMap = impl.getHttpHeader();
        for (Map.Entry<String, String> entry : httpHeaderMap.entrySet()) {
            factory.setHttpHeader(entry.getKey(), entry.getValue());
        }

    }
}
