package navigatorabs

/** The navigator's adapter, title and indicator types: see package navigator. */
typealias CommonNavigatorAdapter = navigator.CommonNavigatorAdapter
typealias IPagerIndicator = navigator.IPagerIndicator
typealias IPagerTitleView = navigator.IPagerTitleView
typealias PagerIndicator = navigator.IPagerIndicator
typealias PagerTitleView = navigator.IPagerTitleView
