// Stand-in for the bank SDK: a balance response.
package kd.sdk.ebg.cus.bean.bank.balance;

import java.util.List;

import kd.sdk.ebg.cus.bean.biz.balance.SDKBalanceInfo;

import lombok.Data;

@Data
public class SDKBalanceResponse {
    private String extData;
    private List<SDKBalanceInfo> balances;
}
