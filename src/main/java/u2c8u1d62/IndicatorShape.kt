package u2c8u1d62

import indicator.Indicator

/** An indicator shape: its animator and its drawing in the draw bounds. */
abstract class IndicatorShape : Indicator()
