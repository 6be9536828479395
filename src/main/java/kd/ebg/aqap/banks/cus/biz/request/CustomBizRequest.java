/*
 * Request passed to CustomBizMethod: an EBRequest header plus a body holding the custom parameter
 * string.
 */
package kd.ebg.aqap.banks.cus.biz.request;

import kd.ebg.egf.common.entity.base.EBRequest;

public class CustomBizRequest extends EBRequest {
    private CustomBizBody body;

    public CustomBizBody getBody() {
        return body;
    }

    public void setBody(CustomBizBody body) {
        this.body = body;
    }
}
