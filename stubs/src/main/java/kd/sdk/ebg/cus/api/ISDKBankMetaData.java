// Stand-in for the bank SDK: an extension's bank metadata.
package kd.sdk.ebg.cus.api;

import java.util.List;

import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;

public interface ISDKBankMetaData {
    String getBankVersionID();

    SDKBankBean getBankBean();

    List<SDKBankLoginConfigBean> getBankLoginConfigBean();

    SDKDetailNoBean getDetailNoBean();

    List<String> getDetailUniqueRule();
}
