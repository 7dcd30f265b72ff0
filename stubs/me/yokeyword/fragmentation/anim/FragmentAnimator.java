// Stand-in for Fragmentation (me.yokeyword:fragmentationx), which no registry here serves:
// the four transition animation resources of a fragment.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    public int enter, exit, popEnter, popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit) {
        this(enter, exit, 0, 0);
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
