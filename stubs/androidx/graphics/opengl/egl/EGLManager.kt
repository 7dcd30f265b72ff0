// Stand-in for androidx.graphics:graphics-core EGLManager (not served here).
package androidx.graphics.opengl.egl

class EGLManager(val eglSpec: EGLSpec = EGLSpec())
