/*
 * Registers the tag module with the framework. It registers the TAG_MAKER id with empty fragment
 * and activity maps, binds the TagModule interface to bundle g.D, and registers a new
 * TagModuleImpl as that interface's service.
 */
package com.zaltatro.moduletag.plugin;

import com.zaltatro.android.tag.TagModule;
import com.zaltatro.framework.module.ModuleRegistry;
import com.zaltatro.framework.module.config.ModuleIds;
import com.zaltatro.framework.module.service.ModuleServiceManager;
import com.zaltatro.moduletag.TagModuleImpl;

import java.util.HashMap;

import net.jaltador.small.g;

public class TagMakerModule {
    public static void registerFragmentAndActivity() {
        HashMap<String, Class> fragmentsMap = new HashMap<>();
        HashMap<String, Class> activitiesMap = new HashMap<>();
        // Both maps are passed empty, so this module registers no fragments or activities, only
        // its service.
        ModuleRegistry.getInstance().register(ModuleIds.TAG_MAKER, fragmentsMap, activitiesMap, null);
        ModuleServiceManager.getInstance().registerBundle(TagModule.class, g.D);
        ModuleServiceManager.getInstance().registerService(TagModule.class, new TagModuleImpl());
    }
}
