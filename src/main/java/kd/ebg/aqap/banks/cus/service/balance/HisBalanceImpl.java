/*
 * Serves historical balance queries by handing them to an ISDKHisBalance implementation chosen by
 * bank version ID. Implementations are found by reflection the first time an unknown version is
 * looked up, and they are kept in a static map that every instance shares. pack and parse use the
 * inherited transFormat methods to convert the beans and then delegate to the chosen
 * implementation. process either runs pack, the implementation's own sendAndReceive and parse
 * itself, or passes control to the parent's process. The remaining public methods forward paging
 * and connection settings from the implementation for the current context.
 */
package kd.ebg.aqap.banks.cus.service.balance;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.balance.atomic.IHisBatchBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.balance.ISDKHisBalance;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceRequest;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceResponse;

public class HisBalanceImpl extends CommonBalanceImpl implements
        IHisBatchBalance {

    EBGLogger logger = EBGLogger.getInstance().getLogger(HisBalanceImpl.class);
    /**
     * Keyed by the version ID that each implementation reports about itself. Because the map is
     * static, one scan fills it for all instances, and later lookups reuse the same objects.
     */
    private static Map<String, ISDKHisBalance> balanceCacheMap = Collections.synchronizedMap(new HashMap<>(1));


    private ISDKHisBalance getImplFromCache() {
        // The version here comes from EBContext, whereas pack and parse take it from the request
        // header.
        String bankVersionID = EBContext.getContext().getBankVersionID();
        return getImplFromCache(bankVersionID);
    }

    private synchronized ISDKHisBalance getImplFromCache(String bankVersionID) {
        // A miss rescans every subtype. If no implementation reports this version, the key stays
        // absent, null is returned, and the next lookup scans again.
        if (!balanceCacheMap.containsKey(bankVersionID)) {
            // Scan all SDK implementations and cache them by bank version
            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKHisBalance.class);
            if (clzImplSet != null) {
                for (Class clazz : clzImplSet) {
                    try {
                        // Each class is created through its no-argument constructor. If two
                        // classes report the same version ID, the one put last stays in the map.
                        ISDKHisBalance instance = (ISDKHisBalance) clazz.newInstance();
                        balanceCacheMap.put(instance.getBankVersionID(), instance);
                    } catch (Throwable e) {
                        logger.error(ShowTipUtil.getNotFindClassTip(ISDKHisBalance.class.getName()), e);
                    }
                }
            }
        }
        return balanceCacheMap.get(bankVersionID);
    }

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        // The version is read from the request header, so packing follows whichever bank the
        // request names.
        String bankVersionID = bankBalanceRequest.getHeader().getBankVersionID();
        ISDKHisBalance impl = getImplFromCache(bankVersionID);
        if (impl != null) {
            SDKBalanceRequest request = transFormat(bankBalanceRequest);
            return impl.pack(request);
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKHisBalance.class.getName()));
        }
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String bankResponseStr) {
        String bankVersionID = bankBalanceRequest.getHeader().getBankVersionID();
        ISDKHisBalance impl = getImplFromCache(bankVersionID);
        if (impl != null) {
            SDKBalanceRequest request = transFormat(bankBalanceRequest);
            // The request is converted again because the SDK parse takes the SDK request alongside
            // the raw response text.
            SDKBalanceResponse sdkBalanceResponse = impl.parse(request, bankResponseStr);

            return transFormat(sdkBalanceResponse, bankBalanceRequest.getHeader());
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getNotFindClassTip(ISDKHisBalance.class.getName()));
        }
    }

    @Override
    public EBBankBalanceResponse process(BankBalanceRequest bankBalanceRequest) {
        // When the implementation is flagged as a bank SDK, this class drives the exchange itself
        // through sendAndReceive; otherwise the parent's process handles the request.
        ISDKHisBalance impl = getImplFromCache();
        if (impl == null || impl.isBankSDK()) {
            String bankRequestStr = pack(bankBalanceRequest);
            // The request and response text are recorded around the exchange, and any Throwable
            // from sending or parsing is rethrown wrapped as a service exception.
            ShowTipUtil.recordRequest(bankRequestStr);
            try {
                String bankResponseStr = impl.sendAndReceive(bankRequestStr);
                ShowTipUtil.recordResponse(bankResponseStr);
                return parse(bankBalanceRequest, bankResponseStr);
            } catch (Throwable t) {
                throw EBExceiptionUtil.serviceException(t);
            }
        } else {
            return super.process(bankBalanceRequest);
        }
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    /**
     * Returns the implementation's queryDays for the version in the current context.
     */
    public int queryDays() {
        ISDKHisBalance impl = getImplFromCache();
        return impl.queryDays();
    }

    public int limit() {
        ISDKHisBalance impl = getImplFromCache();
        return impl.limit();
    }

    public boolean isSupportPage(BankBalanceRequest request) {
        ISDKHisBalance impl = getImplFromCache();
        return impl.isSupportPage();
    }

    /**
     * An empty URI leaves the factory's URI unchanged, while every header entry the implementation
     * returns is applied to the factory.
     */
    public void configFactory(ConnectionFactory factory) {
        ISDKHisBalance impl = getImplFromCache();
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
