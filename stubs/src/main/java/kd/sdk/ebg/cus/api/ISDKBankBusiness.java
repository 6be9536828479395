// Stand-in for the bank SDK: an extension's business settings.
package kd.sdk.ebg.cus.api;

import java.util.List;

import kd.sdk.ebg.cus.bean.SDKBankConfigBean;
import kd.sdk.ebg.cus.enumeration.SDKLinkPayConfig;

public interface ISDKBankBusiness {
    String getBankVersionID();

    List<SDKBankConfigBean> getBankBusinessConfigBean();

    List<SDKLinkPayConfig> getLinkPayConfig();
}
