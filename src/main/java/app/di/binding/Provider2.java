package app.di.binding;

import v6.u2cf;

/**
 * ReaderModule binds this to MaterialRequestContextProvider, and get() yields a
 * MaterialRequestContext.
 */
public interface Provider2 {
    @u2cf
    MaterialRequestContext get();
}
