/*
 * Render callbacks for each frame, for start and stop, for a nullable result, for screen size
 * changes, and for a render result paired with its frame data, both non-null.
 */
package app.camera.callback;

import render.RenderResult;
import entity.RenderFrameData;
import render.SmsEmailCodeKeys;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RenderListener {
  void onFrame();
  void onStart();
  void onResult(@Nullable SmsEmailCodeKeys result);
  void onStop();
  void onSizeChanged(int screenWidth, int screenHeight);
   void onDataReceived(@NotNull RenderResult result, @NotNull RenderFrameData data);
}
