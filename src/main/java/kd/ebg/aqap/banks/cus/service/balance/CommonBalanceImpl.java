/*
 * Converts balance requests and responses between the platform's bank beans and the SDK beans used
 * by custom bank implementations, and subclasses call these conversions around their SDK pack and
 * parse steps. On the request side the SDK header is built first, then matching properties are
 * copied, then the account list is converted. On the response side the caller's header is kept,
 * and only the extra data and the balance list are converted.
 */
package kd.ebg.aqap.banks.cus.service.balance;

import java.util.List;

import kd.ebg.aqap.banks.cus.util.CusBeanUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceRequest;
import kd.sdk.ebg.cus.bean.bank.balance.SDKBalanceResponse;
import kd.sdk.ebg.cus.bean.biz.balance.SDKBalanceInfo;

public class CommonBalanceImpl extends AbstractBalanceImpl {

    /**
     * The account list is set after copyProperties, so the request ends up with the converted list
     * whatever the property copy did with that field.
     */
    protected SDKBalanceRequest transFormat(BankBalanceRequest bankBalanceRequest) {
        SDKBalanceRequest request = new SDKBalanceRequest();

        SDKBankHeader sdkBankHeader = CusBeanUtils.transFormatHeader(bankBalanceRequest.getHeader());
        request.setHeader(sdkBankHeader);
        CusBeanUtils.copyProperties(bankBalanceRequest, request);
        request.setBankAcntList(CusBeanUtils.transFormatBankAcnt(bankBalanceRequest.getBankAcntList()));
        return request;
    }

    /**
     * The header comes from the caller rather than from the SDK response, so the result carries
     * the header of the original request.
     */
    protected EBBankBalanceResponse transFormat(SDKBalanceResponse sdkBalanceResponse, BankHeader header) {
        EBBankBalanceResponse response = new EBBankBalanceResponse();
        response.setHeader(header);
        response.setExtData(sdkBalanceResponse.getExtData());
        List<SDKBalanceInfo> sdkBalanceInfoList = sdkBalanceResponse.getBalances();
        response.setBalances(CusBeanUtils.transFormatBalanceInfo(sdkBalanceInfoList));
        return response;
    }

    /**
     * pack and parse return null here, and the history and today subclasses both override them
     * with SDK-backed versions.
     */
    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        return null;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String bankResponseStr) {
        return null;
    }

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
