package navigator;

/** The bounds of one title. */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    /** The title's content, its sides less its padding. */
    public int contentLeft;
    public int contentRight;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
