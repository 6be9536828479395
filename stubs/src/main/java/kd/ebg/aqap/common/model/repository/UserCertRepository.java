// Stand-in for the platform's certificate store, kept in memory.
package kd.ebg.aqap.common.model.repository;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.common.model.CertInfo;

public class UserCertRepository {
    private final Map<List<String>, CertInfo> store = new ConcurrentHashMap<>();

    public void save(CertInfo cert) {
        store.put(Arrays.asList(cert.getBankLoginID(), cert.getBankConfigID(), cert.getCustomID()), cert);
    }

    public CertInfo findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(String bankLoginID, String bankConfigID,
            String customID) {
        return store.get(Arrays.asList(bankLoginID, bankConfigID, customID));
    }
}
