package com.ralsato.knockout;

import javax.inject.Inject;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's class loader set-up, with the served OpenCV (its Java API and JavaCPP, org.bytedeco) left to the
 * test's own class loader. A native library loads into one class loader of the JVM only, and JNI binds a class's
 * native methods only to a library its own loader loaded; every sandbox (a run builds several) would otherwise load
 * its own copy of Mat and fail to bind it. The Android bridge (org.opencv.android, stubs/) reads bitmaps, so it stays
 * in the sandbox. Registered in META-INF/services for every test.
 */
public class OpenCvOutsideSandbox extends AndroidConfigurer {
  @Inject
  public OpenCvOutsideSandbox(ShadowProviders shadowProviders) {
    super(shadowProviders);
  }

  @Override
  public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
    super.configure(builder, interceptors);
    for (String it : new String[] {"org.opencv.core.", "org.opencv.imgproc.", "org.opencv.utils.", "org.bytedeco."}) {
      builder.doNotAcquirePackage(it);
    }
  }
}
