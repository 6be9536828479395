// Stand-in for the platform's exception factory.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(Throwable cause) {
        return new EBServiceException(cause.getMessage(), cause);
    }

    public static EBServiceException serviceException(String message, Throwable cause) {
        return new EBServiceException(message, cause);
    }

    public static EBPayFailException payFailException(String message, Throwable cause) {
        return new EBPayFailException(message, cause);
    }

    public static EBPayUnknownException payUnknownException(String message, Throwable cause) {
        return new EBPayUnknownException(message, cause);
    }

    public static String stackTrace(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : elements) {
            sb.append(element).append('\n');
        }
        return sb.toString();
    }
}
