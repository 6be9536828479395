// Stand-in for the bank SDK: the platform's signature, as an extension calls it.
package kd.sdk.ebg.cus.api.biz.util;

public interface ISDKLoginSign {
    String getSignature(String data);
}
