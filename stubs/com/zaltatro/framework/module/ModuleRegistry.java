// Stand-in for the host's module framework registry: keeps each module's fragment and activity maps
// under its id, no more.
package com.zaltatro.framework.module;

import java.util.HashMap;
import java.util.Map;

public class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    private final Map<String, Object[]> modules = new HashMap<>();

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String moduleId, Map<String, Class> fragments,
                                      Map<String, Class> activities, Object extra) {
        modules.put(moduleId, new Object[]{fragments, activities, extra});
    }
}
