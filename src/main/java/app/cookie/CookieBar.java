package app.cookie;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Size;
import androidx.annotation.StringRes;

/**
 * Wraps one CookieView for an Activity. With the no-argument constructor cookieView stays null, so
 * show and dismiss do nothing.
 */
public class  CookieBar {

    public CookieView cookieView;
    public Activity activity;

    public CookieBar(Activity activity, Params params, CookieConstants constants) {
        // constants is ignored; this constructor only forwards to the two-argument one.
        this(activity, params);
    }

    /**
     Dismisses the Cookie
     */
    public void dismiss() {
        if (cookieView != null) {
            cookieView.dismiss();
        }
    }

    /**
     * Displays the Cookie
     */
    public void show() {
        if (cookieView == null) {
            return;
        }
        ViewGroup decorView =
                (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup contentView =
                decorView.findViewById(android.R.id.content);
        // A bar that already has a parent is not added twice, so calling show again does nothing.
        if (cookieView.getParent() != null) {
            return;
        }
        // Bottom bars go inside the content view; every other placement goes directly on the
        // window's decor view.
        if (cookieView.getPlacement() == Gravity.BOTTOM) {
            contentView.addView(this.cookieView);
        } else {
            decorView.addView(this.cookieView);
        }
    }

    public CookieBar(Activity activity, Params params) {
        this.activity = activity;
        cookieView = new CookieView(this.activity);
        cookieView.applyParams(params);
    }

    public CookieBar() {
    }

    public static final String TAG = "cookie";


    /**
     * gravity defaults to TOP here, while CookieView alone defaults to BOTTOM; applyParams copies
     * this value over. Zero int fields mean unset.
     */
    public static final class Params {


        public String title, message, actionText;

        public OnActionClickListener actionListener;

        public long duration = 2000L;

        public int iconRes, actionIconRes, backgroundRes;

        public int titleColor, messageColor, actionColor;

        public int gravity = Gravity.TOP;

        public boolean anticipate = false, overshoot = false;

        /**
         * null keeps the layout's margins. When set, the array must hold exactly four pixel
         * values.
         */
        @Size(value = 4)
        public int[] margins;

    }

    /**
     * create reads params at call time, so setter calls made later do not change bars that were
     * already created.
     */
    public static class Builder {

        public final CookieBar.Params params;

        public Activity activity;

        public Builder(Activity activity) {
            params = new CookieBar.Params();
            this.activity = activity;
        }

        public CookieBar create() {
            // Passes null for constants, which the constructor ignores.
            return new CookieBar(activity, params, null);
        }

        /**
         * Sets the action text
         *
         * @param text Action text as resource
         * @param listener The onClick listener for the action Button
         */
        public Builder setActionRes(@StringRes int text,
                                    OnActionClickListener listener) {
            // Resource lookups go through the activity given to the constructor.
            params.actionText = activity.getString(text);
            params.actionListener = listener;
            return this;
        }

        /**
         * Sets the action text
         *
         * @param text Action text
         * @param listener The onClick listener for the action Button
         */
        public Builder setAction(String text,
                                 OnActionClickListener listener) {
            // setAction and setActionIcon share one listener field, so the listener from the last
            // call serves both.
            params.actionText = text;
            params.actionListener = listener;
            return this;
        }

        /**
         * Sets the action text color
         *
         * @param color Action Text Color as resource
         */
        public Builder setActionColor(@ColorRes int color) {
            params.actionColor = color;
            return this;
        }

        /**
         * Sets the icon of the action button
         *
         * @param icon The action icon as resource
         * @param listener The onClick listener for the action icon
         */
        public Builder setActionIcon(@DrawableRes int icon,
                                     final OnActionClickListener listener) {
            // When an icon is set, the text action is hidden even if text was given.
            params.actionIconRes = icon;
            params.actionListener = listener;
            return this;
        }

        /**
         Set whether to enable anticipate animation, by default {@code
         false}
         *
         * @param anticipate Enable anticipate Animation
         */
        public Builder setAnticipate(boolean anticipate) {
            params.anticipate = anticipate;
            return this;
        }

        /**
         * Sets the background resource
         *
         * @param background Background resource to be used
         */
        public Builder setBackground(@DrawableRes int background) {
            params.backgroundRes = background;
            return this;
        }

        /**
         * Sets the Display duration
         *
         * @param duration The duration to show the CookieBar
         */
        public Builder setDuration(long duration) {
            // Milliseconds, counted from the end of the enter animation, not from show.
            params.duration = duration;
            return this;
        }

        /**
         * Set the icon for the CookieBar
         *
         * @param icon The icon of the CookieBar
         */
        public Builder setIcon(@DrawableRes int icon) {
            params.iconRes = icon;
            return this;
        }

        /**
         * Set the placement of the CookieBar
         *
         * @param gravity The placement ({@link Gravity#TOP} or {@link
         * Gravity#BOTTOM})
         */
        public Builder setGravity(final int gravity) {
            // Any value other than BOTTOM behaves as top placement in CookieView and in show.
            params.gravity = gravity;
            return this;
        }

        /**
         * Sets the message text
         *
         * @param text Message text as resource
         */
        public Builder setMessageRes(@StringRes int text) {
            params.message = activity.getString(text);
            return this;
        }

        /**
         * Sets the message text
         *
         * @param text Message text
         */
        public Builder setMessage(String text) {
            params.message = text;
            return this;
        }

        /**
         * Sets the message text color
         *
         * @param color Message Text Color as resource
         */
        public Builder setMessageColor(@ColorRes int color) {
            params.messageColor = color;
            return this;
        }

        /**
         * Sets the margins of the messageView in px
         */
        public Builder setMargins(int left, int top, int right, int bottom) {
            // Applied only when a message is set; top adds onto the message's existing top margin.
            params.margins = new int[] {left, top, right, bottom};
            return this;
        }

        /**
         Set whether to enable overshoot animation, by default {@code
         false}
         *
         * @param overshoot Enable overshoot Animation
         */
        public Builder setOvershoot(boolean overshoot) {
            params.overshoot = overshoot;
            return this;
        }

        /**
         * Sets the title text
         *
         * @param text Title text as resource
         */
        public Builder setTitleRes(@StringRes int text) {
            params.title = activity.getString(text);
            return this;
        }

        /**
         * Sets the title text
         *
         * @param text Title text
         */
        public Builder setTitle(String text) {
            params.title = text;
            return this;
        }

        /**
         * Sets the title text color
         *
         * @param color Title Text Color as resource
         */
        public Builder setTitleColor(@ColorRes int color) {
            params.titleColor = color;
            return this;
        }

        /**
         * Show the CookieBar
         */
        public CookieBar show() {
            // Builds a new bar on every call, so calling this twice shows two bars.
            CookieBar cookie = this.create();
            cookie.show();
            return cookie;
        }

    }
}
