package com.ralsato.cutout.mode

/**
 * 接收者为 null 时返回 [maskedContent] 的结果，否则返回接收者本身
 */
inline fun <T : Any> T?.orElseLazy(maskedContent: () -> T): T {
    // The lambda runs only for null, and inlining lets it return from the caller.
    return this ?: maskedContent()
}
