/*
 * Recolours an image by hue band on the GPU. The fragment shader converts each pixel to HSL, adds
 * tint (degrees of hue), saturation and lightness offsets for eight fixed hue bands, and converts
 * the result back to RGB. On the Kotlin side, one HSLValue per band holds those offsets, four
 * specification numbers and the band's two uniform locations. hslValueList orders the bands by the
 * HSLType constants. Setters edit the HSLValue objects, and the upload methods queue runOnDraw
 * tasks that push the values into the shader's uniforms. onInit has to run before an upload can
 * reach the right uniforms, because it looks up the locations that every upload reads.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import android.util.Log

// 着色器里的 adjustColorMain 本质上就是找到了左左，左，右，右右
// 即：leftest, left, right, rightest
// 每种颜色都对应一个特定的色相区间
// 然后 再根据 不同的情况 想对应的变量 加上 特定的值，如果不在这个区间之内，则不加。
// 分支较多主要是区间跨越 360.0 的问题
class GPUImageHSLFilter : GPUImageFilter(
    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
    HSL_FRAGMENT_SHADER
) {

    /**
     * Set to true once onInit has run and never cleared. It is only reported by toString.
     */
    var isInit = false
    /**
     * Render size in pixels, stored as floats. setRenderWH writes it, and every
     * transformUniformData sends it again as the screen uniform. It stays 0 until setRenderWH is
     * called.
     */
    var renderWidth = 0F
    var renderHeight = 0F
    /**
     * Uniform location of screen, filled in onInit.
     */
    var screen = 0

    /**
     * Uniform locations filled by onInit, one specification (vec4) and one modification (vec3)
     * pair per band. onInit also copies each pair into the matching HSLValue, and the uploads read
     * the locations from there.
     */
    var hslSpecificationRed = 0
    var hslModificationRed = 0
    var hslSpecificationOrange = 0
    var hslModificationOrange = 0
    var hslSpecificationYellow = 0
    var hslModificationYellow = 0
    var hslSpecificationGreen = 0
    var hslModificationGreen = 0
    var hslSpecificationLightBlue = 0
    var hslModificationLightBlue = 0
    var hslSpecificationBlue = 0
    var hslModificationBlue = 0
    var hslSpecificationDarkPurple = 0
    var hslModificationDarkPurple = 0
    var hslSpecificationPurple = 0
    var hslModificationPurple = 0

    /**
     * Per pixel, rgb2hsl returns hue, saturation and lightness in 0..1, with hue wrapped by fract.
     * A pixel with no chroma (r, g and b equal) gets hue 0 and saturation 0. adjustColor scales
     * hue to degrees, applies every band and divides by 360 again. hsl2rgb returns the plain
     * lightness when saturation is exactly 0, so a grey pixel only shows a hue shift if some band
     * also raised its saturation. hue2rgb takes fract of the hue, so a tint that pushes it past
     * 360 or below 0 wraps round the circle.
     */
    companion object {
        /**
         * adjustColorMain weights one band's offsets by where the original hue lies among its four
         * edges. The weight is full between left and right, ramps linearly from 0 at leftest up to
         * left and from right down to 0 at rightest, and is zero outside. The four branches differ
         * only in which segment crosses 360. For yellow (25,50,70,90) nothing crosses, and hue
         * 37.5 gives (37.5-25)/25 = 0.5. For red, the full segment crosses. For orange (350..20),
         * the rising ramp crosses, and hue 5 gives (5+360-350)/30 = 0.5. For purple (335..5), the
         * falling ramp crosses, and hue 350 gives (365-350)/30 = 0.5.
         */
        val HSL_FRAGMENT_SHADER = """
        uniform sampler2D inputImageTexture;

uniform lowp vec2 screen;

uniform highp vec4 hslSpecificationRed;
uniform highp vec3 hslModificationRed;
uniform highp vec4 hslSpecificationOrange;
uniform highp vec3 hslModificationOrange;
uniform highp vec4 hslSpecificationYellow;
uniform highp vec3 hslModificationYellow;
uniform highp vec4 hslSpecificationGreen;
uniform highp vec3 hslModificationGreen;
uniform highp vec4 hslSpecificationLightBlue;
uniform highp vec3 hslModificationLightBlue;
uniform highp vec4 hslSpecificationBlue;
uniform highp vec3 hslModificationBlue;
uniform highp vec4 hslSpecificationDarkPurple;
uniform highp vec3 hslModificationDarkPurple;
uniform highp vec4 hslSpecificationPurple;
uniform highp vec3 hslModificationPurple;


varying highp vec2 textureCoordinate;




#ifndef saturate
#define saturate(v) clamp(v,0.,1.)
#endif

precision highp float;
highp vec3 hue2rgb(float hue) {
    hue = fract(hue);
     return saturate(vec3(
         abs(hue*6.-3.)-1.,
         2.-abs(hue*6.-2.),
         2.-abs(hue*6.-4.)
     ));
}

highp vec3 hsl2rgb(vec3 hsl){
 if(hsl.y==0.){
     return vec3(hsl.z); //Luminance.
 }else{
     float b;
     if(hsl.z<.5){
         b=hsl.z*(1.+hsl.y);
     }else{
         b=hsl.z+hsl.y-hsl.y*hsl.z;
     }
     float a=2.*hsl.z-b;
     return a+hue2rgb(hsl.x)*(b-a);
 }
}

highp vec3 rgb2hsl(vec3 c){
float  cMin=min(min(c.r,c.g),c.b);
float  cMax=max(max(c.r,c.g),c.b);
float  delta=cMax-cMin;
highp  vec3 hsl=vec3(0.,0.,(cMax+cMin)/2.);
 if(delta!=0.0){ //If it has chroma and isn't gray.
     if(hsl.z<.5){
         hsl.y=delta/(cMax+cMin); //Saturation.
     }else{
         hsl.y=delta/(2.-cMax-cMin); //Saturation.
     }
     float deltaR=(((cMax-c.r)/6.)+(delta/2.))/delta;
     float    deltaG=(((cMax-c.g)/6.)+(delta/2.))/delta;
     float    deltaB=(((cMax-c.b)/6.)+(delta/2.))/delta;
     //Hue.
     if(c.r==cMax){
         hsl.x=deltaB-deltaG;
     }else if(c.g==cMax){
         hsl.x=(1./3.)+deltaR-deltaB;
     }else{ //if(c.b==cMax){
         hsl.x=(2./3.)+deltaG-deltaR;
     }
     hsl.x=fract(hsl.x);
 }
 return hsl;
}


void adjustColorMain(vec4 specificationData, vec3 modificationData, inout float hueT, inout float ss, 
inout float ll, float originHue, vec3 c, float leftest, float left, float right, float rightest) {

   float tintStrength = modificationData.x;
   float saturationStrength = modificationData.y;
   float brightnessStrength = modificationData.z;

   if ( leftest < left && left < right && right < rightest) {

       if (originHue < leftest || originHue > rightest) {
           return;
       }

       if (originHue < left && originHue > leftest) {
           tintStrength = tintStrength * (originHue - leftest) / (left - leftest);
           saturationStrength = saturationStrength * (originHue - leftest) / (left - leftest);
           brightnessStrength = brightnessStrength * (originHue - leftest) / (left - leftest);
       }

       if (originHue < rightest && originHue > right) {
           tintStrength = tintStrength * (rightest - originHue) / (rightest - right);
           saturationStrength = saturationStrength * (rightest - originHue) / (rightest - right);
           brightnessStrength = brightnessStrength * (rightest - originHue) / (rightest - right);
       }


       hueT += tintStrength;
       ss += saturationStrength;
       ll += brightnessStrength;

       return;

   }


   if (leftest  < left && left > right && right < rightest) { // 红色
        if (originHue >= left && originHue <= 360.0) {
            hueT += tintStrength;
            ss += saturationStrength;
            ll += brightnessStrength;
            return;
        }
        
        if (originHue >= 0.0 && originHue <= right) {
            hueT += tintStrength;
            ss += saturationStrength;
            ll += brightnessStrength;
            return;
        }
        
        //在（左左，左）内
        if (originHue >= leftest && originHue <= left) {
            hueT += tintStrength * (originHue - leftest) / (left - leftest);
            ss += saturationStrength * (originHue - leftest) / (left - leftest);
            ll += brightnessStrength * (originHue - leftest) / (left - leftest);
            return;
        }
        //在 (右，右右) 内
        if (originHue >= right && originHue <= rightest) {
            hueT += tintStrength * (rightest - originHue) / (rightest - right);
            ss += saturationStrength * (rightest - originHue) / (rightest - right);
            ll += brightnessStrength * (rightest - originHue) / (rightest - right);
            return;
        }
       return;
   }


   if (leftest > left && left < right && right < rightest) { // 橙色
        if (originHue >= left && originHue <= right) {
            hueT += tintStrength;
            ss += saturationStrength;
            ll += brightnessStrength;
            return;
        }
        if (originHue >= 0.0 && originHue <= left) {
            hueT += tintStrength * (originHue + 360.0 - leftest) / (left + 360.0 - leftest);
            ss += saturationStrength * (originHue + 360.0 - leftest) / (left + 360.0 - leftest);
            ll += brightnessStrength * (originHue + 360.0 - leftest) / (left + 360.0 - leftest);
            return;
        }
        if (originHue >= leftest && originHue <= 360.0) {
            hueT += tintStrength * (originHue - leftest) / (left + 360.0 - leftest);
            ss += saturationStrength * (originHue - leftest) / (left + 360.0 - leftest);
            ll += brightnessStrength * (originHue - leftest) / (left + 360.0 - leftest);
            return;
        }
        
        if (originHue >= right && originHue <= rightest){
            hueT += tintStrength * (rightest - originHue) / (rightest - right);
            ss += saturationStrength * (rightest - originHue) / (rightest - right);
            ll += brightnessStrength * (rightest - originHue) / (rightest - right);
            return;
        }
       return;
   }

   if (leftest < left && left < right && right > rightest) { // Purple

        if (originHue >= left && originHue <= right) {
            hueT += tintStrength;
            ss += saturationStrength;
            ll += brightnessStrength;
            return;
        }
        
        if (originHue >= leftest && originHue <= left) {
            hueT += tintStrength * (originHue - leftest) / (left - leftest);
            ss += saturationStrength * (originHue - leftest) / (left - leftest);
            ll += brightnessStrength * (originHue - leftest) / (left - leftest);
            return;
        }
        
        if (originHue >= right && originHue <= 360.0) {
            
            hueT += tintStrength * (rightest + 360.0 - originHue) / (rightest + 360.0 - right);
            ss += saturationStrength * (rightest + 360.0 - originHue) / (rightest + 360.0 - right);
            ll += brightnessStrength * (rightest + 360.0 - originHue) / (rightest + 360.0 - right);
            return;
        }
        
        if (originHue >= 0.0 && originHue <= rightest) {
            
            hueT += tintStrength * (rightest - originHue) / (rightest + 360.0 - right);
            ss += saturationStrength * (rightest - originHue) / (rightest + 360.0 - right);
            ll += brightnessStrength * (rightest - originHue) / (rightest + 360.0 - right);
            return;
        }

       return;
   }
}

void adjustColor(inout vec3 c) {
    float hueT = c.x * 360.0;
    float originHue = hueT;
    float ss = c.y;
    float ll = c.z;

       adjustColorMain(hslSpecificationRed, hslModificationRed, hueT, ss, ll, originHue, c, 315., 330., 5., 20.0);
       adjustColorMain(hslSpecificationOrange, hslModificationOrange, hueT, ss, ll, originHue, c, 350.0,20.0,40.0,60.0);
       adjustColorMain(hslSpecificationYellow, hslModificationYellow, hueT, ss, ll, originHue, c, 25.0,50.0,70.0,90.0);
       adjustColorMain(hslSpecificationGreen, hslModificationGreen, hueT, ss, ll, originHue, c, 50.0,70.0,160.0,190.0);
       adjustColorMain(hslSpecificationLightBlue, hslModificationLightBlue, hueT, ss, ll, originHue, c, 135.0,165.0,195.0,225.0);
       adjustColorMain(hslSpecificationBlue, hslModificationBlue, hueT, ss, ll, originHue, c, 145.0,180.0,235.0,275.0);
       adjustColorMain(hslSpecificationDarkPurple, hslModificationDarkPurple, hueT, ss, ll, originHue, c, 235.0,255.0,315.0,335.0 );
       adjustColorMain(hslSpecificationPurple, hslModificationPurple, hueT, ss, ll, originHue, c, 255.0,285.0,335.0,5.0);

    c.x = hueT / 360.;
    c.y = ss;
    c.z = ll;
}
void main()
 {
     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
   
     highp vec3 colorHSL = rgb2hsl(textureColor.rgb);
     adjustColor(colorHSL);
     highp vec3 finalColorRGB = hsl2rgb(colorHSL);
     gl_FragColor = vec4(finalColorRGB, textureColor.w);
    
 }

     """
    }

    /**
     * Initial band state in HSLValue's order: stride, flag, upperBound and lowerBound, then tint,
     * saturation and lightness, all starting at 0. Of the first four, only stride is used on this
     * side, to scale tint in and out. All four are sent as the band's specification uniform.
     */
    private val redHSLValue = HSLValue(30F, 0F, 61F, 0F, 0F, 0F, 0F)
    private val orangeHSLValue = HSLValue(30F, 32F, 61F, 0F, 0F, 0F, 0F)
    private val yellowHSLValue = HSLValue(60F, 61F, 135F, 32F, 0F, 0F, 0F)
    private val greenHSLValue = HSLValue(70F, 135F, 183F, 61F, 0F, 0F, 0F)
    private val lightBlueHSLValue = HSLValue(70F, 180F, 240F, 135F, 0F, 0F, 0F)
    private val blueHSLValue = HSLValue(60F, 240F, 280F, 180F, 0F, 0F, 0F)
    private val darkPurpleHSLValue = HSLValue(40F, 280F, 300F, 240F, 0F, 0F, 0F)
    private val purpleHSLValue = HSLValue(60F, 300F, 360F, 280F, 0F, 0F, 0F)

    /**
     * Seven colour strings per band, in HSLColor's field order. hslColorList keeps them in the
     * same band order as hslValueList, so one HSLType index selects the matching entry in either
     * list.
     */
    private val redHSLColor = HSLColor("#ff0000", "#ffd900fa", "#ffdb842e",
            "#FFFFD4D4", "#FFFF4141", "#FFE0E0E0", "#FFFF9595")
    private val orangeHSLColor = HSLColor("#db842e", "#ffff0000", "#fff7e536",
            "#FFFFD7AE", "#FFFF9D3A", "#FFDEDEDE", "#FFFFBD7A")
    private val yellowHSLColor = HSLColor("#f7e536", "#ffff7b00", "#ff87bb4f",
            "#FFF1ECD4", "#FFFFDC4D", "#FFD6D6D6", "#FFFFE98F")
    private val greenHSLColor = HSLColor("#87bb4f", "#fff7e536", "#ff7ad6eb",
            "#FFC5DEC0", "#FF49E528", "#FFE5E5E5", "#FF89E178")
    private val lightBlueHSLColor = HSLColor("#7ad6eb", "#ff87bb4f", "#ff44559f",
            "#FFB1DADB", "#FF61E6E8", "#FFDCDCDC", "#FF7EFCFE")
    private val blueHSLColor = HSLColor("#44559f", "#ff7ad6eb", "#ff8e00fa",
            "#FFAEC1DD", "#FF2A7DF6", "#FFDFDFDF", "#FF74ACFF")
    private val darkPurpleHSLColor = HSLColor("#8e00fa", "#ff44559f", "#ffd900fa",
            "#FFDDC7F7", "#FFA660FF", "#FFD6D6D6", "#FFBB87FC")
    private val purpleHSLColor = HSLColor("#d900fa", "#ff8e00fa", "#ffff0000",
            "#FFC5C5C5", "#FFF458E8", "#FFE3E3E3", "#FFF458E8")

    /**
     * The index order matches the HSLType constants (RED = 0 through PURPLE = 7), and every
     * index-taking method relies on this. An index outside 0..7 throws from the list lookup.
     */
    val hslValueList = mutableListOf(
        redHSLValue, orangeHSLValue, yellowHSLValue, greenHSLValue,
        lightBlueHSLValue, blueHSLValue, darkPurpleHSLValue, purpleHSLValue
    )
    val hslColorList = mutableListOf(
        redHSLColor, orangeHSLColor, yellowHSLColor, greenHSLColor,
        lightBlueHSLColor, blueHSLColor, darkPurpleHSLColor, purpleHSLColor
    )

    /**
     * Stores the three offsets exactly as given, without the stride or 0.1 scaling, and uploads
     * nothing. The values reach the shader only on a later transformUniformData or changeHSLValue
     * call. getHSLValue will still report this tint divided by stride.
     */
    fun changeHSLAllValues(@HSLType index: Int, tint: Float, saturation: Float, lightness: Float) {
        val hslValue = hslValueList[index]
        hslValue.tint = tint
        hslValue.saturation = saturation
        hslValue.lightness = lightness
    }

    /**
     * Takes the same scaled units as changeHSLValue and getHSLValue. Tint is multiplied by the
     * band's stride, lightness by 0.1, and saturation is stored as is. For blue (stride 60), tint
     * 0.5 and lightness 2 store 30 degrees and 0.2. Nothing is uploaded here either.
     */
    fun changeHSLAllValuesAsProgress(
        @HSLType index: Int,
        tint: Float,
        saturation: Float,
        lightness: Float,
    ) {
        val hslValue = hslValueList[index]
        hslValue.tint = tint * hslValue.stride
        hslValue.saturation = saturation
        hslValue.lightness = lightness * 0.1F
    }

    /**
     * Converts one scaled value into the stored offset, then queues an upload of only that band.
     * In the shader, the tint is added straight to the hue in degrees, and saturation and
     * lightness are added to the 0..1 values. With red's stride of 30, a value of 1 shifts
     * matching hues by 30 degrees. An unknown type changes nothing but still queues the upload.
     */
    fun changeHSLValue(@HSLType index: Int, @HSLModificationMode type: Int, value: Float) {
        val hslValue = hslValueList[index]
        when (type) {
            HSLModificationMode.TINT -> {
                hslValue.tint = value * hslValue.stride
            }
            HSLModificationMode.SATURATION -> {
                hslValue.saturation = value
            }
            HSLModificationMode.LIGHTNESS -> {
                hslValue.lightness = value * 0.1F
            }
            else -> {
            }
        }
        // Each band's weight comes from the pixel's original hue, and the weighted offsets of all
        // bands are summed. A hue of 30 degrees therefore takes orange's offsets in full plus 0.2
        // of yellow's ((30-25)/25). A grey pixel (hue 0) takes red in full plus 5/30 of purple.
        changeHSLValue(hslValue)
    }

    /**
     * Reverses the scaling in changeHSLValue by dividing tint by stride and lightness by 0.1. A
     * stored red tint of 15 reads back as 0.5. An unknown type returns 0.
     */
    fun getHSLValue(@HSLType index: Int, @HSLModificationMode type: Int): Float {
        val hslValue = hslValueList[index]
        var value = 0F
        when (type) {
            HSLModificationMode.TINT -> {
                value = hslValue.tint / hslValue.stride
            }
            HSLModificationMode.SATURATION -> {
                value = hslValue.saturation
            }
            HSLModificationMode.LIGHTNESS -> {
                value = hslValue.lightness / 0.1F
            }
            else -> {
            }
        }
        return value
    }


    /**
     * Returns true as soon as any band has a non-zero tint, saturation or lightness. The
     * comparison uses exact float equality, so a tiny value that is not exactly 0 counts as a
     * change.
     */
    fun hasChange(): Boolean {
        hslValueList.forEach {
            if (!(it.tint == 0F && it.saturation == 0F && it.lightness == 0F)) {
                return true
            }
        }

        return false
    }

    /**
     * super.onInit runs first so program is available for the location lookups. Each band's pair
     * of locations is handed to its HSLValue, because the upload lambdas read the locations from
     * the HSLValue objects rather than from the fields. Until this runs, those locations are the
     * default 0.
     */
    override fun onInit() {
        super.onInit()
        isInit = true
        screen = GLES20.glGetUniformLocation(program, "screen")


        hslSpecificationRed = GLES20.glGetUniformLocation(program, "hslSpecificationRed")
        hslModificationRed = GLES20.glGetUniformLocation(program, "hslModificationRed")
        redHSLValue.specificationUniformLocation = hslSpecificationRed
        redHSLValue.modificationUniformLocation = hslModificationRed

        hslSpecificationOrange = GLES20.glGetUniformLocation(program, "hslSpecificationOrange")
        hslModificationOrange = GLES20.glGetUniformLocation(program, "hslModificationOrange")
        orangeHSLValue.specificationUniformLocation = hslSpecificationOrange
        orangeHSLValue.modificationUniformLocation = hslModificationOrange


        hslSpecificationYellow = GLES20.glGetUniformLocation(program, "hslSpecificationYellow")
        hslModificationYellow = GLES20.glGetUniformLocation(program, "hslModificationYellow")
        yellowHSLValue.specificationUniformLocation = hslSpecificationYellow
        yellowHSLValue.modificationUniformLocation = hslModificationYellow

        hslSpecificationGreen = GLES20.glGetUniformLocation(program, "hslSpecificationGreen")
        hslModificationGreen = GLES20.glGetUniformLocation(program, "hslModificationGreen")
        greenHSLValue.specificationUniformLocation = hslSpecificationGreen
        greenHSLValue.modificationUniformLocation = hslModificationGreen


        hslSpecificationLightBlue =
            GLES20.glGetUniformLocation(program, "hslSpecificationLightBlue")
        hslModificationLightBlue = GLES20.glGetUniformLocation(program, "hslModificationLightBlue")
        lightBlueHSLValue.specificationUniformLocation = hslSpecificationLightBlue
        lightBlueHSLValue.modificationUniformLocation = hslModificationLightBlue


        hslSpecificationBlue = GLES20.glGetUniformLocation(program, "hslSpecificationBlue")
        hslModificationBlue = GLES20.glGetUniformLocation(program, "hslModificationBlue")
        blueHSLValue.specificationUniformLocation = hslSpecificationBlue
        blueHSLValue.modificationUniformLocation = hslModificationBlue

        hslSpecificationDarkPurple =
            GLES20.glGetUniformLocation(program, "hslSpecificationDarkPurple")
        hslModificationDarkPurple =
            GLES20.glGetUniformLocation(program, "hslModificationDarkPurple")
        darkPurpleHSLValue.specificationUniformLocation = hslSpecificationDarkPurple
        darkPurpleHSLValue.modificationUniformLocation = hslModificationDarkPurple

        hslSpecificationPurple = GLES20.glGetUniformLocation(program, "hslSpecificationPurple")
        hslModificationPurple = GLES20.glGetUniformLocation(program, "hslModificationPurple")
        purpleHSLValue.specificationUniformLocation = hslSpecificationPurple
        purpleHSLValue.modificationUniformLocation = hslModificationPurple

        // Queues the first full upload so the shader starts with the current offsets and render
        // size.
        transformUniformData()
    }


    /**
     * Snapshots all eight bands under their HSLType index. copy() duplicates the data class's
     * fields, which are all primitives, so later edits to hslValueList leave the snapshot
     * unchanged. Existing entries for 0..7 in the map are overwritten.
     */
    fun rememberCurrentHSLValue(cacheMap: MutableMap<Int, HSLValue>) {
        hslValueList.forEachIndexed { index, hslValue ->
            cacheMap[index] = hslValue.copy()
        }
    }

    /**
     * Clears only the offsets. Stride, bounds and uniform locations stay as they are, and then
     * every band is uploaded again.
     */
    fun resetAll() {
        hslValueList.forEach {
            it.tint = 0F
            it.saturation = 0F
            it.lightness = 0F
        }
        transformUniformData()
    }

    /**
     * Restores tint, saturation and lightness from the cache for each index it holds and zeroes
     * the bands it lacks, so a partial cache resets the rest. Specification numbers and locations
     * are never taken from the cache.
     */
    fun resetAllToCacheValue(cacheMap: MutableMap<Int, HSLValue>) {
        // When every colour is already at zero and the cache is empty, there is nothing to apply,
        // so this returns without uploading.
        if (!hasChange() && cacheMap.isEmpty()) {
            return
        }
        hslValueList.forEachIndexed { index, hslValue ->
            if (cacheMap.containsKey(index)) {
                cacheMap[index]?.run {
                    hslValue.tint = tint
                    hslValue.saturation = saturation
                    hslValue.lightness = lightness
                }
            } else {
                hslValue.tint = 0F
                hslValue.saturation = 0F
                hslValue.lightness = 0F
            }
        }
        transformUniformData()
    }


    /**
     * Stores the size at once and queues a screen upload. transformUniformData also sends it again
     * from these fields, so whichever size was stored last is the one sent at draw time.
     */
    fun setRenderWH(width: Int, height: Int) {
        renderWidth = width.toFloat()
        renderHeight = height.toFloat()
        runOnDraw {
            ifNeedInit()
            GLES20.glUniform2f(screen, renderWidth, renderHeight)
        }
    }

    /**
     * Logs the init state, the hash code and red's two locations at error level every time it is
     * called, including inside string templates. It then returns the per-band values.
     */
    override fun toString(): String {
        Log.e(
            "test_",
            "isInit == $isInit hashCode -- ${hashCode()} specificationUniformLocation == $hslSpecificationRed  hslModificationRed == $hslModificationRed"
        )
        return hslValueList.toString()
    }

    /**
     * Queues one draw task that uploads screen and, for every band, the specification vec4
     * (stride, flag, upperBound, lowerBound) and the modification vec3 (tint, saturation,
     * lightness). The values are read when the task runs, not when it is queued, so edits made in
     * between are included.
     */
    fun transformUniformData() {
        runOnDraw {
            ifNeedInit()
            GLES20.glUniform2f(screen, renderWidth, renderHeight)
            hslValueList.forEach {
                GLES20.glUniform4f(
                    it.specificationUniformLocation,
                    it.stride, it.flag, it.upperBound, it.lowerBound
                )
                GLES20.glUniform3f(
                    it.modificationUniformLocation,
                    it.tint, it.saturation, it.lightness
                )
            }
        }
    }


    /**
     * Single-band version of transformUniformData. The lambda holds the HSLValue reference and
     * reads its fields only when the draw task runs.
     */
    fun changeHSLValue(hslValue: HSLValue) {
        runOnDraw {
            ifNeedInit()


            /**
             * hslSpecification
             */
            GLES20.glUniform4f(
                hslValue.specificationUniformLocation,
                hslValue.stride, hslValue.flag, hslValue.upperBound, hslValue.lowerBound
            )
            /**
             * hslModification
             */
            GLES20.glUniform3f(
                hslValue.modificationUniformLocation,
                hslValue.tint, hslValue.saturation, hslValue.lightness
            )
        }
    }


    /**
     * Band indices, in the order of hslValueList and hslColorList. With source retention, the
     * annotation only marks which Int parameters take these values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HSLType {
        companion object {
            const val RED = 0
            const val ORANGE = 1
            const val YELLOW = 2
            const val GREEN = 3
            const val LIGHT_BLUE = 4
            const val BLUE = 5
            const val DARK_PURPLE = 6
            const val PURPLE = 7
        }
    }

    /**
     * Selects which offset changeHSLValue and getHSLValue touch. Any other Int falls through to
     * their empty else branches.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HSLModificationMode {
        companion object {
            const val TINT = 0
            const val SATURATION = 1
            const val LIGHTNESS = 2
        }
    }

    /**
     * Per-band state. The first four numbers are sent as the specification uniform, and tint,
     * saturation and lightness as the modification uniform. The two locations stay 0 until onInit
     * sets them. As a data class, it provides the copy() used by rememberCurrentHSLValue, and its
     * equals compares all nine fields.
     */
    data class HSLValue(
        var stride: Float,
        var flag: Float,
        var upperBound: Float,
        var lowerBound: Float,

        var tint: Float,
        var saturation: Float,
        var lightness: Float,

        var specificationUniformLocation: Int = 0,
        var modificationUniformLocation: Int = 0
    )

    /**
     * Seven colour strings per band. This class only stores them, in hslColorList.
     */
    data class HSLColor(
        var color: String,
        var tintStartColor: String,
        var tintEndColor: String,
        var saturationStartColor: String,
        var saturationEndColor: String,
        var lightnessStartColor: String,
        var lightnessEndColor: String
    )

}
