/*
 * Converts a CustomBizRequest into the SDKBizRequest an extension receives: header properties are
 * copied into a new SDKEBHeader by CusBeanUtils, and the body's custom parameter string becomes
 * the SDK request's JSON string.
 */
package kd.ebg.aqap.banks.cus.biz.util;

import kd.ebg.aqap.banks.cus.biz.request.CustomBizRequest;
import kd.ebg.aqap.banks.cus.util.CusBeanUtils;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.sdk.ebg.cus.bean.biz.ext.SDKBizRequest;
import kd.sdk.ebg.cus.bean.biz.ext.SDKEBHeader;

public class CustomTransFormatUtil {
    public static SDKBizRequest transFormat(CustomBizRequest request) {
        SDKBizRequest sdkBizRequest = new SDKBizRequest();
        EBHeader header = request.getHeader();
        /*
         * 转换表头
         */
        SDKEBHeader sdkebHeader = transFormat(header);
        sdkBizRequest.setHeader(sdkebHeader);

        /*
         * 转换Body
         */
        sdkBizRequest.setJsonString(request.getBody().getCustomParam());

        return sdkBizRequest;
    }

    private static SDKEBHeader transFormat(EBHeader header){
        SDKEBHeader sdkHeader = new SDKEBHeader();
        CusBeanUtils.copyProperties(header, sdkHeader);
        return sdkHeader;
    }
}
