/*
 * Checks FetchDataImpl as an extension would use it. Login settings are looked up by config ID for
 * the context's tenant, version and login, and decrypted according to their input type. Upload
 * settings return the stored certificate as Base64. Business settings are keyed by bank version
 * and account settings by account number. Paging and the developer parameter are also covered. The
 * store helpers write records the way the test comments say the platform does, using the tenant-1
 * and login-1 that BankTestSupport puts on the context.
 */
package kd.ebg.aqap.banks.cus.other;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import demobank.DemoBank;
import kd.ebg.aqap.banks.cus.BankTestSupport;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.repository.properties.ObjectPropertiesRepository;
import kd.ebg.egf.common.utils.AESUtil;
import kd.ebg.egf.common.utils.DesUtil;
import kd.sdk.ebg.cus.api.ISDKFetchData;

/** Settings and paging state, as an extension reads them. */
class FetchDataImplTest extends BankTestSupport {
    private final ISDKFetchData fetch = new FetchDataImpl();

    /** Stores a login setting of the context's tenant, bank version and login, as the platform does. */
    private static void storeLoginSetting(String configID, String recordID, String inputType, String value) {
        // Every key field must match the per-test context (tenant-1, DemoBank.VERSION, login-1),
        // or getBankLoginConfigValues finds nothing.
        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankConfigId(configID);
        key.setBankVersionId(DemoBank.VERSION);
        key.setBankLoginId("login-1");
        key.setCustomID("tenant-1");
        BankLoginConfig config = new BankLoginConfig();
        config.setId(recordID);
        config.setInputType(inputType);
        config.setBankConfigValue(value);
        BankLoginConfigService.getInstance().save(key, config);
    }

    private static void storeCert(String configID, int version, byte[] content) {
        CertInfo cert = new CertInfo();
        cert.setCertID("cert-" + version);
        cert.setCustomID("tenant-1");
        cert.setBankLoginID("login-1");
        cert.setBankConfigID(configID);
        // The certificate is sealed in two layers: DesUtil with tenant, version and certificate
        // ID, then the AES cipher for the same version. Versions 0 and 1 are stored below, so both
        // are exercised.
        byte[] sealed = DesUtil.encryptProxyCert(content, "tenant-1", version, cert.getCertID());
        cert.setFileContent(SpringContextUtil.getBean(AESCipherSecurity.class).getCipherText(version, sealed));
        SpringContextUtil.getBean(UserCertRepository.class).save(cert);
    }

    private static void storeProperty(String objectID, String attrKey, String value) {
        ObjectPropertiesKey key = new ObjectPropertiesKey();
        key.setCustomID("tenant-1");
        // The object name is BANK_BUSINESS; the object ID is the bank version for business
        // settings and the account number for account settings.
        key.setObjectName("BANK_BUSINESS");
        key.setObjectID(objectID);
        key.setAttrKey(attrKey);
        ObjectPropertiesRepository.getInstance().save(new ObjectProperties(key, value));
    }

    @Test
    void loginSettingsByInputType() {
        storeLoginSetting("user_name", "r1", "text", "alice");
        // Passwords are encrypted with the record ID as the key input. r4 reuses r2's ciphertext
        // and fails with IllegalStateException, so a value only decrypts under its own record. A
        // null input type (r3) is still decrypted.
        storeLoginSetting("user_password", "r2", "password", AESUtil.desEncrypt("s3cret", "r2"));
        storeLoginSetting("legacy_password", "r3", null, AESUtil.desEncrypt("old", "r3"));
        storeLoginSetting("copied_password", "r4", "password", AESUtil.desEncrypt("s3cret", "r2"));
        assertEquals("alice", fetch.getBankLoginConfigValues("user_name"));
        assertEquals("s3cret", fetch.getBankLoginConfigValues("user_password"));
        assertEquals("old", fetch.getBankLoginConfigValues("legacy_password"));
        assertThrows(IllegalStateException.class, () -> fetch.getBankLoginConfigValues("copied_password"));
        // A config ID that was never stored gives "", not null.
        assertEquals("", fetch.getBankLoginConfigValues("never_stored"));
    }

    @Test
    void uploadSettingsGiveTheCertificateInBase64() {
        byte[] v0 = "certificate zero".getBytes(StandardCharsets.UTF_8);
        // A 300-byte binary certificate whose only nonzero byte is the last one, so the Base64
        // comparison shows no byte is lost or changed.
        byte[] v1 = new byte[300];
        v1[299] = 7;
        storeCert("cert_v0", 0, v0);
        storeCert("cert_v1", 1, v1);
        storeLoginSetting("cert_v0", "r5", "upload", null);
        storeLoginSetting("cert_v1", "r6", "upload", null);
        // An upload setting with no certificate stored under its config ID gives "".
        storeLoginSetting("cert_none", "r7", "upload", null);
        assertEquals(Base64.getEncoder().encodeToString(v0), fetch.getBankLoginConfigValues("cert_v0"));
        assertEquals(Base64.getEncoder().encodeToString(v1), fetch.getBankLoginConfigValues("cert_v1"));
        assertEquals("", fetch.getBankLoginConfigValues("cert_none"));
    }

    @Test
    void businessAndAccountSettingsByKey() {
        storeProperty(DemoBank.VERSION, "demo_pay_channel", "online");
        storeProperty(PAYER, "demo_pay_channel", "counter");
        assertEquals("online", fetch.getBankBusinessConfigValue("demo_pay_channel"));
        assertEquals("counter", new FetchDataImpl().getBankAcntConfigValue(PAYER, "demo_pay_channel"));
        // PAYEE has no account setting and gets "", not the business-level "online".
        assertEquals("", new FetchDataImpl().getBankAcntConfigValue(PAYEE, "demo_pay_channel"));
    }

    @Test
    void pagingAndDeveloperParameterRoundTrip() {
        fetch.setCurrentPage(3);
        // A blank page string leaves the page at 3.
        fetch.setCurrentPage("  ");
        assertEquals(3, fetch.getCurrentPage());
        fetch.setLastPage(true);
        assertTrue(fetch.isLastPage());
        fetch.setLastPage(false);
        assertFalse(fetch.isLastPage());
        fetch.setDevParam("{\"cursor\":\"A9\"}");
        assertEquals("{\"cursor\":\"A9\"}", fetch.getDevParam());
    }
}
