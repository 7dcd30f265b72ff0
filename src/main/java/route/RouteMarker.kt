package route

/** Marks an activity as a navigation destination; SearchActivity carries it. */
annotation class RouteMarker
