/*
 * Checks that registering the tag maker module binds a TagModuleImpl as the TagModule service. It
 * runs as plain JUnit, with no Robolectric or Context.
 */
package com.zaltatro.moduletag.plugin;

import static org.junit.Assert.assertTrue;

import com.zaltatro.android.tag.TagModule;
import com.zaltatro.framework.module.service.ModuleServiceManager;
import com.zaltatro.moduletag.TagModuleImpl;

import org.junit.Test;

public class TagMakerModuleTest {
    @Test
    public void registersTagModuleImplAsTheTagModuleService() {
        TagMakerModule.registerFragmentAndActivity();

        TagModule service = ModuleServiceManager.getInstance().getService(TagModule.class);
        assertTrue(service instanceof TagModuleImpl);
    }
}
