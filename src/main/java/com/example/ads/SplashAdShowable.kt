package com.example.ads

import androidx.activity.ComponentActivity

/** An ad that can be shown once it is requested: its type, the awaited result, and the show call. */
interface SplashAdShowable<T> {
    fun getAdType(): Int

    suspend fun awaitResult(): Int

    fun show(appCompatActivity: ComponentActivity, params: T): Boolean
}
