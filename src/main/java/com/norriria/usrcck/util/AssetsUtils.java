/*
 * Reads an asset fully into memory and decodes it as UTF-8; try-with-resources closes the stream
 * even when reading fails, and a missing asset surfaces as the IOException from open.
 */
package com.norriria.usrcck.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {
    /**
     * Returns the whole asset as UTF-8 text.
     */
    public static String readAssetsString(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character that straddles two 4096-byte
            // reads intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
