/*
 * Manages two views placed beside an anchor view: a loading indicator and an overlay. Both are
 * added to the anchor's parent in a hidden state and then toggled by the show and hide methods. If
 * no view was supplied, the show methods create a LoadingView or OverlayView on first use. The
 * overlay reacts only after enableOverlay, while the loading view always reacts.
 */
package app.feedback.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import app.ui.LoadingView;
import app.ui.OverlayView;

public class LoadingOverlay {
    public Context context;
    public View overlayView;
    /**
     * Gates showOverlay and hideOverlay. It stays false until enableOverlay is called, and nothing
     * here sets it back.
     */
    public boolean enable = false;
    public View loadingView;
    public View anchorView;

    public LoadingOverlay(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public void enableOverlay() {
        this.enable = true;
    }

    /**
     * The view starts hidden. If the anchor has no parent yet, the view is kept but never added,
     * so later show calls only change the visibility of a detached view.
     */
    public void attachLoadingView(View loading) {
        if (loading != null) {
            this.loadingView = loading;
            this.loadingView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(14, 1);
            ViewParent parent = this.anchorView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).addView(this.loadingView, params);
            }
        }
    }

    public void setOverlayView(View overlay) {
        if (overlay != null) {
            this.overlayView = overlay;
            this.overlayView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(14, 1);
            ViewParent parent = this.anchorView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).addView(this.overlayView, params);
            }
        }
    }

    /**
     * Works like setOverlayView, but uses the caller's layout params instead of the fixed params
     * that setOverlayView builds.
     */
    public void attachOverlay(View overlay, RelativeLayout.LayoutParams params) {
        if (overlay != null) {
            this.overlayView = overlay;
            this.overlayView.setVisibility(View.GONE);
            ViewParent parent = this.anchorView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).addView(this.overlayView, params);
            }
        }
    }

    /**
     * Creates and attaches a LoadingView on the first call. Calling bringToFront on each call
     * keeps the view above siblings added later.
     */
    public void showLoadingView() {
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this.context);
            attachLoadingView(this.loadingView);
        }
        this.loadingView.bringToFront();
        if (this.loadingView.getVisibility() != View.VISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before enableOverlay, including the lazy creation of the overlay.
     */
    public void showOverlay() {
        if (this.enable) {
            if (this.overlayView == null) {
                this.overlayView = new OverlayView(this.context);
                setOverlayView(this.overlayView);
            }
            this.overlayView.bringToFront();
            if (this.overlayView.getVisibility() != View.VISIBLE) {
                this.overlayView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A call made before the loading view exists does nothing.
     */
    public void hideLoadingView() {
        if (this.loadingView != null) {
            int visibility = this.loadingView.getVisibility();
            if (visibility != View.GONE) {
                this.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the overlay is disabled or has not been created yet.
     */
    public void hideOverlay() {
        if (this.enable && this.overlayView != null) {
            int visibility = this.overlayView.getVisibility();
            if (visibility != View.GONE) {
                this.overlayView.setVisibility(View.GONE);
            }
        }
    }
}
