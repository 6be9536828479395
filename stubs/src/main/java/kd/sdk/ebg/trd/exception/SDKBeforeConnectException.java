// Stand-in for the bank SDK: no connection could be made, so nothing was sent.
package kd.sdk.ebg.trd.exception;

public class SDKBeforeConnectException extends SDKException {
    public SDKBeforeConnectException(String message) {
        super(message);
    }

    public SDKBeforeConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
