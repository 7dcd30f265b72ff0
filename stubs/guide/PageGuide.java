// Stands in for the NewbieGuide builder (its entry known here by an obfuscated name): it keeps the
// label, the show-once flag and the guide pages; show() draws no overlay.
package guide;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class PageGuide {
    private final Object host;
    private final List<GuidePage> pages = new ArrayList<>();
    private String tag;
    private boolean showOnce;

    private PageGuide(Object host) {
        this.host = host;
    }

    public static PageGuide of(Object host) {
        return new PageGuide(host);
    }

    public PageGuide setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PageGuide setShowOnce(boolean showOnce) {
        this.showOnce = showOnce;
        return this;
    }

    public PageGuide addGuide(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
    }
}
