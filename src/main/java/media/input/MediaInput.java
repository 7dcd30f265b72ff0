/*
 * Mutable holder for one input file; the mix threads read only its path to open an extractor, and
 * width and height ride along.
 */
package media.input;

public class MediaInput {
    public String path;
    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
