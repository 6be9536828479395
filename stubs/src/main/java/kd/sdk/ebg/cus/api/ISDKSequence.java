// Stand-in for the bank SDK: the platform's auto-increment numbers, as an extension calls them.
package kd.sdk.ebg.cus.api;

import kd.sdk.ebg.trd.exception.SDKException;

public interface ISDKSequence {
    String getAutoIncrementNumber(int n, String prefixCache) throws SDKException;
}
