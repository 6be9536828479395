// Stand-in for the platform's store of bank login settings, kept in memory.
package kd.ebg.egf.common.framework.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;

public class BankLoginConfigService {
    private static final BankLoginConfigService INSTANCE = new BankLoginConfigService();

    private final Map<BankLoginConfigKey, BankLoginConfig> store = new ConcurrentHashMap<>();

    public static BankLoginConfigService getInstance() {
        return INSTANCE;
    }

    public void save(BankLoginConfigKey key, BankLoginConfig config) {
        store.put(key, config);
    }

    public BankLoginConfig getBankLoginConfig(BankLoginConfigKey key) {
        return store.get(key);
    }
}
