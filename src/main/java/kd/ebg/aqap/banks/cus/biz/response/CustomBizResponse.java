/*
 * Response returned by CustomBizMethod: an EBResponse header and exception plus a body carrying
 * the extension's JSON output.
 */
package kd.ebg.aqap.banks.cus.biz.response;

import kd.ebg.egf.common.entity.base.EBResponse;

public class CustomBizResponse extends EBResponse {
    private CustomBizResponseBody body;

    public CustomBizResponseBody getBody() {
        return body;
    }

    public void setBody(CustomBizResponseBody body) {
        this.body = body;
    }
}
