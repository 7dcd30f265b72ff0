// Stand-in for Fragmentation (me.yokeyword:fragmentationx), which no registry here serves:
// an AppCompatActivity whose fragments form a stack; back goes to the top fragment first.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, (Fragment) toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** As above; the fragment can be popped when addToBackStack, and slides in with this activity's animator when allowAnim. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (allowAnim) {
            FragmentAnimator a = getFragmentAnimator();
            ft.setCustomAnimations(a.enter, a.exit, a.popEnter, a.popExit);
        }
        ft.replace(containerId, (Fragment) toFragment, toFragment.getClass().getName());
        if (addToBackStack) ft.addToBackStack(toFragment.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    /** Adds every fragment to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows showFragment and hides hideFragment. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) ft.hide((Fragment) hideFragment);
        ft.commitAllowingStateLoss();
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    public void start(ISupportFragment toFragment) {
        Fragment top = (Fragment) getTopFragment();
        if (top == null || top.getId() == 0) return;
        FragmentStack.push(getSupportFragmentManager(), top.getId(), (Fragment) toFragment, top);
    }

    /** The top fragment leaves and the new one takes its place in the same container. */
    public void startWithPop(ISupportFragment toFragment) {
        Fragment top = (Fragment) getTopFragment();
        if (top == null || top.getId() == 0) return;
        getSupportFragmentManager().beginTransaction()
                .remove(top)
                .add(top.getId(), (Fragment) toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /** Back with no fragment taking it: one fragment off the stack, or the activity ends. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top != null && FragmentStack.dispatchBack((Fragment) top)) return;
        onBackPressedSupport();
    }

    static final class FragmentStack {
        /** Adds fragment to the container and hides the one it covers (a pop shows that again), as the library's start does. */
        static void push(FragmentManager fm, int containerId, Fragment fragment, Fragment covered) {
            FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName());
            if (covered != null) ft.hide(covered);
            ft.addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
        }

        static ISupportFragment top(FragmentManager fm) {
            List<Fragment> fragments = fm.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) return (ISupportFragment) f;
            }
            return null;
        }

        /** The deepest visible child takes back first, then each parent. */
        static boolean dispatchBack(Fragment fragment) {
            ISupportFragment child = top(fragment.getChildFragmentManager());
            if (child != null && dispatchBack((Fragment) child)) return true;
            return ((ISupportFragment) fragment).onBackPressedSupport();
        }
    }
}
