/*
 * Gives SDK extensions access to configuration for the current tenant, bank login and bank
 * version, and stores paging and developer values in the request's running parameters. Login
 * config values are decrypted, or for uploaded certificates loaded and returned as Base64.
 * Business and account configs are object properties under the shared BANK_BUSINESS object name.
 * Page, last-page and dev values are written as strings under the key constants and parsed back on
 * read, so each setter pairs with its getter.
 */
package kd.ebg.aqap.banks.cus.other;

import java.util.Base64;

import kd.bos.context.RequestContext;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.repository.properties.ObjectPropertiesRepository;
import kd.ebg.egf.common.utils.AESUtil;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.sdk.ebg.cus.api.ISDKFetchData;

public class FetchDataImpl implements ISDKFetchData {

    /**
     * Running-parameter keys shared by each setter and getter pair below.
     */
    public static final String DEV_PARAM = "devParam";
    public static final String PAGE_KEY = "pageKey";
    public static final String LAST_PAGE_KEY = "lastPageKey";

    @Override
    public String getBankLoginConfigValues(String configID) {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        String bankLoginID = EBContext.getContext().getBankLoginID();
        // The tenant ID serves as the customID in the config key and in the certificate lookup.
        String tenantID = RequestContext.get().getTenantId();

        BankLoginConfigKey key = new BankLoginConfigKey();
        key.setBankConfigId(configID);
        key.setBankVersionId(bankVersionID);
        key.setBankLoginId(bankLoginID);
        key.setCustomID(tenantID);

        String value = "";

        BankLoginConfig bankLoginConfig = BankLoginConfigService.getInstance().getBankLoginConfig(key);

        // An empty or PASSWORD input type is AES-decrypted with the config record's ID, UPLOAD
        // loads a certificate, and any other type returns the stored value unchanged; a missing
        // config returns "".
        if (bankLoginConfig != null) {
            value = bankLoginConfig.getBankConfigValue();
            if(StringUtils.isEmpty(bankLoginConfig.getInputType())){//未设置InputType时按密码解密
                value = AESUtil.unencryptedDesEncrypt(value, bankLoginConfig.getId());
            }else if(ConfigInputType.PASSWORD.getInputType().equalsIgnoreCase(bankLoginConfig.getInputType())){
                value = AESUtil.unencryptedDesEncrypt(value, bankLoginConfig.getId());
            }else if(ConfigInputType.UPLOAD.getInputType().equalsIgnoreCase(bankLoginConfig.getInputType())){
                value = loadCert(configID, bankLoginID, tenantID);
            }
        }
        return value;
    }

    /**
     * 加载证书
     */
    public String loadCert(String bankConfigID, String bankLoginID, String customID) {

        UserCertRepository userCertRepository = SpringContextUtil.getBean(UserCertRepository.class);
        CertInfo certInfo = userCertRepository.findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(bankLoginID, bankConfigID,
                customID);
        if (certInfo != null) {
            CipherInfo cipherInfo = getCipherInfo(certInfo.getFileContent());
            // Decryption takes the certificate row's own customID, the stored cipher version and
            // the cert ID, and the bytes are Base64-encoded so the binary certificate travels as a
            // string; with no certificate row the method returns "".
            byte[] fileContent = DesUtil.decryptProxyCert(cipherInfo.getFileBytes(), certInfo.getCustomID(), cipherInfo.getCipherVersion(), certInfo.getCertID());
            return Base64.getEncoder().encodeToString(fileContent);
        }
        return "";
    }

    private static CipherInfo getCipherInfo(String data) {

        AESCipherSecurity security = SpringContextUtil.getBean(AESCipherSecurity.class);
        CipherInfo cipherInfo = security.getCipherInfo(data);

        // Version 0 data is decoded with the JDK basic decoder, other versions with the
        // commons-codec decoder.
        if (cipherInfo.getCipherVersion() == 0) {
            cipherInfo.setFileBytes(Base64.getDecoder().decode(cipherInfo.getCipherData()));
        } else {
            cipherInfo.setFileBytes(org.apache.commons.codec.binary.Base64.decodeBase64(cipherInfo.getCipherData()));
        }
        return cipherInfo;
    }

    @Override
    public String getBankBusinessConfigValue(String configID) {

        String bankVersionID = EBContext.getContext().getBankVersionID();
        // Business config uses the bank version ID as objectID, e.g. configID "timeout" with
        // version "V1" gives (tenant, "BANK_BUSINESS", "V1", "timeout").
        ObjectPropertiesKey key = getKey(configID, bankVersionID);

        return getPropertyValue(key);
    }

    public String getBankAcntConfigValue(String accNo, String configID) {
        // Account config uses the account number as objectID under the same object name, so
        // account numbers and version IDs share one key space.
        ObjectPropertiesKey key = getKey(configID, accNo);

        return getPropertyValue(key);
    }

    @Override
    public int getCurrentPage() {
        // Parses the text that setCurrentPage stored through String.valueOf.
        return Integer.parseInt(RequestContextUtils.getRunningParam(PAGE_KEY));
    }

    @Override
    public void setCurrentPage(Object val) {
        String page = String.valueOf(val);
        // A blank string form is not stored, so the previously stored page stays.
        if (StrUtil.isNotBlank(page)) {
            RequestContextUtils.setRunningParam(PAGE_KEY, page);
        }
    }

    @Override
    public boolean isLastPage() {
        // Boolean.parseBoolean yields true only for "true" in any case; null or other text gives
        // false.
        return Boolean.parseBoolean(RequestContextUtils.getRunningParam(LAST_PAGE_KEY));
    }

    @Override
    public void setLastPage(boolean val) {
        RequestContextUtils.setRunningParam(LAST_PAGE_KEY, String.valueOf(val));
    }

    @Override
    public void setDevParam(String val) {
        // For a null argument String.valueOf stores the text "null".
        RequestContextUtils.setRunningParam(DEV_PARAM, String.valueOf(val));
    }

    @Override
    public String getDevParam() {
        return RequestContextUtils.getRunningParam(DEV_PARAM);
    }

    private String getPropertyValue(ObjectPropertiesKey key) {
        // When no property row exists the caller gets "" rather than null.
        ObjectProperties objProperty = ObjectPropertiesRepository.getInstance().findById(key);
        if (objProperty != null) {
            return objProperty.getAttrValue();
        }
        return "";
    }

    private ObjectPropertiesKey getKey(String configID, String objectID) {
        ObjectPropertiesKey key = new ObjectPropertiesKey();
        key.setCustomID(RequestContext.get().getTenantId());
        key.setObjectName("BANK_BUSINESS");
        key.setObjectID(objectID);
        key.setAttrKey(configID);
        return key;
    }
}
