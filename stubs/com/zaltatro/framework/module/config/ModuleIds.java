// Stand-in for the host's module framework: the ids under which modules register.
package com.zaltatro.framework.module.config;

public class ModuleIds {
    public static final String TAG_MAKER = "tag_maker";
}
