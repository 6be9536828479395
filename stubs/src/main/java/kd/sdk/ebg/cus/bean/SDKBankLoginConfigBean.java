// Stand-in for the bank SDK: a bank login setting.
package kd.sdk.ebg.cus.bean;

import kd.sdk.ebg.cus.enumeration.SDKInputType;

import lombok.Data;

@Data
public class SDKBankLoginConfigBean {
    private String id;
    private SDKMultiLangBean multiLangName;
    private SDKMultiLangBean multiLangDesc;
    private String defaultValue;
    private boolean readonly;
    private boolean nullable;
    private boolean password;
    private SDKInputType inputType;
}
