/*
 * Declares a final holder class that has no fields or methods.
 */
package com.huawei.hms.videoeditor.ui.mediaexport.config;

public final class ExportConfigHolder {
}
