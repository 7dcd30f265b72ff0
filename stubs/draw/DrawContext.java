// Stand-in for the draw context of the Mp4Composer fork (JitPack only, served by no registry):
// what the composer hands a FrameRenderer with each frame.
package draw;

public class DrawContext {
}
