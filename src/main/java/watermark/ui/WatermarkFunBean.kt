/*
 * Holds a text resource, an image resource and a function type, which defaults to 0.
 */
package watermark.ui

data class WatermarkFunBean(val textRes: Int, val imageRes: Int, val funType: Int = 0)
