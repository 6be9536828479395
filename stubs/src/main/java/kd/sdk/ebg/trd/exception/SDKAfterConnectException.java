// Stand-in for the bank SDK: the answer was lost after the request was sent.
package kd.sdk.ebg.trd.exception;

public class SDKAfterConnectException extends SDKException {
    public SDKAfterConnectException(String message) {
        super(message);
    }

    public SDKAfterConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
