/*
 * Implements TagModule by passing each call to the TagManager instance for the given context: tag
 * lookups go to getAllTags, and page-show records go to onPageShow.
 */
package com.zaltatro.moduletag;

import android.content.Context;

import com.zaltatro.android.tag.TagModule;

import java.util.ArrayList;

public class TagModuleImpl implements TagModule {
    @Override
    public ArrayList<String> getTags(Context context) {
        return TagManager.getInstance(context).getAllTags();
    }

    @Override
    public void recordPageShow(Context context, int pageId, long startTime, long showingTime) {
        TagManager.getInstance(context).onPageShow(pageId, startTime, showingTime);
    }
}
