/*
 * Checks the bank metadata and business settings. With the per-test context, protocol, charset,
 * timeout, version, service classes, sequence creators and rules come from the extension. With no
 * context or an unknown bank version, the defaults and empty settings apply. Each test gets a new
 * CusBankMetaDataImpl through the instance field.
 */
package kd.ebg.aqap.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.cus.service.payment.linkpay.LinkPayImpl;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

class CusBankMetaDataImplTest extends BankTestSupport {
    private final CusBankMetaDataImpl metaData = new CusBankMetaDataImpl();

    @Test
    void initialisesFromTheExtensionAndRegistersTheServices() throws Exception {
        // Same order as the example: base config first, then metadata, before the service lists
        // are read.
        metaData.baseConfigInit();
        metaData.metaDataInit();
        assertEquals("HTTP", metaData.getExchangeProtocol());
        assertEquals("UTF-8", metaData.getCharSet());
        assertEquals(5, metaData.getTimeOut());
        assertEquals("CUS", metaData.getBankVersionID());
        List<Class<? extends IBankService>> services = metaData.getBizImplClasses();
        // Exactly eight service classes are registered, and the loop below checks that each one
        // can be created with its no-arg constructor.
        assertEquals(8, services.size());
        assertTrue(services.contains(LinkPayImpl.class));
        for (Class<? extends IBankService> service : services) {
            service.newInstance();
        }
        // Batch sequence IDs start with "DB" and detail sequence IDs with "DD".
        assertTrue(metaData.getBatchSeqIDClasses().get(0).newInstance().getBankBatchSeqID().startsWith("DB"));
        assertTrue(metaData.getDetailSeqIDClasses().get(0).newInstance().getBankDetailSeqID().startsWith("DD"));
        assertTrue(metaData.getPropertyConfig() instanceof BankBusinessConfig);
    }

    @Test
    void withoutContextFallsBackToDefaults() {
        // Removing the context leaves no extension to read, so HTTP/UTF-8/5 give way to
        // TCP/GB18030/3. setContext puts a context back before the next test.
        EBContext.setContext(null);
        metaData.baseConfigInit();
        assertEquals("TCP", metaData.getExchangeProtocol());
        assertEquals("GB18030", metaData.getCharSet());
        assertEquals(3, metaData.getTimeOut());
        assertTrue(metaData.getBankLoginBanksConfig().isEmpty());
        // The default detail-number rule maps "Amount" to itself; with the extension, the next
        // test expects "amount".
        assertEquals("Amount", metaData.getDetailNoRule().get("default").get("Amount"));
        assertTrue(metaData.getDetailUniqueRule().isEmpty());
    }

    @Test
    void loginSettingsKeepTheExtensionsInputTypes() {
        List<BankLoginConfig> configs = metaData.getBankLoginBanksConfig();
        assertEquals(Arrays.asList("user_name", "user_password", "user_cert"),
                configs.stream().map(BankLoginConfig::getId).collect(Collectors.toList()));
        assertEquals(Arrays.asList("text", "password", "upload"),
                configs.stream().map(BankLoginConfig::getInputType).collect(Collectors.toList()));
        assertEquals("密码", configs.get(1).getMlName().getDescription());
    }

    @Test
    void detailRulesComeFromTheExtension() {
        Map<String, String> rule = metaData.getDetailNoRule().get("default");
        assertEquals("amount", rule.get("Amount"));
        assertEquals("serialNo", rule.get("serialNo"));
        // Comparing keySet().toString() also checks the order, serialNo then accNo.
        assertEquals("[serialNo, accNo]", metaData.getDetailUniqueRule().keySet().toString());
        assertEquals("string", metaData.getDetailUniqueRule().get("accNo"));
    }

    @Test
    void businessSettingsMoveTheReplacedItemsAndAppendTheExtensions() {
        BankBusinessConfig config = new BankBusinessConfig();
        List<PropertyConfigItem> items = config.getAllPropertyConfigItems();
        // The replaced link-pay item moves to second place, and the extension's demo_pay_channel
        // is added last, giving four keys.
        assertEquals(Arrays.asList("pay_batch_size", "LINK_PAY_CONFIG", "bank_accType", "demo_pay_channel"),
                items.stream().map(PropertyConfigItem::getKey).collect(Collectors.toList()));
        PropertyConfigItem linkPay = items.get(1);
        // the extension's entrust mode has no platform link-pay mode and is dropped
        assertEquals(Arrays.asList("transfer_link_pay", "native_link_pay"), linkPay.getSourceValues());
        assertEquals(Arrays.asList("transfer_link_pay"), linkPay.getDefaultValues());
        // Three descriptions remain although only two source values survive.
        assertEquals(3, linkPay.getMlDesc().size());
        assertEquals("select", linkPay.getInputType());
        // bank_accType keeps four choices.
        assertEquals(4, items.get(2).getSourceValues().size());
        PropertyConfigItem channel = items.get(3);
        assertEquals(Arrays.asList("online"), channel.getDefaultValues());
        assertEquals("网银", channel.getMlSourceNames().get(1).getDescription());
        assertEquals(2, config.getLinkPayConfigs().size());
    }

    @Test
    void businessSettingsWithoutExtension() {
        // An unknown version finds no extension: three items, an empty link-pay item and null
        // link-pay configs.
        context.setBankVersionID("NOBANK");
        BankBusinessConfig config = new BankBusinessConfig();
        List<PropertyConfigItem> items = config.getAllPropertyConfigItems();
        assertEquals(3, items.size());
        assertTrue(items.get(1).getSourceValues().isEmpty());
        assertTrue(items.get(1).getMlDesc().isEmpty());
        assertEquals(null, config.getLinkPayConfigs());
    }
}
