/*
 * Adds noise grain to the image through an overlay blend computed entirely in the fragment shader.
 * The three public properties mix, scaleX and scaleY keep their values in Kotlin fields and push
 * every change straight to a matching shader uniform. onInit looks up the three uniform locations,
 * and onInitialized then reassigns each property to itself so the stored values reach the shader.
 * Per pixel, the shader un-premultiplies the color, turns simplex noise into a grey, overlays that
 * grey according to the pixel's luminance, and re-premultiplies the result.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

/**
 * Overlays simplex-noise grain onto the image.
 */
class GPUImageGrainFilter @JvmOverloads constructor(
        mix: Float = 0.5f,
        scaleX: Float = 256f,
        scaleY: Float = 256f
) : GPUImageFilter(
        "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
        OVERLAY_BLEND_FRAGMENT_SHADER2) {

    /**
     * Mixture percent of the grain overlay, 0.5 is the default.
     */
    var mix = mix
        set(value) {
            // The backing field keeps the value so onInitialized can resend it later. setFloat
            // sends it to the mixturePercent uniform, where 0 leaves the image unchanged and 1
            // applies the full overlay result.
            field = value
            setFloat(mixLocation, value)
        }

    /**
     * Horizontal noise scale, 256.0 is the default.
     */
    var scaleX = scaleX
        set(value) {
            // Multiplies the horizontal texture coordinate before noise sampling, so a larger
            // value fits more noise cells across the image and gives finer grain. At 256,
            // coordinate x = 0.5 samples the noise at x = 128.
            field = value
            // At 0, every column samples the same horizontal noise position, so the grain varies
            // only vertically.
            setFloat(scaleXLocation, value)
        }

    /**
     * Vertical noise scale, 256.0 is the default.
     */
    var scaleY = scaleY
        set(value) {
            // Same role as scaleX along the vertical axis, sent to the scaley uniform.
            field = value
            // As with scaleX, 0 flattens the noise along this axis.
            setFloat(scaleYLocation, value)
        }

    /**
     * Uniform locations looked up in onInit; the property setters write to whatever these hold
     * when they run.
     */
    private var mixLocation: Int = 0
    private var scaleXLocation: Int = 0
    private var scaleYLocation: Int = 0

    /**
     * Calls super.onInit first so the compiled program exists before its uniforms are queried.
     */
    override fun onInit() {
        super.onInit()
        // These names must match the uniform declarations in the shader string below exactly.
        mixLocation = GLES20.glGetUniformLocation(program, "mixturePercent")
        scaleXLocation = GLES20.glGetUniformLocation(program, "scalex")
        scaleYLocation = GLES20.glGetUniformLocation(program, "scaley")
    }

    /**
     * Runs after onInit, so the locations the setters use are already filled in.
     */
    override fun onInitialized() {
        super.onInitialized()
        // Each self-assignment goes through the custom setter, uploading the constructor value or
        // the last value set now that the locations are known.
        mix = mix
        scaleX = scaleX
        scaleY = scaleY
    }

    /**
     * After blending, the result is mixed with the base color by mixturePercent, and its alpha is
     * reset to the base alpha. bb then multiplies rgb by alpha again and clamps each channel to
     * 0..1, and fully transparent input yields all zeros. Take a grey of 0.3 with n1 = 0: the
     * blend color is white, so the multiply branch gives 0.6, and with mixturePercent 0.5 the
     * output is 0.45. With n1 = 0.5, the blend is a 0.5 grey and 0.3 comes back unchanged.
     */
    companion object {

        /**
         * The shader first calls aa, which divides rgb by alpha, so (0.25, 0.25, 0.25, 0.5)
         * becomes (0.5, 0.5, 0.5, 0.5). The simplex noise, roughly in -1..1, is shifted into n1 in
         * 0..1, and blendColor runs from white at n1 = 0 to black at n1 = 1. Luminance uses
         * weights that sum to 1, so a grey's luminance equals its level. Below 0.45 it takes
         * 2·base·blend, above 0.55 a screen-style blend, and in between a crossfade weighted by
         * (luminance - 0.45) * 10, so 0.5 takes half of each.
         */
        const val OVERLAY_BLEND_FRAGMENT_SHADER2 = "\n" +
                "                precision highp float;\n" +
                "                varying highp vec2 textureCoordinate;\n" +
                "                uniform sampler2D inputImageTexture;\n" +
                "                \n" +
                "                uniform float mixturePercent;\n" +
                "                uniform float scalex;\n" +
                "                uniform float scaley;\n" +
                "                vec3 clip(vec3 rgb){\n" +
                "                    if(rgb.r<0.0){\n" +
                "                        rgb.r= 0.0;\n" +
                "                    }else if(rgb.r>1.0){\n" +
                "                        rgb.r= 1.0;\n" +
                "                    }\n" +
                "                    if(rgb.g<0.0){\n" +
                "                        rgb.g= 0.0;\n" +
                "                    }else if(rgb.g>1.0){\n" +
                "                        rgb.g= 1.0;\n" +
                "                    }\n" +
                "                    if(rgb.b<0.0){\n" +
                "                        rgb.b= 0.0;\n" +
                "                    }else if(rgb.b>1.0){\n" +
                "                        rgb.b= 1.0;\n" +
                "                    }\n" +
                "                    return rgb;\n" +
                "                }\n" +
                "                vec4 aa(vec4 textureColor){\n" +
                "                  if(textureColor.a == 0.0){\n" +
                "                   return vec4(0.0);\n" +
                "                  }else{\n" +
                "                     float a = textureColor.a;\n" +
                "                     vec3 rgb = textureColor.rgb;\n" +
                "                     rgb = rgb / a;\n" +
                "                     return vec4(rgb,a);\n" +
                "                  }\n" +
                "                }\n" +
                "                 \n" +
                "                vec4 bb(vec4 textureColor){\n" +
                "                    vec3 rgb = textureColor.rgb;\n" +
                "                    return vec4(clip(rgb * textureColor.a) ,textureColor.a);\n" +
                "                }\n" +
                "                \n" +
                "                \n" +
                "                vec4 mod289(vec4 x)\n" +
                "                {\n" +
                "                    return x - floor(x * (1.0 / 289.0)) * 289.0;\n" +
                "                }\n" +
                "                \n" +
                "                vec4 permute(vec4 x)\n" +
                "                {\n" +
                "                    return mod289(((x*34.0)+1.0)*x);\n" +
                "                }\n" +
                "                \n" +
                "                vec4 taylorInvSqrt(vec4 r)\n" +
                "                {\n" +
                "                    return 1.79284291400159 - 0.85373472095314 * r;\n" +
                "                }\n" +
                "                \n" +
                "                vec2 fade(vec2 t) {\n" +
                "                    return t*t*t*(t*(t*6.0-15.0)+10.0);\n" +
                "                }\n" +
                "                \n" +
                "                // Classic Perlin noise\n" +
                "                float cnoise(vec2 P)\n" +
                "                {\n" +
                "                   highp vec4 Pi = floor(P.xyxy) + vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "                   highp vec4 Pf = fract(P.xyxy) - vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "                    Pi = mod289(Pi);// To avoid truncation effects in permutation\n" +
                "                   highp vec4 ix = Pi.xzxz;\n" +
                "                   highp vec4 iy = Pi.yyww;\n" +
                "                   highp vec4 fx = Pf.xzxz;\n" +
                "                   highp vec4 fy = Pf.yyww;\n" +
                "                \n" +
                "                   highp vec4 i = permute(permute(ix) + iy);\n" +
                "                \n" +
                "                   highp vec4 gx = fract(i * (1.0 / 41.0)) * 2.0 - 1.0;\n" +
                "                   highp vec4 gy = abs(gx) - 0.5;\n" +
                "                   highp vec4 tx = floor(gx + 0.5);\n" +
                "                    gx = gx - tx;\n" +
                "                \n" +
                "                   highp vec2 g00 = vec2(gx.x, gy.x);\n" +
                "                   highp vec2 g10 = vec2(gx.y, gy.y);\n" +
                "                   highp vec2 g01 = vec2(gx.z, gy.z);\n" +
                "                   highp vec2 g11 = vec2(gx.w, gy.w);\n" +
                "                \n" +
                "                   highp vec4 norm = taylorInvSqrt(vec4(dot(g00, g00), dot(g01, g01), dot(g10, g10), dot(g11, g11)));\n" +
                "                    g00 *= norm.x;\n" +
                "                    g01 *= norm.y;\n" +
                "                    g10 *= norm.z;\n" +
                "                    g11 *= norm.w;\n" +
                "                \n" +
                "                   lowp float n00 = dot(g00, vec2(fx.x, fy.x));\n" +
                "                   lowp float n10 = dot(g10, vec2(fx.y, fy.y));\n" +
                "                   lowp float n01 = dot(g01, vec2(fx.z, fy.z));\n" +
                "                   lowp float n11 = dot(g11, vec2(fx.w, fy.w));\n" +
                "                \n" +
                "                   lowp vec2 fade_xy = fade(Pf.xy);\n" +
                "                   lowp vec2 n_x = mix(vec2(n00, n01), vec2(n10, n11), fade_xy.x);\n" +
                "                   lowp float n_xy = mix(n_x.x, n_x.y, fade_xy.y);\n" +
                "                    return 2.3 * n_xy;\n" +
                "                }\n" +
                "                vec2 hash22(vec2 p)\n" +
                "                {\n" +
                "                    p = vec2( dot(p,vec2(127.1,311.7)),\n" +
                "                              dot(p,vec2(269.5,183.3)));\n" +
                "                \n" +
                "                    return -1.0 + 2.0 * fract(sin(p)*43758.5453123);\n" +
                "                }\n" +
                "                float simplex_noise(vec2 p)\n" +
                "                {\n" +
                "                    const float K1 = 0.366025404; // (sqrt(3)-1)/2;\n" +
                "                    const float K2 = 0.211324865; // (3-sqrt(3))/6;  \n" +
                "                    lowp vec2 i = floor(p + (p.x + p.y) * K1);\n" +
                "                \n" +
                "                    lowp vec2 a = p - (i - (i.x + i.y) * K2);\n" +
                "                   lowp vec2 o = (a.x < a.y) ? vec2(0.0, 1.0) : vec2(1.0, 0.0);\n" +
                "                   lowp vec2 b = a - o + K2;\n" +
                "                   lowp vec2 c = a - 1.0 + 2.0 * K2;\n" +
                "                \n" +
                "                   lowp vec3 h = max(0.5 - vec3(dot(a, a), dot(b, b), dot(c, c)), 0.0);\n" +
                "                   lowp vec3 n = h * h * h * h * vec3(dot(a, hash22(i)), dot(b, hash22(i + o)), dot(c, hash22(i + 1.0)));\n" +
                "                \n" +
                "                    return dot(vec3(70.0, 70.0, 70.0), n);  \n" +
                "                }\n" +
                "                void main()\n" +
                "                {\n" +
                "                    mediump vec4 baseColor = texture2D(inputImageTexture, textureCoordinate);     \n" +
                "                   baseColor = aa(baseColor);                \n" +
                "                   lowp float n1 = (simplex_noise(textureCoordinate * vec2(scalex, scaley)) + 1.0) / 2.0;\n" +
                "                   lowp vec4 colorStart = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                "                   lowp vec4 colorFinish  = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                "                   lowp vec4 colorDiff = colorFinish - colorStart;\n" +
                "                   lowp vec4 blendColor = colorStart + colorDiff * n1;\n" +
                "                   lowp vec4 lumCoeff=vec4(0.2125, 0.7154, 0.0721, 1.0);\n" +
                "                   lowp float luminance = dot(baseColor.rgb, lumCoeff.rgb);\n" +
                "                   mediump vec4 resultColor = baseColor;\n" +
                "                    if (luminance < 0.45)\n" +
                "                    {\n" +
                "                        resultColor = mix(baseColor, 2.0 *baseColor * blendColor, mixturePercent);\n" +
                "                    }\n" +
                "                    else if (luminance >0.55)\n" +
                "                    {\n" +
                "                        resultColor =mix(baseColor, vec4(1.0)-2.0* ((vec4(1.0)-baseColor)*(vec4(1.0)-blendColor)), mixturePercent);\n" +
                "                    }\n" +
                "                    else\n" +
                "                    {\n" +
                "                        lowp  vec4 colorT1 =  2.0 *baseColor * blendColor;\n" +
                "                        lowp  vec4 colorT2 =  vec4(1.0)-2.0* ((vec4(1.0)-baseColor)*(vec4(1.0)-blendColor));\n" +
                "                        resultColor =  mix(baseColor, mix(colorT1, colorT2, (luminance-0.45)*10.0), mixturePercent);\n" +
                "                    }\n" +
                "                    resultColor.a = baseColor.a;\n" +
                "                    if(baseColor.a==0.0){\n" +
                "                       gl_FragColor = vec4(0.0);\n" +
                "                     }else{\n" +
                "                       gl_FragColor = bb(resultColor);\n" +
                "                     }\n" +
                "                \n" +
                "                }\n" +
                "                "
    }
}
