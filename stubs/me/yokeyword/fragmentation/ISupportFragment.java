// Stand-in for Fragmentation (me.yokeyword:fragmentationx, which no registry here serves): a
// fragment that can take the back press before its activity does.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** True when the fragment handled the back press. */
    boolean onBackPressedSupport();
}
