package app.gpu.base;

import java.util.List;

/** A filter made of other filters: a group flattens it into its own list of passes. */
public interface NestedFilterGroup {
    void updateMergedFilters();

    List<BaseFilter> getMergedFilters();
}
