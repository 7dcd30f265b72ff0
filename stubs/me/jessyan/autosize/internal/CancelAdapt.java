// Stand-in for AndroidAutoSize (me.jessyan:autosize, JitPack only, no registry here serves it):
// an activity or fragment that implements this keeps the system density, unscaled.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
