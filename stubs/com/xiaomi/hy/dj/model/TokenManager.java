// Stand-in for com.xiaomi.hy.dj.model.TokenManager, part of the Xiaomi HyDJ pay library (vendor)
// that no registry serves: keeps the token text in the app's private files.
package com.xiaomi.hy.dj.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    private static final String FILE = "hy_dj_token";

    public static TokenManager getInstance() { return INSTANCE; }

    public boolean save2File(Context context, String text) {
        try (FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void deleteToken(Context context) {
        new File(context.getFilesDir(), FILE).delete();
    }
}
