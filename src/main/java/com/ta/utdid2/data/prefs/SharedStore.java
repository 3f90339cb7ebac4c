package com.ta.utdid2.data.prefs;

import java.util.Map;

/**
 * A store of typed values kept in one XML file, read directly and changed through an Editor.
 */
public interface SharedStore {

    boolean fileExists();

    Map<String, ?> getAll();

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    Editor edit();

    void registerOnChangeListener(OnChangeListener listener);

    interface Editor {
        Editor putString(String key, String value);

        Editor putInt(String key, int value);

        Editor putLong(String key, long value);

        Editor putFloat(String key, float value);

        Editor putBoolean(String key, boolean value);

        Editor remove(String key);

        Editor clear();

        boolean commit();
    }

    interface OnChangeListener {
        void onChanged(SharedStore store, String key);
    }
}
