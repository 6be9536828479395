/*
 * Runs CustomBizMethod, which picks the SDK extension named by the context's business name. The
 * extensions are the demo DEMO_BIZ and the nested EchoBizExt. register() returns JSON keyed by
 * business name, each entry naming CustomBizMethod as its methodClass. Failures inside an
 * extension, or unexpected errors, come back on the response's exception and are not thrown; in
 * those cases the custom parameter is null.
 */
package kd.ebg.aqap.banks.cus.biz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ebg.aqap.banks.cus.BankTestSupport;
import kd.ebg.aqap.banks.cus.biz.request.CustomBizBody;
import kd.ebg.aqap.banks.cus.biz.request.CustomBizRequest;
import kd.ebg.aqap.banks.cus.biz.response.CustomBizResponse;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.sdk.ebg.cus.api.biz.ext.ISDKBizExt;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizRequest;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizResponse;

/** The custom business service. */
class CustomBizMethodTest extends BankTestSupport {

    /** A second extension, so a request must pick by business name. */
    public static class EchoBizExt implements ISDKBizExt {
        /**
         * This name is the key register() reports and the name execute must set to reach this
         * extension.
         */
        public String bizName() {
            return "ECHO_BIZ";
        }

        public SDKBizResponse executeClientRequest(SDKBizRequest request) {
            SDKBizResponse response = new SDKBizResponse();
            // The reply prefixes "echo " to the incoming JSON, so "{}" comes back as "echo {}".
            response.setJsonString("echo " + request.getJsonString());
            return response;
        }
    }

    private CustomBizResponse execute(String bizName, String customParam) {
        // The business name is set on the context before each call, because that is how the method
        // chooses the extension.
        context.setBizName(bizName);
        CustomBizRequest request = new CustomBizRequest();
        request.setHeader(new EBHeader());
        request.setBody(new CustomBizBody());
        request.getBody().setCustomParam(customParam);
        return new CustomBizMethod().executeClientRequest(request, context);
    }

    @Test
    void registersThenRunsTheNamedExtension() {
        Map<String, Object> registered = JSON.parseObject(new CustomBizMethod().register());
        assertEquals(CustomBizMethod.class.getName(), ((JSONObject) registered.get("DEMO_BIZ")).getString("methodClass"));
        assertTrue(registered.containsKey("ECHO_BIZ"));
        CustomBizResponse response = execute("DEMO_BIZ", "{\"accNo\":\"" + PAYER + "\"}");
        JSONObject summary = JSON.parseObject(response.getBody().getCustomParam());
        assertEquals(PAYER, summary.getString("accNo"));
        // The demo extension's summary echoes the account and gives a count; for PAYER here it is
        // 0.
        assertEquals(0, summary.getIntValue("count"));
        assertNull(response.getException());
    }

    @Test
    void lazyLoadingKeysEachExtensionByItsOwnName() throws Exception {
        // bizExtCacheMap is private and static (hence get(null)); clearing it makes each extension
        // load on first use, so the test checks that a load is keyed by the requested name.
        Field cache = CustomBizMethod.class.getDeclaredField("bizExtCacheMap");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        assertEquals("echo {}", execute("ECHO_BIZ", "{}").getBody().getCustomParam());
        // An unknown business name gives a null custom parameter, not an exception.
        assertNull(execute("NO_SUCH_BIZ", "{}").getBody().getCustomParam());
        assertTrue(execute("DEMO_BIZ", "{\"accNo\":\"" + PAYEE + "\"}").getBody().getCustomParam().contains(PAYEE));
    }

    @Test
    void anExtensionsFailureIsCarriedOnTheResponse() {
        // An unknown account makes the demo extension fail: the message names the account, the
        // parameters contain "DemoBank" and the body stays empty.
        CustomBizResponse response = execute("DEMO_BIZ", "{\"accNo\":\"0000\"}");
        assertEquals("unknown account 0000", response.getException().getMessage());
        assertTrue(response.getException().getParams().contains("DemoBank"));
        assertNull(response.getBody().getCustomParam());
    }

    @Test
    void anUnexpectedErrorIsCarriedOnTheResponse() {
        // A null parameter still returns a response, with the error set on its exception.
        CustomBizResponse response = execute("DEMO_BIZ", null);
        assertTrue(response.getException() != null);
    }
}
