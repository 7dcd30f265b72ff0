/*
 * A LinearLayout that inflates a banner with title, message, icon and action views, then
 * configures, animates and removes itself. applyParams copies a CookieBar.Params onto the child
 * views and prepares both animations. The enter animation plays once the view is attached and
 * drawn, and its end schedules the exit after duration milliseconds. The exit's end calls destroy,
 * which detaches the view 200 ms later. dismiss and the action clicks jump into the same exit
 * path. Placement selects the slide animations, clamps the layout when the banner is at the top,
 * and adds padding when it is at the bottom.
 */
package app.cookie;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralsato.common_ui.R;

public final class CookieView extends LinearLayout {
    public static final String TAG = "Cookie";
    /**
     * Milliseconds between the end of the enter animation and the start of the exit; applyParams
     * replaces it with the params value.
     */
    public long duration = 2000L;
    /**
     * Gravity.TOP or Gravity.BOTTOM; applyParams overwrites this with params.gravity, so the
     * BOTTOM default holds only when no params are applied.
     */
    public int placement = Gravity.BOTTOM;
    /**
     * Both stay null until applyParams calls show and hide, so startExitAnimation must not run
     * before that.
     */
    public Animation enterAnimation, exitAnimation;
    public LinearLayout cookieLayout;
    public TextView titleView, messageView, actionView;
    public ImageView iconView, actionIconView;

    public CookieView(@NonNull final Context context) {
        this(context, null);
    }

