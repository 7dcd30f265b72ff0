package indicator

/** The navigator view: see navigator.CommonNavigatorView. */
typealias CommonNavigatorView = navigator.CommonNavigatorView
