// Stand-in for the platform's per-thread request context.
package kd.ebg.egf.common.context;

import lombok.Data;

@Data
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = new ThreadLocal<>();

    private String bankVersionID;
    private String bankLoginID;
    private String bizName;
    private boolean unitTest;
    private Object reDevResult;
    private String processFlag;
    private Throwable throwableAfterSend;
    private Throwable exceptionMsg;

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public static void setContext(EBContext context) {
        CURRENT.set(context);
    }

    /** Keeps the context the request already has; creates one only when there is none. */
    public static void initParameter() {
        if (CURRENT.get() == null) {
            CURRENT.set(new EBContext());
        }
    }
}
