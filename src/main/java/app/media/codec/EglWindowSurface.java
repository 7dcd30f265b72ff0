/*
 * Opens the default EGL display and picks an RGBA8888, ES 2, recordable config. It creates a
 * context that shares GL objects with the caller's context, so textures made there can be drawn
 * here, and a window surface on the encoder's input Surface. drawFrame makes that pair current on
 * the calling thread, clears to opaque black, lets the DrawListener draw, stamps the presentation
 * time and swaps, which passes the frame to the encoder. release unbinds and destroys it all. The
 * constructor throws RuntimeException if any EGL step fails.
 */
package app.media.codec;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.FloatBuffer;

/**
 * An EGL window surface on an encoder's input surface, sharing the caller's EGL context: each
 * frame is drawn by the listener, stamped and swapped to the encoder.
 */
public class EglWindowSurface {
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /** Draws one frame into the current surface. */
    public interface DrawListener {
        void onDraw(int texture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer);
    }

    private final int width;
    private final int height;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;
    private DrawListener drawListener;

    public EglWindowSurface(Context appContext, EGLContext sharedContext, Surface inputSurface, int width, int height) {
        this.width = width;
        this.height = height;
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        // The list of key/value pairs ends with EGL_NONE. Only one matching config is requested.
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("no recordable EGL config");
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // A null shared context gives a context that shares nothing.
        context = EGL14.eglCreateContext(display, configs[0],
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttribs, 0);
        // The surface takes its size from inputSurface. width and height are used only for the
        // viewport.
        surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (context == null || surface == null || surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("unable to create the EGL window surface");
        }
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    /** Draws the texture through the listener and sends it to the encoder at the given time. */
    public void drawFrame(int textureId, FloatBuffer textureBuffer, FloatBuffer cubeBuffer, long timestampUs) {
        EGL14.eglMakeCurrent(display, surface, surface, context);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (drawListener != null) {
            // The listener receives cubeBuffer before textureBuffer, the reverse of drawFrame's
            // own parameter order.
            drawListener.onDraw(textureId, cubeBuffer, textureBuffer);
        }
        // EGL expects nanoseconds, so the time is multiplied by 1000. For example, 33333 µs
        // becomes 33333000 ns.
        EGLExt.eglPresentationTimeANDROID(display, surface, timestampUs * 1000);
        EGL14.eglSwapBuffers(display, surface);
    }

    public void release() {
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            // The surface and context are unbound before they are destroyed, and the display is
            // terminated last.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = null;
        context = null;
        surface = null;
    }
}
