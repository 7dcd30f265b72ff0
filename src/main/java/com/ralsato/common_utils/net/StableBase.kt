package com.ralsato.common_utils.net

import io.reactivex.rxjava3.functions.Consumer

/**
 * A result consumer that remembers the list position (stability) its request was started for, so
 * the result can be dropped when the row has moved on.
 */
abstract class StableBase<T : Any>(val stability: Int) : Consumer<T>
