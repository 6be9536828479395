// Stand-in for the platform's link-pay modes.
package kd.ebg.aqap.common.framework.properties;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum LinkPayConfig {
    NATIVE_LINK_PAY("native_link_pay", "银行联动支付", "由银行完成关联支付"),
    TRANSFER_LINK_PAY("transfer_link_pay", "转账联动支付", "先调拨再付款");

    private final String key;
    private final String name;
    private final String desc;

    LinkPayConfig(String key, String name, String desc) {
        this.key = key;
        this.name = name;
        this.desc = desc;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getMlName() {
        return new MultiLangEnumBridge(name, "LinkPayConfig_" + key, "ebg-aqap-common");
    }

    public MultiLangEnumBridge getMlDesc() {
        return new MultiLangEnumBridge(key + ": " + desc, "LinkPayConfig_desc_" + key, "ebg-aqap-common");
    }
}
