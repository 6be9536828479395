/*
 * Routes a custom bank interface call, identified by a bank interface code, to the ISDKCommon
 * implementation that reports that code. Implementations are found by reflection, instantiated,
 * and kept in a static map shared by all instances, keyed by bank version ID and interface code.
 * doBiz records the interface code in the request's running parameters. It then either lets the
 * implementation send and receive the request itself or runs the framework's pack, connect, send,
 * receive and parse sequence, with pack and parse delegating to the implementation.
 */
package kd.ebg.aqap.banks.cus.service.dev;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.impl.AbstractBankXmlImpl;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.other.ISDKCommon;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginCommon;

/**
 * 银行直联接口（定制化开发）
 */
public class DevBankInterfaceImpl extends AbstractBankXmlImpl implements ISDKLoginCommon {

    //缓存定制化接口对象
    private static Map<String, ISDKCommon> devCacheMap = Collections.synchronizedMap(new HashMap<>(1));

    //[业务参数] 银行接口的bankInterfaceCode
    public static final String BANK_INTERFACE = "bank_interface";

    //获取缓存key
    private String getKey(String bankVersionID, String bankInterfaceCode) {
        // Joins the two parts with a hyphen, so version "V1" and code "pay" give the key "V1-pay".
        // Inserts and lookups both go through this method, so their keys match.
        StringBuilder sb = new StringBuilder();
        sb.append(bankVersionID).append('-').append(bankInterfaceCode); //"-"用来区分BANK_VERSION_ID和bankInterfaceCode
        return sb.toString();
    }

    //取缓存中的定制化接口实现类
    public ISDKCommon getImplFromCache(String bankInterfaceCode) {
        // The bank version comes from the current EBContext, so the same code gets a separate
        // cache entry for each bank version.
        String bankVersionID = EBContext.getContext().getBankVersionID();
        ISDKCommon isdkCommon = getImplFromCache(bankVersionID, bankInterfaceCode);
        if (isdkCommon != null)
            return isdkCommon;

        // A missing implementation is not returned as null to callers: it becomes a service
        // exception naming the requested interface code.
        String notFindClassTip = String.format(ResManager.loadKDString("定制化开发银行接口未找到接口实现类，银行接口为：%s。",
                "DevBankInterfaceImpl_2",
                "ebg-aqap-banks-cus", new Object[0]), bankInterfaceCode);
        throw EBExceiptionUtil.serviceException(notFindClassTip);
    }

    //从缓存中获取ISDKCommon对象
    //定制化需同时通过银行版本编号和银行接口编号找到ISDKCommon对象
    private synchronized ISDKCommon getImplFromCache(String bankVersionID, String bankInterfaceCode) {

        String key = getKey(bankVersionID, bankInterfaceCode);

        // On a miss, every ISDKCommon subtype found by reflection is instantiated and stored under
        // the current version plus the code the instance itself reports, so one scan fills entries
        // for all codes. A code that no implementation reports leaves the key absent, and the scan
        // repeats on the next call.
        if (!devCacheMap.containsKey(key)) {
            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKCommon.class);
            if (clzImplSet != null) {
                for (Class c : clzImplSet) {
                    try {
                        // Each class needs a no-argument constructor. A class that fails to
                        // instantiate is logged and skipped so the rest still load, and a later
                        // class reporting the same code replaces an earlier one.
                        ISDKCommon instance = (ISDKCommon) c.newInstance();
                        devCacheMap.put(getKey(bankVersionID, instance.getBankInterfaceCode()), instance);
                    } catch (Throwable e) {
                        ShowTipUtil.recordLogError(ShowTipUtil.getNotFindClassTip(ISDKCommon.class.getName()), e);
                    }
                }
            }
        }

        return devCacheMap.get(key);
    }

    //根据传入参数动态进行处理
    //自定义通用API入口，执行定制化银行接口业务。
    public String doBiz(String bankInterfaceCode, String jsonStr) {

        //在运行参数中记录当前业务的是哪个定制SDK接口
        RequestContextUtils.setRunningParam(BANK_INTERFACE, bankInterfaceCode);

        // 获取接口实现类
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        // Implementations that don't send requests themselves go through doProcess. Otherwise
        // pack, the implementation's sendAndReceive and parse run here, with request and response
        // recorded, and any failure is wrapped as a service exception.
        if (!impl.isBankSDK()) {
            return doProcess(bankInterfaceCode, jsonStr);
        } else {
            try {
                String bankRequestStr = pack(bankInterfaceCode, jsonStr);
                ShowTipUtil.recordRequest(bankRequestStr);
                String bankResponseStr = impl.sendAndReceive(bankRequestStr);//http请求
                ShowTipUtil.recordResponse(bankResponseStr);
                return parse(bankInterfaceCode, bankResponseStr);
            } catch (Throwable t) {
                throw EBExceiptionUtil.serviceException(t);
            }
        }

    }

    @Override
    public String pack(String bankInterfaceCode, String jsonStr) {
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        return impl.pack(jsonStr);
    }

    @Override
    public String parse(String bankInterfaceCode, String bankResponseStr) {
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        return impl.parse(bankResponseStr);
    }

    public String doProcess(String bankInterfaceCode, String jsonStr) {
        try {
            // The process flag advances through PACK, CONNECTION, CONNECTED and PARSE as each
            // stage starts, so the flag left in the context shows how far a failed call got.
            EBContext.getContext().setProcessFlag(PROCESS_PACK);
            String requestStr = pack(bankInterfaceCode, jsonStr); //调用定制化SDK构造请求报文
            EBContext.getContext().setProcessFlag(PROCESS_CONNECTION);
            ConnectionFactory factory = getConnectionFactory();
            IConnection connection = getConnection(factory);
            openConnection(connection);
            EBContext.getContext().setProcessFlag(PROCESS_CONNECTED);
            try (OutputStream outputStream = getOutputStream(connection)) {
                send(outputStream, requestStr);
                try (InputStream inputStream = getInputStream(connection)) {
                    String responseStr = recv(inputStream);
                    EBContext.getContext().setProcessFlag(PROCESS_PARSE);

                    //调用定制化SDK解析银行的响应报文
                    return parse(bankInterfaceCode, responseStr);
                }
            }
        } catch (Throwable e) {
            // Any failure, including one from pack or parse, is stored on the context and rethrown
            // with a message that includes the original text when that text is not empty.
            EBContext.getContext().setExceptionMsg(e);
            String errorMsg = ResManager.loadKDString("调用定制化开发银行接口出现异常。", "DevBankInterfaceImpl_0", "ebg-aqap-banks-cus", new Object[0]);
            if (!StringUtils.isEmpty(e.getMessage())){
                errorMsg = String.format(ResManager.loadKDString("调用定制化开发银行接口出现异常:%s。", "DevBankInterfaceImpl_1", "ebg-aqap-banks-cus", new Object[0]), e.getMessage());
            }
            throw EBExceiptionUtil.serviceException (errorMsg, e);
        }
    }

    public void configFactory(ConnectionFactory factory) {
        // Depends on doBiz having stored the interface code in the running parameters earlier in
        // the same request.
        String bankInterfaceCode = RequestContextUtils.getRunningParam(BANK_INTERFACE);
        ISDKCommon impl = getImplFromCache(bankInterfaceCode);
        if (impl != null) {
            String uri = impl.getHttpUri();

            // An empty URI keeps the factory's existing URI, while every header from the
            // implementation is copied onto the factory.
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
