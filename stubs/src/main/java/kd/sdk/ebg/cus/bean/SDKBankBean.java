// Stand-in for the bank SDK: the bank's connection settings.
package kd.sdk.ebg.cus.bean;

import kd.sdk.ebg.cus.enumeration.SDKCharset;
import kd.sdk.ebg.cus.enumeration.SDKProtocol;

import lombok.Data;

@Data
public class SDKBankBean {
    private SDKProtocol protocol;
    private SDKCharset charSet;
    private int timeout_minute;
}
