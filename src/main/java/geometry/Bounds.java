package geometry;

/** A rectangle by its left-top corner and its size, in pixels. */
public class Bounds {
    public int x;
    public int y;
    public int width;
    public int height;
}
