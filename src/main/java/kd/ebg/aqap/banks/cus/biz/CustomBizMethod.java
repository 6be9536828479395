/*
 * Routes a custom business request to an ISDKBizExt extension chosen by the bizName in the current
 * EBContext, and reports which extensions exist. Extension classes are found by reflection and
 * instantiated into a static map shared by all instances, keyed by each extension's own bizName();
 * register() fills it eagerly, getImplFromCache() on a miss. executeClientRequest sets up context
 * parameters, takes the FEP access lock for the bank login, converts the request, calls the
 * extension and copies its JSON string and any SDK exception into the response. The access lock is
 * released and the logging tag reset in a finally block, whatever the outcome.
 */
package kd.ebg.aqap.banks.cus.biz;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.banks.cus.biz.request.CustomBizRequest;
import kd.ebg.aqap.banks.cus.biz.response.CustomBizResponse;
import kd.ebg.aqap.banks.cus.biz.response.CustomBizResponseBody;
import kd.ebg.aqap.banks.cus.biz.util.CustomTransFormatUtil;
import kd.ebg.aqap.banks.cus.util.ShowTipUtil;
import kd.ebg.aqap.common.utils.ReflectUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.biz.EBServiceMethod;
import kd.ebg.egf.common.framework.lock.FEPAccess;
import kd.ebg.egf.common.framework.lock.FEPAccessUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.biz.ext.ISDKBizExt;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizRequest;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizResponse;
import kd.sdk.ebg.trd.exception.SDKException;

import org.slf4j.MDC;

public class CustomBizMethod implements EBServiceMethod<CustomBizRequest, CustomBizResponse> {

    EBGLogger logger = EBGLogger.getInstance().getLogger(CustomBizMethod.class);

    /**
     * Static, so register() on one instance fills the cache that every instance reads; entries are
     * never removed.
     */
    private static Map<String, ISDKBizExt> bizExtCacheMap = Collections.synchronizedMap(new HashMap<String, ISDKBizExt>(1));


    /**
     * Reads bizName from the current EBContext; an empty name returns null without any reflection
     * scan.
     */
    public ISDKBizExt getImplFromCache() {
        String bizName = EBContext.getContext().getBizName();
        if (StringUtils.isNotEmpty(bizName)) {
            return getImplFromCache(bizName);
        }
        return null;
    }

    /**
     * Synchronized so concurrent first calls on one instance do not scan at the same time; the map
     * itself is synchronized, as other instances and register() fill it too. Each instance is
     * cached under its own bizName(), as register() does. A class that fails to instantiate is
     * logged and skipped. Returns null when no extension has this name.
     */
    private synchronized ISDKBizExt getImplFromCache(String bizName) {
        // A miss triggers a full subtype scan, and a name no extension declares stays absent, so
        // each lookup of it scans again.
        if (!bizExtCacheMap.containsKey(bizName)) {
            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKBizExt.class);
            if (clzImplSet != null) {
                for (Class c : clzImplSet) {
                    try {
                        ISDKBizExt instance = (ISDKBizExt) c.newInstance();
                        // Each scan puts fresh instances for all names, and when two classes share
                        // a bizName the last one iterated wins.
                        bizExtCacheMap.put(instance.bizName(), instance);
                    } catch (Throwable e) {
                        logger.error(ShowTipUtil.getNotFindClassTip(ISDKBizExt.class.getName()), e);
                    }
                }
            }
        }
        return bizExtCacheMap.get(bizName);
    }

    @Override
    public CustomBizResponse executeClientRequest(CustomBizRequest customBizRequest, EBContext ebContext) {
        CustomBizResponse response = new CustomBizResponse();
        response.setHeader(customBizRequest.getHeader());
        CustomBizResponseBody body = new CustomBizResponseBody();
        response.setBody(body);
        // Unit tests skip initParameter, so the context is used as the test prepared it.
        if (EBContext.getContext().isUnitTest()) {
            logger.info("unit test");
        } else {
            EBContext.initParameter();
        }
        EBContext context = EBContext.getContext();
        FEPAccess access = null;
        try {
            // Log lines written during the bank call carry the "bussiness_bank" tag until the
            // finally block restores "bussiness_process".
            MDC.put("bussiness_type", "bussiness_bank");

            // The access handle is held across the extension call and released in finally,
            // including on the early return from the catch.
            access = FEPAccessUtil.access(context.getBankVersionID(), context.getBankLoginID());
            logger.infoIndex("Start CustomBizMethod");


            // With no matching extension, the response carries only the header and an empty body,
            // and no exception is set.
            ISDKBizExt impl = getImplFromCache();
            if (impl != null) {
                SDKBizRequest sdkBizRequest = CustomTransFormatUtil.transFormat(customBizRequest);
                SDKBizResponse sdkBizResponse = impl.executeClientRequest(sdkBizRequest);
                // The JSON string is copied before the exception check, so output the extension
                // produced is returned alongside its error.
                body.setCustomParam(sdkBizResponse.getJsonString());
                if(sdkBizResponse.getException() != null) {
                    SDKException exception = sdkBizResponse.getException();
                    EBException ebException = new EBException();
                    ebException.setMessage(exception.getMessage());
                    // The SDK exception's stack frames are turned into the EBException params so
                    // the caller sees where the extension failed.
                    ebException.setParams(EBExceiptionUtil.stackTrace(exception.getStackTrace()));
                    response.setException(ebException);
                }
            }
        } catch (Throwable e) {
            // Failures in lock acquisition, conversion or the extension itself all end up here and
            // are returned as a response exception, not thrown.
            EBException ebException = new EBException();
            ebException.setMessage(e.getMessage());
            ebException.setParams(EBExceiptionUtil.stackTrace(e.getStackTrace()));
            response.setException(ebException);
            return response;
        } finally {
            FEPAccessUtil.release(access);
            MDC.put("bussiness_type", "bussiness_process");
        }
        return response;
    }

    /**
     * This method does not ask the framework to validate an account number.
     */
    public boolean needCheckAccNo() {
        return false;
    }

    /**
     * This is the method's own name and is separate from the extension names that register()
     * publishes.
     */
    public String bizName() {
        return "CUS_BIZ";
    }

    /**
     * "bizName":{
     *     "methodClass":"com.abc.MethodClass",
     *     "requestClass":"com.abc.requestClass",
     *     "responseClass":"com.abc.responseClass"
     * }
     * @return 以各扩展实现的bizName为键的注册信息JSON
     */
    public String register() {
        // Every extension name maps to the same subItems map, e.g. extensions "A" and "B" give
        // {"A":{methodClass…},"B":{methodClass…}}, both pointing at this class.
        Map<String, Map<String, String>> registerParams = new HashMap<String, Map<String, String>>(1);
        Map<String, String> subItems = new HashMap<String, String>(1);
        subItems.put("methodClass", CustomBizMethod.class.getName());
        subItems.put("requestClass", CustomBizRequest.class.getName());
        subItems.put("responseClass", CustomBizResponse.class.getName());

        Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKBizExt.class);
        for (Class c : clzImplSet) {
            try {
                ISDKBizExt instance = (ISDKBizExt) c.newInstance();
                registerParams.put(instance.bizName(), subItems);
                // Pre-filling the cache lets later lookups for these names skip the reflection
                // scan.
                bizExtCacheMap.put(instance.bizName(), instance);
            } catch (Throwable e) {
                logger.error(ShowTipUtil.getNotFindClassTip(ISDKBizExt.class.getName()), e);
            }
        }

        return JSON.toJSONString(registerParams);
    }
}
