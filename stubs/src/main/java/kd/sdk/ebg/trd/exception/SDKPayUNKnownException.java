// Stand-in for the bank SDK: the state of a payment is not known.
package kd.sdk.ebg.trd.exception;

public class SDKPayUNKnownException extends SDKException {
    public SDKPayUNKnownException(String message) {
        super(message);
    }

    public SDKPayUNKnownException(String message, Throwable cause) {
        super(message, cause);
    }
}
