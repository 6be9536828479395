// Stand-in for the platform's custom business service type.
package kd.ebg.egf.common.framework.biz;

import kd.ebg.egf.common.context.EBContext;

public interface EBServiceMethod<Q, R> {
    R executeClientRequest(Q request, EBContext context);
}
