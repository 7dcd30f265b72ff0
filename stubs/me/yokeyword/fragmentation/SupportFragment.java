// Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentationx, which no registry here
// serves): keeps its SupportActivity as _mActivity, starts and pops fragments in its own
// container, and reports the first time it is shown and each time it is shown or hidden.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SupportActivity)) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must extends SupportActivity!");
        }
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
        onSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onSupportInvisible();
    }

    /** Called once, the first time this fragment is shown. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity.onCreateFragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        return onCreateFragmentAnimator();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        getChildFragmentManager().beginTransaction()
            .replace(containerId, (Fragment) toFragment, toFragment.getClass().getName())
            .commitAllowingStateLoss();
    }

    public void start(ISupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getParentFragmentManager().beginTransaction()
            .add(getId(), (Fragment) toFragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss();
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }
}
