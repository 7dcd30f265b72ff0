/*
 * Posts true as a payload-free signal on an untyped channel.
 */
package app.events

import com.jeremyliao.liveeventbus.core.Observable

fun Observable<Any>.postSignal() = this.post(true)
