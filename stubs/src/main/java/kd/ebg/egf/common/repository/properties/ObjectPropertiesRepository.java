// Stand-in for the platform's store of business and account settings, kept in memory.
package kd.ebg.egf.common.repository.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;

public class ObjectPropertiesRepository {
    private static final ObjectPropertiesRepository INSTANCE = new ObjectPropertiesRepository();

    private final Map<ObjectPropertiesKey, ObjectProperties> store = new ConcurrentHashMap<>();

    public static ObjectPropertiesRepository getInstance() {
        return INSTANCE;
    }

    public void save(ObjectProperties properties) {
        store.put(properties.getKey(), properties);
    }

    public ObjectProperties findById(ObjectPropertiesKey key) {
        return store.get(key);
    }
}
