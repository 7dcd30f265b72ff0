/*
 * Wraps the Android clipboard without keeping any state between calls. The copy methods and
 * clear() replace the primary clip with a single plain-text item. The getters read that clip back
 * and return an empty string instead of null. The listener methods register or unregister
 * callbacks that fire when the primary clip changes.
 */
package com.blankj.utilcode.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

/**
 * Static clipboard helpers. Each call fetches the clipboard service from the app returned by
 * Utils.getApp().
 */
public final class Contour {
    /**
     * The constructor is public but always throws, so only the static methods are usable.
     */
    public Contour() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Uses the app's package name as the clip label.
     */
    public static void copyText(CharSequence text) {
        ((ClipboardManager) Utils.getApp().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), text));
    }

    public static void copyText(CharSequence label, CharSequence text) {
        ((ClipboardManager) Utils.getApp().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public static CharSequence getLabel() {
        CharSequence primaryClipDescriptionLabel;
        ClipDescription primaryClipDescription = ((ClipboardManager) Utils.getApp().getSystemService("clipboard")).getPrimaryClipDescription();
        // Returns "" when there is no clip description or when its label is null.
        return (primaryClipDescription == null || (primaryClipDescriptionLabel = primaryClipDescription.getLabel()) == null) ? "" : primaryClipDescriptionLabel;
    }

    public static CharSequence getText() {
        ClipData primaryClip = ((ClipboardManager) Utils.getApp().getSystemService("clipboard")).getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            // Reads only the first item; coerceToText turns URI or intent items into text using
            // the app context.
            CharSequence text = primaryClip.getItemAt(0).coerceToText(Utils.getApp());
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    /**
     * After this, getText() and getLabel() both return "", because the clip holds empty text and a
     * null label.
     */
    public static void clear() {
        ((ClipboardManager) Utils.getApp().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    public static void addClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        ((ClipboardManager) Utils.getApp().getSystemService("clipboard")).addPrimaryClipChangedListener(listener);
    }

    /**
     * Pass the same listener instance that was added, or nothing is removed.
     */
    public static void removeClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        ((ClipboardManager) Utils.getApp().getSystemService("clipboard")).removePrimaryClipChangedListener(listener);
    }
}
