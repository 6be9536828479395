// Stand-in for the bank SDK: the platform's custom bank interface, as an extension calls it.
package kd.sdk.ebg.cus.api.biz.util;

public interface ISDKLoginCommon {
    String doBiz(String bankInterfaceCode, String json);

    String pack(String bankInterfaceCode, String json);

    String parse(String bankInterfaceCode, String response);
}
