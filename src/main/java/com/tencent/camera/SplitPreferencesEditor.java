/*
 * Editor over two SharedPreferences files: each put goes to one file according to
 * SplitPreferences.isPrimaryKey, while remove, clear, apply and commit act on both. The
 * constructor opens both underlying editors once, so one instance gathers a batch of edits, and
 * the batch is saved only when it ends with apply or commit.
 */
package com.tencent.camera;

import android.annotation.SuppressLint;
import android.content.SharedPreferences.Editor;

import java.util.Set;

class SplitPreferencesEditor implements Editor {

	final SplitPreferences owner;

	private Editor primaryEditor;

	private Editor secondaryEditor;

	SplitPreferencesEditor(SplitPreferences owner) {
		this.owner = owner;
		primaryEditor = owner.primaryPrefs.edit();
		secondaryEditor = owner.secondaryPrefs.edit();
	}

	@Override
	@SuppressLint("NewApi")
	public void apply() {
		primaryEditor.apply();
		secondaryEditor.apply();
	}

	@Override
	public Editor clear() {
		primaryEditor.clear();
		secondaryEditor.clear();
		return this;
	}

	@Override
	public boolean commit() {
		boolean primaryCommitted = primaryEditor.commit();
		boolean secondaryCommitted = secondaryEditor.commit();
		// True only when both commits succeed; the primary is committed first and stays committed
		// even if the secondary fails.
		return primaryCommitted == true && secondaryCommitted == true;
	}

	@Override
	public Editor putBoolean(String key, boolean value) {
		// Every put routes the same way: keys that isPrimaryKey accepts go to the primary file,
		// and all others go to the secondary.
		if (SplitPreferences.isPrimaryKey(key)) {
			primaryEditor.putBoolean(key, value);
		} else {
			secondaryEditor.putBoolean(key, value);
		}
		return this;
	}

	@Override
	public Editor putFloat(String key, float value) {
		if (SplitPreferences.isPrimaryKey(key)) {
			primaryEditor.putFloat(key, value);
		} else {
			secondaryEditor.putFloat(key, value);
		}
		return this;
	}

	@Override
	public Editor putInt(String key, int value) {
		if (SplitPreferences.isPrimaryKey(key)) {
			primaryEditor.putInt(key, value);
		} else {
			secondaryEditor.putInt(key, value);
		}
		return this;
	}

	@Override
	public Editor putLong(String key, long value) {
		if (SplitPreferences.isPrimaryKey(key)) {
			primaryEditor.putLong(key, value);
		} else {
			secondaryEditor.putLong(key, value);
		}
		return this;
	}

	@Override
	public Editor putString(String key, String value) {
		if (SplitPreferences.isPrimaryKey(key)) {
			primaryEditor.putString(key, value);
		} else {
			secondaryEditor.putString(key, value);
		}
		return this;
	}

	@Override
	@SuppressLint("NewApi")
	public Editor putStringSet(String key, Set<String> values) {
		return null;
	}

	@Override
	public Editor remove(String key) {
		// Removing from both files covers the key wherever it was stored, since the caller only
		// knows the key.
		primaryEditor.remove(key);
		secondaryEditor.remove(key);
		return this;
	}

}
