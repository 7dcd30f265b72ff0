package jp.co.cyberagent.android.gpuimage.filter;

/**
 * The library's box blur under the name the filter list records for its trial variant.
 */
public class GPUImageBoxBlurTestFilter extends GPUImageBoxBlurFilter {
}
