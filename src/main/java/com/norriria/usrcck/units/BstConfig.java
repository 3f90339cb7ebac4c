package com.norriria.usrcck.units;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class BstConfig {
    /**
     * Returns the application's meta-data value under the key as text, or null when it is missing.
     * A value of digits is stored by the manifest as a number, so any value is turned into text.
     */
    public static String getStringMeta(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object value = info.metaData == null ? null : info.metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
