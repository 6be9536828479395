// Stand-in for the platform's exception of a payment whose outcome is unknown.
package kd.ebg.egf.common.exception;

public class EBPayUnknownException extends RuntimeException {
    public EBPayUnknownException(String message, Throwable cause) {
        super(message, cause);
    }
}
