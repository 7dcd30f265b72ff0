/*
 * Wraps a pass-through shader pair in a GPUImageFilter. The vertex shader forwards the position
 * and texture coordinate, and the fragment shader writes each texel's colour and alpha unchanged.
 * For texels whose alpha lies strictly between 0 and 1, it also assigns 2 to hasAlphaContent.
 * getValue reads an integer back from the filter's program.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

@Deprecated
public class GPUImageAlphaExistenceFilter extends GPUImageFilter {

  public static final String BRIGHTNESS_FRAGMENT_SHADER = "" +
      "varying highp vec2 textureCoordinate;\n" +
      " \n" +
      " uniform sampler2D inputImageTexture;\n" +
      " int hasAlphaContent;\n" +
      " \n" +
      " void main()\n" +
      " {\n" +
      "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
      "     if (textureColor.a > 0.0 && textureColor.a < 1.0) {\n" +
      "        hasAlphaContent = 2;\n" +
      "     }\n" +
      "     \n" +
      "     gl_FragColor = vec4((textureColor.rgb), textureColor.w);\n" +
      " }";
  private int alphaC;
  private int hasAlphaContentLocation; //Alphaの有無

  /**
   * Reads into a two-element buffer and returns only its first element. It needs the linked
   * program from initialisation and a current GL context.
   */
  public int getValue() {
    int[] alpha = new int[2];
    GLES20.glGetUniformiv(getProgram(), hasAlphaContentLocation, alpha, 0);
    return alpha[0];
  }

  public GPUImageAlphaExistenceFilter() {
    super("attribute vec4 position;\n" +
        "attribute vec4 inputTextureCoordinate;\n" +
        " \n" +
        "varying vec2 textureCoordinate;\n" +
        " \n" +
        "void main()\n" +
        "{\n" +
        "    gl_Position = position;\n" +
        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
        "}", BRIGHTNESS_FRAGMENT_SHADER);
  }

  @Override
  public void onInit() {
    super.onInit();
  }

  @Override
  public void onInitialized() {
    super.onInitialized();
  }
}
