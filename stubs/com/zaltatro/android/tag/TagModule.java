// Stand-in for the host app's TagModule service interface, which this module implements.
package com.zaltatro.android.tag;

import android.content.Context;

import java.util.ArrayList;

public interface TagModule {
    ArrayList<String> getTags(Context context);

    void recordPageShow(Context context, int pageId, long startTime, long showingTime);
}
