/*
 * Vertical LinearLayout that builds a single PluginHost inside a RelativeLayout, and sizes that
 * layout to fill the container's leftover height. Building happens once, either through
 * initialize(config) or lazily through getWebview, setErrorView or loadUrlWithData, which use a
 * default config. To apply a custom config, call initialize before any of those methods. release
 * destroys the view and drops the stored context.
 */
package app.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.feedback.w0_2;

import app.feedback.internal.ColorSelectedListener;

public class WebViewContainer extends LinearLayout {

    /**
     * Null until initViews runs, and set back to null by release.
     */
    public PluginHost webView;
    public Context context;
    /**
     * Becomes true only as the last step of initViews.
     */
    public boolean hasInit = false;

    public WebViewContainer(Context context) {
        super(context);
        this.context = context;
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PluginHost getWebview() {
        if (!hasInit) {
            initViews(null);
        }
        return webView;
    }

    public void setErrorView(View v) {
        if (!hasInit) {
            initViews(null);
        }
        webView.getWvUIModel().setErrorView(v);
    }

    /**
     * Views are removed and destroyed only if they were built, but the context is cleared in both
     * cases.
     */
    public void release() {
        if (hasInit) {
            removeAllViews();
            webView.destroy();
            webView = null;
        }
        context = null;
    }

    public void initialize(final w0_2 config) {
        if (!hasInit) {
            initViews(config);
        }
    }

    public final void initViews(w0_2 config) {
        setOrientation(LinearLayout.VERTICAL);

        // A null config becomes a default-constructed one, so applyConfig never receives null from
        // here.
        if (config == null) {
            config = new w0_2();
        }

        //  create webview
        RelativeLayout rootLayout = new RelativeLayout(context);
        webView = new PluginHost(context);
        rootLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 makes the root layout take all of the container's remaining
        // vertical space.
        LayoutParams rlparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        rlparams.weight = 1;
        rootLayout.setLayoutParams(rlparams);

        addView(rootLayout);

        // Must run after webView is created, because applyConfig dereferences it.
        applyConfig(config);

        hasInit = true;
    }

    public void applyConfig(w0_2 config) {
        if (config.b()) {
            webView.getWvUIModel().enableDefaultView();
        }

        if (!config.a()) {
            // Disables the shared ColorSelectedListener instance, which affects every user of that
            // singleton, not just this container.
            ColorSelectedListener.getInstance().setEnabled(false);
        }
    }

    public void loadUrlWithData(String url, byte[] data) {
        if (!hasInit) {
            initViews(null);
        }

        // Non-empty data is sent as a POST body, while null or new byte[0] falls through to a
        // plain loadUrl.
        if (data != null && data.length != 0) {
            webView.postUrl(url, data);
        } else {
            webView.loadUrl(url);
        }
    }

}
