// Stand-in for the platform's request context: the tenant of the current thread.
package kd.bos.context;

import lombok.Data;

@Data
public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

    private String tenantId;

    public static RequestContext get() {
        return CURRENT.get();
    }
}
