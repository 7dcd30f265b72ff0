// Stand-in for Fragmentation (me.yokeyword:fragmentationx), which no registry here serves:
// a Fragment that starts and pops fragments in its container and passes results back; shown and
// hidden fragments hear onSupportVisible/onSupportInvisible (and a first show runs the lazy init,
// posted to the main handler as the library does).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String REQUEST_CODE = "fragmentation_request_code";

    protected FragmentActivity _mActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean lazyInitDone;
    private boolean supportVisible;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;
    private FragmentAnimator fragmentAnimator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The library enqueues the first visible dispatch (and with it the lazy init) on the main
        // handler, so it comes after the host's onResume.
        handler.post(() -> {
            if (!lazyInitDone && !isHidden() && getView() != null) {
                lazyInitDone = true;
                onLazyInitView(savedInstanceState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && !supportVisible) {
            supportVisible = true;
            onSupportVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            supportVisible = false;
            onSupportInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !lazyInitDone && getView() != null) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
        if (!hidden && isResumed() && !supportVisible) {
            // Posted on the main handler, so that it runs after the shown view's layout pass (the
            // long picture editor lays out its picks by its own width). androidx shows the view and
            // queues that pass only after onHiddenChanged, so a single post could run ahead of it
            // (when no other layout was queued yet): the dispatch is posted again from there.
            handler.post(() -> handler.post(() -> {
                if (!isHidden() && isResumed() && !supportVisible) {
                    supportVisible = true;
                    onSupportVisible();
                }
            }));
        } else if (hidden && supportVisible) {
            supportVisible = false;
            onSupportInvisible();
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        getChildFragmentManager().beginTransaction()
                .replace(containerId, (Fragment) toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** As above; the fragment can be popped when addToBackStack (no animation here). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .replace(containerId, (Fragment) toFragment, toFragment.getClass().getName());
        if (addToBackStack) ft.addToBackStack(toFragment.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    public void start(ISupportFragment toFragment) {
        SupportActivity.FragmentStack.push(getParentFragmentManager(), getId(), (Fragment) toFragment, this);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment f = (Fragment) toFragment;
        Bundle args = f.getArguments() != null ? f.getArguments() : new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        f.setArguments(args);
        f.setTargetFragment(this, requestCode);
        start(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        int containerId = getId();
        getParentFragmentManager().popBackStack();
        SupportActivity.FragmentStack.push(getParentFragmentManager(), containerId, (Fragment) toFragment, null);
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        Fragment target = getTargetFragment();
        if (target instanceof ISupportFragment && getArguments() != null && getArguments().containsKey(REQUEST_CODE)) {
            ((ISupportFragment) target).onFragmentResult(getArguments().getInt(REQUEST_CODE), resultCode, resultData);
        }
        super.onDestroy();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void hideSoftInput() {
        View view = _mActivity != null ? _mActivity.getCurrentFocus() : null;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getParentFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /** The fragment added before this one in the same manager, or null. */
    public ISupportFragment getPreFragment() {
        java.util.List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) return (ISupportFragment) fragments.get(i);
        }
        return null;
    }
}
