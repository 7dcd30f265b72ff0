/*
 * Builds a new android RuntimeShader from shader source text on every call and keeps no cache.
 */
package com.ralsato.common_ui.colorpicker.compose;

import android.graphics.RuntimeShader;

public final class ShaderFactory {
    public static RuntimeShader createShader(String source) {
        return new RuntimeShader(source);
    }
}
