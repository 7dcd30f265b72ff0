/*
 * Lists BaseApp as the single root through the AggregatedRoots annotation.
 */
package app.hilt.rootapp;

import app.hilt.aggregate.AggregatedRoots;

@AggregatedRoots(
    roots = "com.ralsato.knockout.BaseApp"
)
public final class RootAppRegistry {
}
