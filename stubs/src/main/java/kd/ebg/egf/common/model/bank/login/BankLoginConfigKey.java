// Stand-in for the key of a stored bank login setting.
package kd.ebg.egf.common.model.bank.login;

import lombok.Data;

@Data
public class BankLoginConfigKey {
    private String bankConfigId;
    private String bankVersionId;
    private String bankLoginId;
    private String customID;
}
