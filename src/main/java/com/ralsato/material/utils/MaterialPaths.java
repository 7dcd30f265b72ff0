/*
 * Names where material data lives and reads named JSON configs. readConfig adds a locale suffix
 * and hashes the name, then prefers a file saved in the external jsDir over the copy bundled under
 * jsAssetDir; readFile does the disk read. The directory fields are relative names, and each
 * material kind sits under dataDir/.material.
 */
package com.ralsato.material.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ResourceUtils;
import com.ralsato.common_utils.DeviceBrandUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaterialPaths {

    /**
     * Relative directory that readConfig resolves against the external files area; jsAssetDir is
     * the matching path inside assets.
     */
    public static String jsDir = ".j/.s";
    public static String jsAssetDir = "j/s";

    public static String dataDir =".d/.i/.m";
    /**
     * These are public non-final fields built once at class load, so reassigning dataDir later
     * does not change paths already derived from it.
     */
    public static String fontDir = dataDir + File.separator + ".material/.font";
    public static String backgroundDir = dataDir + File.separator + ".material/.background";
    public static String templateDir = dataDir + File.separator + ".material/.template";
    public static String funDir = dataDir + File.separator + ".material/.fun";
    public static String stickerDir = dataDir + File.separator + ".material/.sticker";
    public static String clothingDir = dataDir + File.separator + ".material/.clothing";
    public static String newStickerDir = dataDir + File.separator + ".material/.new_sticker";
    public static String textTemplateDir = dataDir + File.separator + ".material/.text_template";
    public static String newMaskDir = dataDir + File.separator + ".material/.new_mask";
    public static String newShapeDir = dataDir + File.separator + ".material/.new_shape";
    public static String outlineDir = dataDir + File.separator + ".material/.outline";
    public static String greenVideoDir = dataDir + File.separator + ".material/.greenVideo";
    public static String portraitVideoDir = dataDir + File.separator + ".material/.portraitVideo";
    public static String skyDir = dataDir + File.separator + ".material/.sky";
    public static String filterJsonPath = jsAssetDir + File.separator + "filter.json";
    /**
     * Fixed key strings, unlike the reassignable path fields above.
     */
    public static final String mineStickerKey = "mine_sticker";
    public static final String mineWatermarkKey = "mine_watermark";
    public static final String chooseTypefaceKey = "choose_typeface";

    /**
     * 读取配置文件
     */
    public static String readConfig(@NonNull String filename) {
        // For example, "sky" on a non-Chinese locale becomes "skyEn", while TutorialGuideData
        // keeps one name for every locale.
        if (!DeviceBrandUtils.isChineseLocaleCached() && !MaterialKeys.tutorialGuideData.equals(filename)) {
            filename += "En";
        }
        // Both the external file and the asset are looked up under the hashed name, never the
        // plain one.
        filename = digest.Md5Helper.hash(filename);
        File file = new File(com.ralsato.common_utils.files.FileUtils2.getExternalFileDirByName(jsDir), filename);
        if (file.exists()) {
            return readFile(file);
        }

        // Used when no external copy exists; this asset path joins with "/" rather than
        // File.separator.
        return ResourceUtils.readAssets2String(jsAssetDir + "/" + filename);
    }


    /**
     * Source-retention annotation type used as a holder of config name constants; only
     * TutorialGuideData is referenced in this file, by readConfig.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MaterialKeys {
        /**
         * bean 贴纸 已废弃
         */
        @Deprecated
        String stickerMaterialsJsonFile = "StickerMaterialsJsonFile";
        @Deprecated
        String stickerLib = "StickerLib";
        @Deprecated
        String backMaterialsJsonFile = "BackMaterialsJsonFile";
        @Deprecated
        String backGroundLib = "BackGroundLib";
        @Deprecated
        String templateMaterialsJsonFile = "TemplateMaterialsJsonFile";


        String sky = "sky";
        String outlineConfig = "OutlineConfig";
        String ralbenexFonts = "ralbenex_fonts";
        String videoCutoutBg = "VideoCutoutBg";
        String portraitVideoCutoutBg = "PortraitVideoCutoutBg";
        String hotMaterialsJsonFile = "HotMaterialsJsonFile";
        String tutorialGuideData = "TutorialGuideData";
        String AppKnockout = "app.knockout";
        String identifierphoto = "identifierphoto";
        String IDPhotoNorm = "IDPhotoNorm";
        String textJsonFile = "TextJsonFile";
        @Deprecated
        String mask = "mask";
        String shapeLib = "ShapeLib";
    }

    /**
     * Joins lines with no separator, so line breaks are dropped, and stops once ready() reports no
     * more buffered input. Any exception returns an empty string rather than null.
     */
    @Nullable
    public static String readFile(File file) {

        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while (bufferedReader.ready()) {
                line = bufferedReader.readLine();
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
