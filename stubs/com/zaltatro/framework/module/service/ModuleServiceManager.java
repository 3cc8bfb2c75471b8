// Stand-in for the host's module framework service manager: keeps the bundle and the service bound
// to each type, and gives the host the service through getService.
package com.zaltatro.framework.module.service;

import java.util.HashMap;
import java.util.Map;

public class ModuleServiceManager {
    private static final ModuleServiceManager INSTANCE = new ModuleServiceManager();
    private final Map<Class<?>, String> bundles = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ModuleServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerBundle(Class<?> type, String bundle) {
        bundles.put(type, bundle);
    }

    public synchronized <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
