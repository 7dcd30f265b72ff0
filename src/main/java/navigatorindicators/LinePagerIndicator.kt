package navigatorindicators

/** See navigator.LinePagerIndicator. */
typealias LinePagerIndicator = navigator.LinePagerIndicator
