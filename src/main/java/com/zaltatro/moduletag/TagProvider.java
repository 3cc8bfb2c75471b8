/*
 * Implements TagService by passing each call, unchanged, to the TagManager that getInstance
 * returns for the given context.
 */
package com.zaltatro.moduletag;

import android.content.Context;

import com.zaltatro.android.module.TagService;

import java.util.ArrayList;

public class TagProvider implements TagService {

	@Override
	public ArrayList<String> getTags(Context context) {
		return TagManager.getInstance(context).getTags();
	}

	/**
	 * The new tag id is an int, while the previous tag and song ids are longs.
	 */
	@Override
	public void updateTag(Context context,int newTagId,long previousTagId,long songId) {
		TagManager.getInstance(context).updateTag(newTagId,previousTagId,songId);
	}
}
