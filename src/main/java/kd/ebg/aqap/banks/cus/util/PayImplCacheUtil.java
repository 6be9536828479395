/*
 * Finds the custom-bank payment implementation for the current request, and its query
 * implementation. The no-argument entry points read the bank version and the payment from
 * EBContext, turn the payment into an SDKPayRouteInfo, and pass both to the lookup. On first use
 * of a bank version, the lookup scans all ISDKPay subtypes into a static map. It then asks each
 * cached implementation of that version whether it accepts the route. The map is read and written
 * only inside static synchronized methods, so the class lock guards it.
 */
package kd.ebg.aqap.banks.cus.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.sdk.ebg.cus.api.biz.payment.ISDKPay;
import kd.sdk.ebg.cus.api.biz.payment.ISDKQueryPay;
import kd.sdk.ebg.cus.bean.biz.payment.SDKPayRouteInfo;

public class PayImplCacheUtil {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(PayImplCacheUtil.class);
    /**
     * Maps a bank version ID to the implementations reporting that version; each set holds at most
     * one instance per class.
     */
    private static Map<String, Set<ISDKPay>> payCacheMap = new HashMap<>(1);

    public static ISDKPay getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        Object obj = EBContext.getContext().getReDevResult();//设置插件时的获取方式
        // Any other value, including null, gives null, since no route can be built.
        if (obj instanceof PaymentInfo) {
            PaymentInfo paymentInfo = (PaymentInfo) obj;
            SDKPayRouteInfo sdkPayRouteInfo = PaymentTransferUtil.transform(paymentInfo);
            return getImplFromCache(bankVersionID, sdkPayRouteInfo);
        }
        return null;
    }

    /**
     * Each call creates fresh instances of every subtype and keeps one only for a class not yet
     * cached. A class that fails to construct is logged and skipped, so the rest still load.
     */
    private static synchronized void initPayCache() {
        Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKPay.class);
        if (clzImplSet != null) {
            for (Class<?> c : clzImplSet) {
                try {
                    ISDKPay instance = (ISDKPay) c.newInstance();
                    // The key is the version the instance reports, not the one asked for, so one
                    // scan fills every version found.
                    if (!payCacheMap.containsKey(instance.getBankVersionID())) {
                        payCacheMap.put(instance.getBankVersionID(), new HashSet<>(1));
                    }
                    Set<ISDKPay> paySet = payCacheMap.get(instance.getBankVersionID());
                    // Later scans build new instances; comparing exact classes keeps the first
                    // cached instance and drops the duplicate.
                    if (paySet.stream().noneMatch(pay -> pay.getClass() == c)) {
                        paySet.add(instance);
                    }
                } catch (Throwable e) {
                    logger.error(ShowTipUtil.getNotFindClassTip(ISDKPay.class.getName()), e);
                }
            }
        }
    }

    public static synchronized ISDKPay getImplFromCache(String bankVersionID, SDKPayRouteInfo sdkPayRouteInfo) {
        // 缓存中没有该银行版本时加载实现类
        if (!payCacheMap.containsKey(bankVersionID)) {
            initPayCache();
        }
        Set<ISDKPay> paySet = payCacheMap.get(bankVersionID);
        if (paySet == null) {
            return null;
        }
        // HashSet order is not defined, so if several implementations accept one route, which one
        // is returned is not fixed.
        for (ISDKPay pay : paySet) {
            if (pay.matchPayRoute(sdkPayRouteInfo)) {
                return pay;
            }
        }
        return null;
    }

    //根据映射的查询类加载查询的实现类
    public static ISDKQueryPay getQueryImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        Object obj = EBContext.getContext().getReDevResult();
        if (obj instanceof PaymentInfo) {
            PaymentInfo paymentInfo = (PaymentInfo) obj;
            SDKPayRouteInfo sdkPayRouteInfo = PaymentTransferUtil.transform(paymentInfo);
            return getQueryImplFromCache(bankVersionID, sdkPayRouteInfo);
        }
        return null;
    }

    public static ISDKQueryPay getQueryImplFromCache(String bankVersionID, SDKPayRouteInfo sdkPayRouteInfo) {
        ISDKPay isdkPay = getImplFromCache(bankVersionID, sdkPayRouteInfo);
        // When no pay implementation matches the route, there is no query implementation either.
        if (isdkPay != null) {
            return isdkPay.queryPayImpl();//获取该类中设置一样的查询实现类
        } else {
            return null;
        }
    }
}
