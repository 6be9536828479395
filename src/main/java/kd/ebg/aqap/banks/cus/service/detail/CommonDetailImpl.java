/*
 * Converts between the platform's detail beans and the SDK detail beans, as a shared base for the
 * history and today detail services. One transFormat builds an SDKDetailRequest before an SDK
 * call, and the other turns the returned SDKDetailResponse into an EBBankDetailResponse
 * afterwards.
 */
package kd.ebg.aqap.banks.cus.service.detail;

import java.util.List;

import kd.ebg.aqap.banks.cus.util.CusBeanUtils;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailRequest;
import kd.sdk.ebg.cus.bean.bank.detail.SDKDetailResponse;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;

public class CommonDetailImpl extends AbstractDetailImpl {

    /**
     * Returns null here; HisDetailImpl and TodayDetailImpl override pack and parse to delegate to
     * an SDK implementation.
     */
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        return null;

    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String bankResponseStr) {
        return null;
    }

    protected SDKDetailRequest transFormat(BankDetailRequest bankDetailRequest) {
        SDKDetailRequest request = new SDKDetailRequest();
        // The header is converted through CusBeanUtils rather than copied, then the remaining
        // matching properties are copied from the request.
        SDKBankHeader sdkBankHeader = CusBeanUtils.transFormatHeader(bankDetailRequest.getHeader());
        request.setHeader(sdkBankHeader);
        CusBeanUtils.copyProperties(bankDetailRequest, request);
        return request;
    }

    protected EBBankDetailResponse transFormat(SDKDetailResponse sdkDetailResponse, BankHeader header) {
        EBBankDetailResponse response = new EBBankDetailResponse();
        // Reuses the caller's original BankHeader instead of one from the SDK response; only the
        // ext data and the details come from the SDK.
        response.setHeader(header);
        response.setExtData(sdkDetailResponse.getExtData());
        List<SDKDetailInfo> sdkDetailInfoList = sdkDetailResponse.getDetails();
        response.setDetails(CusBeanUtils.transFormatDetailInfo(sdkDetailInfoList));
        return response;
    }

    /**
     * Developer, business code and description are all empty strings in this base.
     */
    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
