// Stand-in for the bank SDK: its exception, unchecked so an extension can throw it from any call.
package kd.sdk.ebg.trd.exception;

public class SDKException extends RuntimeException {
    public SDKException(String message) {
        super(message);
    }

    public SDKException(String message, Throwable cause) {
        super(message, cause);
    }
}
