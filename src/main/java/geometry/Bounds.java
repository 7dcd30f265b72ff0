package geometry;

/** A rectangle by its top-left corner and size. */
public class Bounds {
    public int x;
    public int y;
    public int width;
    public int height;
}
