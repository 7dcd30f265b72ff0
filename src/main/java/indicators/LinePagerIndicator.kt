package indicators

/** See navigator.LinePagerIndicator. */
typealias LinePagerIndicator = navigator.LinePagerIndicator
