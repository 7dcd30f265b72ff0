/*
 * Rebuilds a GraftDraftBox from JSON one field at a time, each read in its own try so a missing or
 * mistyped field leaves only that field at its default. A null element gives an empty box.
 */
package com.ralsato.graft.blend.draft;

import androidx.compose.runtime.internal.StabilityInferred;

import com.blankj.utilcode.util.GsonUtils;
import com.ralsato.common_utils.draft.Draft;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class GraftDraftBoxDeserializer implements JsonDeserializer<GraftDraftBox> {
    public static final int $stable = 0;

    @Override
    @NotNull
    public GraftDraftBox deserialize(@Nullable JsonElement json, @Nullable Type type, @Nullable JsonDeserializationContext context) {
        if (json != null) {
            // This call is outside every try, so a non-object element such as an array throws out
            // of the method instead of giving an empty box.
            JsonObject obj = json.getAsJsonObject();
            GraftDraftBox draftBox = new GraftDraftBox();

            // Accepts both the short keys "a"/"b" and the full field names.
            try {
                // If only one short key is present, the full names are used instead; dir is set
                // before the second name is read, so a failure there still leaves dir filled in.
                if (!obj.has("a") || !obj.has("b")) {
                    if (obj.has("dir") && obj.has("draftDirName")) {
                        draftBox.setDir(obj.get("dir").getAsString());
                        draftBox.setDraftDirName(obj.get("draftDirName").getAsString());
                    }
                } else {
                    draftBox.setDir(obj.get("a").getAsString());
                    draftBox.setDraftDirName(obj.get("b").getAsString());
                }
            } catch (Exception ignored) {
            }

            try {
                // A missing key makes get return null and the call throw, which is caught, so
                // appVersion keeps its default.
                draftBox.setAppVersion(obj.get("appVersion").getAsInt());
            } catch (Exception ignored) {
            }

            try {
                // thumbnail holds a nested JSON string, which GsonUtils parses a second time as a
                // Draft.
                draftBox.setThumbnail(GsonUtils.fromJson(obj.get("thumbnail").getAsString(), Draft.class));
            } catch (Exception ignored) {
            }

            return draftBox;
        } else {
            return new GraftDraftBox();
        }
    }
}
