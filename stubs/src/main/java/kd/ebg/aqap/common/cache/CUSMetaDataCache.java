// Stand-in for the platform's cache of a bank extension's metadata, business settings and sequence ids.
package kd.ebg.aqap.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.sdk.ebg.cus.api.ISDKBankBusiness;
import kd.sdk.ebg.cus.api.ISDKBankMetaData;
import kd.sdk.ebg.cus.api.ISDKBankSeqID;

public class CUSMetaDataCache {
    private static final CUSMetaDataCache INSTANCE = new CUSMetaDataCache();

    private final Map<Class<?>, Map<String, Object>> cache = new ConcurrentHashMap<>();

    public static CUSMetaDataCache getInstance() {
        return INSTANCE;
    }

    public ISDKBankMetaData getCUSMetaDataImpl(String bankVersionID) {
        return (ISDKBankMetaData) find(ISDKBankMetaData.class, bankVersionID);
    }

    public ISDKBankBusiness getCUSBankBusiness(String bankVersionID) {
        return (ISDKBankBusiness) find(ISDKBankBusiness.class, bankVersionID);
    }

    public ISDKBankSeqID getCUSBankSeqID(String bankVersionID) {
        return (ISDKBankSeqID) find(ISDKBankSeqID.class, bankVersionID);
    }

    private Object find(Class<?> type, String bankVersionID) {
        Map<String, Object> byVersion = cache.computeIfAbsent(type, t -> {
            Map<String, Object> map = new ConcurrentHashMap<>();
            for (Class<?> c : ReflectUtil.getSubTypesOf(t)) {
                try {
                    Object instance = c.newInstance();
                    map.put(versionOf(instance), instance);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return map;
        });
        return bankVersionID == null ? null : byVersion.get(bankVersionID);
    }

    private static String versionOf(Object instance) {
        if (instance instanceof ISDKBankMetaData) {
            return ((ISDKBankMetaData) instance).getBankVersionID();
        }
        if (instance instanceof ISDKBankBusiness) {
            return ((ISDKBankBusiness) instance).getBankVersionID();
        }
        return ((ISDKBankSeqID) instance).getBankVersionID();
    }
}
