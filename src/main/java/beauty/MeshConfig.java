package beauty;

/** Mesh and detection settings handed to the frame processor. */
public final class MeshConfig {
    public static int meshWidth = 0;
    public static int meshHeight = 0;
    public static int detectType = 0;
    public static int meshType = 0;

    private MeshConfig() {
    }
}
