/*
 * A single-method callback that delivers a Fragmentation SupportFragment to whoever implements it.
 */
package app.fragments;

import me.yokeyword.fragmentation.SupportFragment;

public interface FragmentCallback {
    void onFragment(SupportFragment fragment);
}
