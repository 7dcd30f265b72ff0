package app.gpu.filter;

import app.gpu.base.BaseFilter;

/**
 * The stage that VideoPortraitManager puts after the camera/video source in its filter group: it
 * draws the frame it is handed with BaseFilter's plain shaders (its callers set nothing on it).
 */
public class TwoInputFilter extends BaseFilter {

    public TwoInputFilter() {
        super();
    }
}
