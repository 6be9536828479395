// Stand-in for the bank SDK: the platform's login token, as an extension calls it.
package kd.sdk.ebg.cus.api.biz.util;

public interface ISDKLoginToken {
    String getToken();
}
