package kd.ebg.aqap.banks.cus.biz.response;

/**
 * Body of a custom business response: the JSON string returned by the SDK extension.
 */
public class CustomBizResponseBody {
    private String customParam;

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }
}
