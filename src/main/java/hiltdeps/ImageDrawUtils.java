package hiltdeps;

/** An aggregated dependency entry named in AppComponent's aggregatedDeps. */
public final class ImageDrawUtils {
}
