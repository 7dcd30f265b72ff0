package com.ralsato.graft

import com.jeremyliao.liveeventbus.core.Observable

/**
 * The tools post the draft tag (a String) on [GraftEventBus.bgFgEvent], which is typed Boolean
 * (left as given): the value goes out as posted.
 */
@Suppress("UNCHECKED_CAST")
fun Observable<Boolean>.post(value: String?) = (this as Observable<Any?>).post(value)
