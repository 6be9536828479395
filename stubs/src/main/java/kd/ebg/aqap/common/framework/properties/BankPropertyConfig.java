// Stand-in for the platform's business settings of a bank.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.egf.common.constant.ConfigInputType;

public abstract class BankPropertyConfig {

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** A new, mutable list of the platform's additional items. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        List<PropertyConfigItem> items = new ArrayList<>();
        items.add(PropertyConfigItem.builder().key("LINK_PAY_CONFIG").name("联动支付方式").build());
        items.add(PropertyConfigItem.builder().key("pay_batch_size").name("付款批量笔数")
                .inputType(ConfigInputType.TEXT.getInputType()).build());
        items.add(PropertyConfigItem.builder().key("bank_accType").name("账户类型").build());
        return items;
    }

    public void setAllBankAccType(PropertyConfigItem item) {
        item.setSourceValues(Arrays.asList("basic", "general", "special", "temporary"));
        item.setSourceNames(Arrays.asList("基本户", "一般户", "专用户", "临时户"));
        item.setInputType(ConfigInputType.SELECT.getInputType());
    }
}