    public CookieView(@NonNull final Context context,
                      @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookieView(@NonNull final Context context,
                      @Nullable final AttributeSet attrs,
                      final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are inflated and theme colors applied here, before any params, so colors from
        // params later override the theme.
        initViews(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // At the top, children are laid out from y 0 down to the banner's measured height,
        // ignoring the offered top and bottom; a 180 px banner lands at 0 to 180 even if the
        // parent offers 100 to 1900.
        if (placement == Gravity.TOP) {
            super.onLayout(changed, l, 0, r, cookieLayout.getMeasuredHeight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Stops the enter animation and runs the exit unless one is in progress; an exit that has
     * already ended may start again, and without prepared animations nothing happens.
     */
    public void dismiss() {
        if (enterAnimation != null) {
            enterAnimation.cancel();
        }
        if (exitAnimation != null
                && (!exitAnimation.hasStarted() || exitAnimation.hasEnded())) {
            startExitAnimation();
        }
    }

    /**
     * Builds the enter animation for the current placement, so placement must be set before this
     * call, as applyParams does.
     */
    public final void show(boolean overshoot) {
        enterAnimation =
                AnimationUtils.loadAnimation(getContext(),
                        (placement == Gravity.BOTTOM) ? R.anim.slide_in_from_bottom
                                : R.anim.slide_in_from_top);
        if (overshoot) {
            Interpolator customInterpolator =
                    AnimationUtils.loadInterpolator(getContext(),
                            R.anim.interpolator_slight_overshoot);
            enterAnimation.setInterpolator(customInterpolator);
        } else {
            // Tension 0 gives no overshoot, which keeps the plain slide.
            enterAnimation.setInterpolator(new OvershootInterpolator(0));
        }
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The exit is posted duration milliseconds after the enter ends; with 2000 the
                // banner stays fully shown for two seconds.
                CookieView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startExitAnimation();
                    }
                }, duration);
            }
        });
        // setAnimation does not start playback; the animation runs when the view is first drawn,
        // which for a new banner is after CookieBar.show attaches it.
        setAnimation(enterAnimation);
    }

    /**
     * Only prepares the exit animation; it plays when startExitAnimation runs.
     */
    public final void hide(boolean anticipate) {
        exitAnimation =
                AnimationUtils.loadAnimation(getContext(),
                        (placement == Gravity.BOTTOM) ? R.anim.slide_out_to_bottom
                                : R.anim.slide_out_to_top);
        if (anticipate) {
            Interpolator customInterpolator =
                    AnimationUtils.loadInterpolator(getContext(),
                            R.anim.interpolator_slight_anticipate);
            exitAnimation.setInterpolator(customInterpolator);
        } else {
            // Tension 0 removes the backward pull before the slide.
            exitAnimation.setInterpolator(new AnticipateInterpolator(0));
        }
        // This empty listener is replaced in startExitAnimation, which attaches the destroy step.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Removal waits 200 ms and is skipped when the view has already left its parent or window, so
     * a repeated destroy does nothing.
     */
    public final void destroy() {
        Log.d(TAG, "Cookie destroy");
        CookieView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewParent parentView = getParent();
                if ((parentView != null) && isAttachedToWindow()) {
                    clearAnimation();
                    ((ViewGroup) parentView).removeView(CookieView.this);
                }
            }
        }, 200);
    }

    /**
     * The listener is set on every call so that each exit ends in destroy; exitAnimation must
     * already have been prepared by hide.
     */
    public final void startExitAnimation() {
        // Animate out and destroy
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                destroy();
            }
        });
        // Play animation
        startAnimation(exitAnimation);
    }

    public int getPlacement() {
        return this.placement;
    }

    /**
     * Each color comes from a theme attribute, falling back to white text and the library's
     * default background color when the attribute is missing.
     */
    public final void applyThemeColors(Context context) {
        int titleColor =
                ThemeUtils.getThemeColorOrDefault(context, R.attr.cookieTitleColor,
                        Color.WHITE);
        int messageColor =
                ThemeUtils.getThemeColorOrDefault(context, R.attr.cookieMessageColor,
                        Color.WHITE);
        int buttonColor =
                ThemeUtils.getThemeColorOrDefault(context, R.attr.cookieActionColor,
                        Color.WHITE);
        int cookieColor =
                ThemeUtils.getThemeColorOrDefault(context, R.attr.cookieBackgroundColor,
                        ContextCompat.getColor(context, R.color.default_bg_color));
        this.titleView.setTextColor(titleColor);
        this.messageView.setTextColor(messageColor);
        this.actionView.setTextColor(buttonColor);
        this.cookieLayout.setBackgroundColor(cookieColor);
    }

    public final void initViews(Context context) {
        // Inflates into this view, so the layout's views become its children and the lookups below
        // search them.
        inflate(getContext(), R.layout.layout_cookie, this);
        this.cookieLayout = findViewById(R.id.cookie);
        this.titleView = findViewById(R.id.tv_title);
        this.messageView = findViewById(R.id.tv_message);
        this.iconView = findViewById(R.id.iv_icon);
        this.actionView = findViewById(R.id.btn_action);
        this.actionIconView = findViewById(R.id.btn_action_with_icon);
        applyThemeColors(context);
    }

    /**
     * Null params leave the defaults and create no animations, so the banner then neither animates
     * nor hides on a timer.
     */
    public void applyParams(final CookieBar.Params params) {
        if (params != null) {
            duration = params.duration;
            placement = params.gravity;
            // Zero means unset for each resource and color field checked here and below.
            if (params.iconRes != 0) {
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setBackgroundResource(params.iconRes);
            }
            // Title and message are shown only when they are non-empty; otherwise they keep the
            // visibility given by the layout.
            if (!TextUtils.isEmpty(params.title)) {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(params.title);
                if (params.titleColor != 0) {
                    this.titleView.setTextColor(ContextCompat.getColor(getContext(),
                            params.titleColor));
                }
            }
            if (!TextUtils.isEmpty(params.message)) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(params.message);
                if (params.messageColor != 0) {
                    this.messageView.setTextColor(ContextCompat.getColor(getContext(),
                            params.messageColor));
                }
                // Without a title, the message's top margin is reset to 0 before any custom
                // margins are added.
                if (TextUtils.isEmpty(params.title)) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) this.messageView.getLayoutParams();
                    lp.topMargin = 0;
                }
                // Margins apply only to the message, and only when a message is shown.
                if (params.margins != null) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) this.messageView.getLayoutParams();
                    lp.leftMargin = params.margins[0];
                    // The top margin is added to and the other sides are replaced: with margins
                    // {8, 16, 8, 4} and no title the top becomes 16, while with a title it is the
                    // layout's margin plus 16.
                    lp.topMargin += params.margins[1];
                    lp.rightMargin = params.margins[2];
                    lp.bottomMargin = params.margins[3];
                }
            }
            // Kept here, so a listener set on the builder later does not reach this bar.
            final OnActionClickListener actionListener = params.actionListener;
            // An action needs text or an icon and also a listener; without a listener neither
            // action view is shown.
            if (!TextUtils.isEmpty(params.actionText)
                    || params.actionIconRes != 0) {
                if (params.actionListener != null) {
                    this.actionView.setVisibility(View.VISIBLE);
                    this.actionView.setText(params.actionText);
                    this.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Callbacks
                            actionListener.onActionClick();
                            // The listener runs first, then the banner leaves by the same exit
                            // path as the timer.
                            startExitAnimation();
                        }
                    });
                    if (params.actionColor != 0) {
                        this.actionView.setTextColor(ContextCompat.getColor(getContext(),
                                params.actionColor));
                    }
                }
            }
            if (params.actionIconRes != 0) {
                if (params.actionListener != null) {
                    // When both text and icon are given, the icon wins and the text button is
                    // hidden again.
                    this.actionView.setVisibility(View.GONE);
                    this.actionIconView.setVisibility(View.VISIBLE);
                    this.actionIconView.setBackgroundResource(params.actionIconRes);
                    this.actionIconView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Callbacks
                            actionListener.onActionClick();
                            startExitAnimation();
                        }
                    });
                }
            }
            if (params.backgroundRes != 0) {
                this.cookieLayout.setBackgroundResource(params.backgroundRes);
            }
            int defaultPadding =
                    getContext().getResources().getDimensionPixelSize(R.dimen.default_padding);
            // Padding is added only at the bottom; a banner at the top keeps the layout's own
            // padding.
            if (this.placement == Gravity.BOTTOM) {
                this.cookieLayout.setPadding(defaultPadding, defaultPadding,
                        defaultPadding, defaultPadding);
            }
            // Both animations are built last, once placement is known; the enter plays after
            // attachment, and the exit waits for the timer, dismiss or an action click.
            show(params.overshoot);
            hide(params.anticipate);
        }
    }
}
