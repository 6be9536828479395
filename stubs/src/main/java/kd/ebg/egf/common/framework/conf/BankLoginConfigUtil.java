// Stand-in for the platform's builder of bank login settings.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String id, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean readonly, boolean nullable, boolean password) {
        BankLoginConfig config = new BankLoginConfig();
        config.setId(id);
        config.setMlName(name);
        config.setMlDesc(desc);
        config.setDefaultValue(defaultValue);
        config.setReadonly(readonly);
        config.setNullable(nullable);
        config.setInputType((password ? ConfigInputType.PASSWORD : ConfigInputType.TEXT).getInputType());
        return config;
    }
}
