/*
 * Edits the owner's shared preferences while scoping keys: keys that CameraSettings.isRawKey
 * accepts are written unchanged, and all others get owner.suffix appended, so one file can hold
 * separate values per suffix. With a suffix of "_1", putInt("flash", 1) stores "flash_1". Every
 * mutator returns the wrapper rather than the delegate, so chained calls keep the same key
 * mapping. commit and apply save the batched edits of the one editor made in the constructor.
 */
package com.tencent.camera;

import android.content.SharedPreferences;

import java.util.Set;

class PrefsEditorWrapper implements SharedPreferences.Editor {
        private SharedPreferences.Editor delegate;
        final CameraSettings owner;

        PrefsEditorWrapper(CameraSettings owner) {
            this.owner = owner;
            // One editor is created per wrapper, and all puts and removes accumulate on it until
            // commit or apply.
            delegate = owner.prefs.edit();
        }

        @Override
        public boolean commit() {
            return delegate.commit();
        }

        @Override
        public void apply() {
            // Saving goes through PreferenceUtil.apply instead of calling the delegate directly.
            PreferenceUtil.apply(delegate);
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Clears every entry in the preferences, raw keys and suffixed keys of all suffixes
            // alike, not only this suffix.
            delegate.clear();
            return PrefsEditorWrapper.this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            // Non-raw keys are removed under the same suffixed key that the puts use.
            if (CameraSettings.isRawKey(key)) {
                delegate.remove(key);
                return PrefsEditorWrapper.this;
            }
            delegate.remove(key + owner.suffix);
            return PrefsEditorWrapper.this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            if (CameraSettings.isRawKey(key)) {
                delegate.putString(key, value);
                return PrefsEditorWrapper.this;
            }
            delegate.putString(key + owner.suffix, value);
            return PrefsEditorWrapper.this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            if (CameraSettings.isRawKey(key)) {
                delegate.putInt(key, value);
                return PrefsEditorWrapper.this;
            }
            delegate.putInt(key + owner.suffix, value);
            return PrefsEditorWrapper.this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            if (CameraSettings.isRawKey(key)) {
                delegate.putLong(key, value);
                return PrefsEditorWrapper.this;
            }
            delegate.putLong(key + owner.suffix, value);
            return PrefsEditorWrapper.this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            if (CameraSettings.isRawKey(key)) {
                delegate.putFloat(key, value);
                return PrefsEditorWrapper.this;
            }
            delegate.putFloat(key + owner.suffix, value);
            return PrefsEditorWrapper.this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            if (CameraSettings.isRawKey(key)) {
                delegate.putBoolean(key, value);
                return PrefsEditorWrapper.this;
            }
            delegate.putBoolean(key + owner.suffix, value);
            return PrefsEditorWrapper.this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            // String sets are not supported; any call throws instead of writing.
            throw new UnsupportedOperationException();
        }
    }
