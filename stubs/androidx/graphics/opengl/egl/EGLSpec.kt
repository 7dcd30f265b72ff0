// Stand-in for androidx.graphics:graphics-core EGLSpec (not served here).
package androidx.graphics.opengl.egl

class EGLSpec
