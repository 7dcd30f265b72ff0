package jp.co.cyberagent.android.gpuimage.filter;

/**
 * The library's Gaussian blur under the name the filter list records for a blur over
 * premultiplied (alpha-carrying) images; the library's passes blur all four channels alike.
 */
public class GPUImageGaussianBlurWithAlphaFilter extends GPUImageGaussianBlurFilter {
}
