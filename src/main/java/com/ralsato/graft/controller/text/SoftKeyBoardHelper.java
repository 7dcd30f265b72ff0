/*
 * Detects when the soft keyboard opens, resizes or closes and reports each change to a listener as
 * a root height and a visible height. On legacy Android versions it stores a global layout
 * listener as a tag on the root view, so the listener is registered at most once and detach can
 * remove it. That path compares the visible display frame with the height captured at
 * construction. Newer versions listen to window insets on the attached view and read the IME inset
 * directly. keyboardShown and keyboardHeight are shared by both paths, so each transition is
 * reported once.
 */
package com.ralsato.graft.controller.text;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ralsato.graft.R;

import util.AndroidVersion;

public class SoftKeyBoardHelper {

    /**
     * Captures the visible frame height at construction, and the legacy check treats it as the
     * height with no keyboard. Build the helper before the keyboard opens, or the baseline is too
     * small.
     */
    public SoftKeyBoardHelper(View rootView, SoftKeyBoardListener onSoftKeyBoardListener){
        this.rootView = rootView;
        this.keyBoardListener = onSoftKeyBoardListener;
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        this.initialHeight = rect.height();
    }

    /**
     * Leaves rootView null and initialHeight at 0. attach then does nothing until setRootView is
     * called, and even then the legacy check stays silent because the baseline is 0.
     */
    public SoftKeyBoardHelper(SoftKeyBoardListener onSoftKeyBoardListener){
        this.keyBoardListener = onSoftKeyBoardListener;
    }

    public View rootView;
    public SoftKeyBoardListener keyBoardListener;

    //最开始的view的高度（未弹出键盘时）
    public int initialHeight;
    //是否展示有虚拟键盘
    public boolean keyboardShown = false;

    /**
     * Keyboard height in pixels at the last shown report, and 0 when hidden. The legacy check
     * compares against it to skip repeat reports for an unchanged height.
     */
    public int keyboardHeight = 0;

    public interface SoftKeyBoardListener
    {
        /**
         * 软键盘显示
         */
        void onKeyboardShown(int rootHeight, int showHeight);
        /**
         * 软键盘隐藏
         */
        void onKeyboardHidden(int rootHeight, int showHeight);
    }

    public SoftKeyBoardHelper setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    /**
     * Needs both rootView and view to be non-null, and otherwise registers nothing. view is used
     * only by the insets path.
     */
    public void attach(View view) {
        if (rootView != null && view != null) {
            if (AndroidVersion.isLegacy()) {
                // A listener is already registered on the root view
                if (rootView.getTag(R.id.onGlobalLayoutListenerId) instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                    return;
                }
                ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> checkKeyboardHeight();
                rootView.setTag(R.id.onGlobalLayoutListenerId, globalLayoutListener);
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            } else {
                // Only one insets listener can be set per view, so this replaces any listener
                // already on view.
                ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // Example: a view height of 2000 with an IME bottom inset of 800 gives an
                        // effective height of 1200, which is passed as showHeight.
                        int screenHeight = v.getHeight();
                        int keypadHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                        int effectiveScreenHeight = screenHeight-keypadHeight;
                        if (insets.isVisible(WindowInsetsCompat.Type.ime())){
                            // 键盘显示回调
                            if(!keyboardShown){
                                keyboardShown = true;
                                keyboardHeight = keypadHeight;
                                keyBoardListener.onKeyboardShown(screenHeight, effectiveScreenHeight);
                                return insets;
                            }
                        }else{
                            // 键盘隐藏回调
                            if(keyboardShown){
                                keyboardShown = false;
                                keyboardHeight = 0;
                                keyBoardListener.onKeyboardHidden(screenHeight, effectiveScreenHeight);
                            }
                        }
                        return insets;
                    }
                });
                // Asks for a fresh insets dispatch so the current keyboard state is evaluated
                // right away rather than at the next change.
                ViewCompat.requestApplyInsets(view);
            }
        }
    }

    // Compares the visible frame height with the initial height to detect the keyboard
    public final void checkKeyboardHeight(){
        int oldH = initialHeight;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int newH = r.height();
        // A zero baseline, as left by the listener-only constructor, means nothing is ever
        // reported.
        if(initialHeight != 0){
            // Equal heights mean no keyboard. A hidden callback fires only on the change from
            // shown to hidden.
            if(oldH == newH){
                if(keyboardShown){
                    keyboardShown = false;
                    keyboardHeight = 0;
                    keyBoardListener.onKeyboardHidden(oldH, newH);
                }
                return;
            }
            // Example: a baseline of 2000 and a visible height of 1200 give 800, which is stored
            // as keyboardHeight. A negative difference, from a frame taller than the baseline, is
            // ignored.
            int hDifference = oldH - newH;
            if(hDifference>0){
                if(keyboardShown){
                    // While the keyboard is shown, a new report is made only when its height
                    // changes.
                    if(hDifference!=keyboardHeight){
                        keyboardShown = true;
                        keyboardHeight = hDifference;
                        keyBoardListener.onKeyboardShown(oldH, newH);
                    }
                    return;
                }else{
                    keyboardShown = true;
                    keyboardHeight = hDifference;
                    keyBoardListener.onKeyboardShown(oldH, newH);
                    return;
                }
            }
        }
    }

    /**
     * Removes only the legacy layout listener and clears its tag so a later attach can register
     * again. An insets listener set in attach stays in place.
     */
    public void detach() {
        if (rootView != null && rootView.getTag(R.id.onGlobalLayoutListenerId) instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = (ViewTreeObserver.OnGlobalLayoutListener) rootView.getTag(R.id.onGlobalLayoutListenerId);
            if (globalLayoutListener != null) {
                rootView.setTag(R.id.onGlobalLayoutListenerId, null);
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }
}
