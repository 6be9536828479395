package kd.ebg.aqap.banks.cus.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.ebg.aqap.banks.cus.BankTestSupport;
import kd.ebg.aqap.banks.cus.service.dev.DevBankInterfaceImpl;
import kd.ebg.aqap.banks.cus.service.login.LoginImpl;
import kd.ebg.aqap.banks.cus.service.sign.SignImpl;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginCommon;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginSign;
import kd.sdk.ebg.cus.api.biz.util.ISDKLoginToken;

/** Login token, signature and custom bank interfaces, as a bank extension calls them, through both isBankSDK() branches. */
class LoginSignAndDevInterfaceTest extends BankTestSupport {

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void loginToken(boolean bankSDK) {
        useBankSDK(bankSDK);
        ISDKLoginToken login = new LoginImpl();
        String token = login.getToken();
        // Tokens are 64 characters and differ between calls; the timeout is 30.
        assertEquals(64, token.length());
        assertNotEquals(token, login.getToken());
        assertEquals(30, new LoginImpl().getTimeout());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void signature(boolean bankSDK) {
        useBankSDK(bankSDK);
        ISDKLoginSign sign = new SignImpl();
        String signature = sign.getSignature("amount=100");
        // Signing the same text twice gives the same signature, while changing one character
        // changes it.
        assertEquals(signature, sign.getSignature("amount=100"));
        assertNotEquals(signature, sign.getSignature("amount=101"));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void customBankInterface(boolean bankSDK) {
        useBankSDK(bankSDK);
        ISDKLoginCommon dev = new DevBankInterfaceImpl();
        JSONArray accounts = JSON.parseArray(dev.doBiz("accounts", "{}"));
        // The accounts come back in the order they were seeded; PAYEE is second and still holds
        // 500.00 because no payment is made in this class.
        assertEquals(2, accounts.size());
        assertEquals(PAYEE, accounts.getJSONObject(1).getString("accNo"));
        assertEquals("500.00", accounts.getJSONObject(1).getBigDecimal("amount").toPlainString());
    }

    @Test
    void unknownInterfaceCode() {
        EBServiceException e = assertThrows(EBServiceException.class, () -> new DevBankInterfaceImpl().doBiz("none", "{}"));
        assertEquals("定制化开发银行接口未找到接口实现类，银行接口为：none。", e.getMessage());
    }

    @Test
    void platformPathFailureNamesTheCause() {
        useBankSDK(false);
        // Pointing the bank address at loopback port 1 makes the platform path fail to connect.
        // The message prefix and the context's CONNECTION flag are checked, and setContext sets
        // the address again for the next test.
        System.setProperty("demobank.uri", "http://127.0.0.1:1/bank");
        EBServiceException e = assertThrows(EBServiceException.class, () -> new DevBankInterfaceImpl().doBiz("accounts", "{}"));
        assertEquals(true, e.getMessage().startsWith("调用定制化开发银行接口出现异常:"));
        assertEquals("CONNECTION", context.getProcessFlag());
    }
}
