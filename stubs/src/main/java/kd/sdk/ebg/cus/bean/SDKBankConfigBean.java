// Stand-in for the bank SDK: a business setting.
package kd.sdk.ebg.cus.bean;

import java.util.List;

import kd.sdk.ebg.cus.enumeration.SDKInputType;

import lombok.Data;

@Data
public class SDKBankConfigBean {
    private String key;
    private SDKMultiLangBean name;
    private SDKMultiLangBean desc;
    private List<SDKMultiLangBean> sourceNames;
    private List<String> sourceValues;
    private String defaultValue;
    private boolean accNo;
    private String type;
    private SDKInputType inputType;
}
