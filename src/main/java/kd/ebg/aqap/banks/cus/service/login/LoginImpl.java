/*
 * Adapts a custom ISDKLogin implementation, chosen by the current bank version, to the framework's
 * login and token interfaces. Implementations are found by reflection and cached in a static map
 * keyed by the bank version each one reports. Every method looks up the implementation for the
 * current context before delegating to it. login either runs the inherited login flow or, for
 * implementations that send requests themselves, packs the request, sends it through the
 * implementation and parses the reply.
 */
package kd.ebg.aqap.banks.cus.service.login;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.business.login.AbstractLoginImpl;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.other.ISDKLogin;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginToken;

public class LoginImpl extends AbstractLoginImpl implements ISDKLoginToken {

    EBGLogger logger = EBGLogger.getInstance().getLogger(LoginImpl.class);

    //缓存定制化接口对象
    private static Map<String, ISDKLogin> loginCacheMap = Collections.synchronizedMap(new HashMap<>(1));

    private ISDKLogin getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        return getImplFromCache(bankVersionID);
    }

    private synchronized ISDKLogin getImplFromCache(String bankVersionID) {
        // On a miss, every ISDKLogin subtype is instantiated and stored under its own reported
        // bank version, so one scan fills all versions. If none reports the requested version,
        // null is returned and the scan repeats on the next call.
        if (!loginCacheMap.containsKey(bankVersionID)) {
            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKLogin.class);
            if (clzImplSet != null) {
                for (Class c : clzImplSet) {
                    try {
                        // Classes that cannot be instantiated are logged and skipped, and a later
                        // class reporting the same version replaces an earlier one.
                        ISDKLogin instance = (ISDKLogin) c.newInstance();
                        loginCacheMap.put(instance.getBankVersionID(), instance);
                    } catch (Throwable e) {
                        logger.error(ShowTipUtil.getNotFindClassTip(ISDKLogin.class.getName()), e);
                    }
                }
            }
        }

        return loginCacheMap.get(bankVersionID);
    }

    @Override
    public String pack() {
        ISDKLogin impl = getImplFromCache();
        return impl.pack();
    }

    @Override
    public String parse(String bankResponseStr) {
        ISDKLogin impl = getImplFromCache();
        return impl.parse(bankResponseStr);
    }

    @Override
    public String login() {
        // 获取接口实现类
        ISDKLogin impl = getImplFromCache();

        if (!impl.isBankSDK()) {
            return super.login();
        } else {
            // pack runs outside the try, so its exceptions propagate as they are, while send and
            // parse failures become service exceptions.
            String bankRequestStr = pack();
            ShowTipUtil.recordRequest(bankRequestStr);
            try {
                String bankResponseStr = impl.sendAndReceive(bankRequestStr);
                ShowTipUtil.recordResponse(bankResponseStr);
                return parse(bankResponseStr);
            } catch (Throwable t) {
                throw EBExceiptionUtil.serviceException(t);
            }
        }

    }

    @Override
    public String getConnectionURI() {
        ISDKLogin impl = getImplFromCache();
        return impl.getHttpUri();
    }

    @Override
    public int getTimeout() {
        ISDKLogin impl = getImplFromCache();
        return impl.getTokenTimeOut();
    }

    @Override
    public String getToken() {
        // Delegates to the inherited doBiz.
        return doBiz();
    }

    public void configFactory(ConnectionFactory factory) {
        ISDKLogin impl = getImplFromCache();
        String uri = impl.getHttpUri();

        // An empty URI keeps the factory's current URI, and every header from the implementation
        // is then copied onto the factory.
        if (StringUtils.isNotEmpty(uri)) {
            factory.setUri(uri);
        }

        Map<String, String> httpHeaderMap = impl.getHttpHeader();

        for (Map.Entry<String, String> entry : httpHeaderMap.entrySet()) {
            factory.setHttpHeader(entry.getKey(), entry.getValue());
        }
    }
}
