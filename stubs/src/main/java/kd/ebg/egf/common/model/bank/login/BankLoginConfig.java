// Stand-in for the platform's bank login setting: its definition and its stored value.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Data;

@Data
public class BankLoginConfig {
    private String id;
    private MultiLangEnumBridge mlName;
    private MultiLangEnumBridge mlDesc;
    private String defaultValue;
    private boolean readonly;
    private boolean nullable;
    private String inputType;
    private String bankConfigValue;
}
