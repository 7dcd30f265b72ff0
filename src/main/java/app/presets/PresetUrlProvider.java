/*
 * A singleton that chooses between two fixed preset base URLs using the cached Chinese-locale
 * check in DeviceBrandUtils. The flag is read again on every call, so the result follows that
 * cache and is not fixed when the class loads.
 */
package app.presets;

import com.ralsato.common_utils.DeviceBrandUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 预设资源基础URL提供者
 * 根据 DeviceBrandUtils.isChineseLocaleCached() 切换国内/国际资源URL
 */
@androidx.compose.runtime.internal.StabilityInferred(parameters = 1)
public final class PresetUrlProvider {
    public static final int $stable = 0;

    @NotNull
    public static final PresetUrlProvider INSTANCE = new PresetUrlProvider();

    /**
     * 获取预设资源基础URL
     * - 中文：使用国内OSS
     * - 非中文：使用国际OSS
     */
    @NotNull
    public final String getPresetBaseUrl() {
        if (!DeviceBrandUtils.isChineseLocaleCached()) {
            // 非中文：使用国际版
            return "https://cdn-en.oss.example/AIBgPreset";
        } else {
            // 中文：使用国内版
            return "https://cdn.oss.example/AIBgPreset";
        }
    }

}
