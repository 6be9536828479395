package kd.ebg.aqap.banks.cus.biz.request;

/**
 * Body of a custom business request: the custom parameter string forwarded unchanged to the SDK extension.
 */
public class CustomBizBody {
    private String customParam;

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }
}
