package com.ralsato.beautify

import android.app.Application
import org.robolectric.shadows.ShadowLooper

/** The app's bases and MMKV, as the app's start sets them up before beautify opens. */
fun startApp(app: Application) {
    com.ralsato.common_utils.BaseApp().onCreate(app)
    com.ralsato.material.BaseApp.context = app
    com.tencent.mmkv.MMKV.initialize(app)
}

/** Beautify's component, registered as the startup block registers it. */
fun startBeautify(app: Application) {
    androidx.startup.AppInitializer.getInstance(app)
        .initializeComponent(com.ralsato.beautify.initializer.BeautifyInitializer::class.java)
}

/** Runs the main looper until [check] holds (20 s at most). */
fun idleUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!check() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper()
}
