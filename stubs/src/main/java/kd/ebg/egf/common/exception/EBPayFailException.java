// Stand-in for the platform's exception of a payment that surely failed.
package kd.ebg.egf.common.exception;

public class EBPayFailException extends RuntimeException {
    public EBPayFailException(String message, Throwable cause) {
        super(message, cause);
    }
}
