package com.ralbenex.editvideo.filter;

/**
 * The last link of the chain: draws its input texture on the screen.
 */
public class ScreenFilter extends VideoGlFilter {

    static final String SCREEN_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main(){\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public ScreenFilter() {
        super(null, SCREEN_FRAGMENT_SHADER);
    }

    @Override
    public int onDraw(int texture, FilterChain chain) {
        draw(texture, chain.filterContext);
        return texture;
    }
}
