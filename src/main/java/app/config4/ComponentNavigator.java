/*
 * Turns each app feature entry point into a call on the CC component framework. Most methods get a
 * builder for a component name, set an action name, add parameters under shared string keys, and
 * build the call. Methods that only open a screen use call(), which returns a CCResult
 * synchronously. Methods that take an IComponentCallback use callAsync, so the component's answer
 * reaches the callback later. Getter methods cast the no-key data item of the returned CCResult to
 * a Fragment, ComposeHost, ISupportFragment or boolean, and the nested key interfaces at the end
 * hold the exact strings both sides must match.
 */
package app.config4;

import android.app.Activity;
import android.os.Parcelable;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.jump.BaseEvent;
import com.ralsato.common_utils.jump.GraftEvent;
import com.ralsato.common_utils.source.ImageParcelable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 组件导航器
 * CC框架统一入口，简化模块间跳转调用
 */
public class ComponentNavigator {

    // -------------------------- 公共页面 --------------------------

    /**
     * 打开调查问卷页面
     *
     * @param url 问卷地址
     */
    public static void openQuestionnaire(String url) {
        // The URL is logged at error level through LogUtils before the request is built, so it
        // shows in the log whatever the component does with it afterwards.
        LogUtils.e("starQuestionnaireActivity: " + url);
        // Synchronous call to the PublicComponent questionnaire action. The URL travels under
        // KEY_QUESTIONNAIRE_URL, and call() does not return until the component has produced a
        // CCResult.
        CCResult result = CC.obtainBuilder(PublicComponentKeys.componentName)
                .setActionName(PublicComponentKeys.ActionKeys.QuestionnaireKeys.questionnaireName)
                .addParam(PublicComponentKeys.ActionKeys.QuestionnaireKeys.urlKey, url)
                .build().call();
    }

    /**
     * 打开调查问卷弹窗
     */
    public static void openQuestionnaireDialog() {
        // Same component as openQuestionnaire but the dialog action, and no parameter at all is
        // attached, so no URL or source reaches the receiver from here.
        CCResult result = CC.obtainBuilder(PublicComponentKeys.componentName)
                .setActionName(PublicComponentKeys.ActionKeys.QuestionnaireKeys.dialogName)
                .build().call();
    }

    /**
     * 打开客服帮助页
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openHelpMe(String from) {
        // The source goes under the HelpMe key "FROM", not the "fromString" key that most feature
        // entries below use. A receiver reading fromString would find nothing for this call.
        CCResult result = CC.obtainBuilder(PublicComponentKeys.componentName)
                .setActionName(PublicComponentKeys.ActionKeys.HelpMeKeys.activityName)
                .addParam(PublicComponentKeys.ActionKeys.HelpMeKeys.fromKey, from)
                .build().call();
    }

    /**
     * 打开背景页
     *
     * @param from_album         是否从相册
     * @param iComponentCallback 结果回调
     */
    public static void openBackgroundActivity(boolean from_album, IComponentCallback iComponentCallback) {
        // callAsync returns before the page finishes; the component's eventual CCResult is handed
        // to the given callback. The album flag is boxed and sent under "from_album", the same
        // string the sticker action uses.
        CC.obtainBuilder(PublicComponentKeys.componentName)
                .setActionName(PublicComponentKeys.ActionKeys.BackgroundActivityKeys.activityName)
                .addParam(PublicComponentKeys.ActionKeys.BackgroundActivityKeys.BackgroundAlbumKeys.fromAlbumKey, from_album)
                .build().callAsync(iComponentCallback);
    }

    // -------------------------- [cutout] 抠图相关 --------------------------

    /**
     * 是否走单抠图
     *
     * @param intentParcelable 图片参数包装类
     * @param from             来源（英文字符），供分析埋点使用
     */
    public static void openCutout(Parcelable intentParcelable, String from) {
        // Opens the cutout activity action with the picture under "ImageParcelable", inherited by
        // CutoutKeys from ImageParamKeys, plus the source. No is_auto_cutout parameter is added,
        // unlike openAutoCutout.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                .addParam(CutoutKeys.imageParcelableKey, intentParcelable)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 打开单抠图，可选自动抠图
     *
     * @param intentParcelable  图片参数包装类
     * @param is_auto_cutout    是否是自动抠图
     * @param from              来源（英文字符），供分析埋点使用
     */
    public static void openAutoCutout(Parcelable intentParcelable, boolean is_auto_cutout, String from) {
        // Same request as openCutout plus the auto flag. For example, openAutoCutout(img, true,
        // "home") sends ImageParcelable=img, fromString="home" and is_auto_cutout=true to the
        // cutout activity action.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                .addParam(CutoutKeys.imageParcelableKey, intentParcelable)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.isAutoCutoutKey, is_auto_cutout)
                .build().call();
    }

    /**
     * 打开单抠图
     */
    public static void openCutoutWithEvent(@Nullable BaseEvent livedata, boolean is_auto_cutout, @Nullable IComponentCallback iComponentCallback) {
        // Both branches build the same request and differ only in the literal value sent under
        // is_auto_cutout. Each carries the event under "LiveEvent" and no picture or source, and
        // passes the caller's possibly null callback to callAsync.
        if (is_auto_cutout) {
            CC.obtainBuilder(CutoutKeys.componentName)
                    .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                    .addParam(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.liveEventKey, livedata)
                    .addParam(CutoutKeys.isAutoCutoutKey, true)
                    .build()
                    .callAsync(iComponentCallback);
        } else {
            CC.obtainBuilder(CutoutKeys.componentName)
                    .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                    .addParam(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.liveEventKey, livedata)
                    .addParam(CutoutKeys.isAutoCutoutKey, false)
                    .build()
                    .callAsync(iComponentCallback);
        }
    }

    /**
     * 是否走单抠图
     *
     * @param from
     */
    public static void openCutoutFromString(String from) {
        // Only the source is attached, so the cutout activity action gets no picture, draft or
        // auto flag from this entry.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 单抠图草稿页
     *
     * @param draftFile 草稿文件
     */
    @Deprecated(since = "用传路径的方法")
    public static void openCutoutFromDraftFile(File draftFile) {
        // The File object goes under "is_graft_draft", the CutoutKeys copy of the same string
        // GraftKeys uses, so both components read drafts under one key name.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                .addParam(CutoutKeys.isGraftDraftKey, draftFile)
                .build().call();
    }

    /**
     * 单抠图草稿页
     *
     */
    public static void openCutoutFromDraftPath(String draftPath, String from) {
        // The draft is sent as a path string under "is_graft_draft_path", together with the
        // source, instead of the File that the deprecated variant sends.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.isGraftDraftPathKey, draftPath)
                .build().call();
    }

    /**
     * 单抠图-子功能
     *
     * @param from          来源（英文字符），供分析埋点使用
     * @param subfunctionIndex        子功能
     */
    public static void openCutoutSubfunction(String from, int subfunctionIndex) {
        // The sub-function index is boxed as an Integer under "subfunctionIndex". The same key and
        // action are shared with the graft, beautify and photo-edit sub-function entries.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.CutoutActivityKeys.cutoutActivityName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PublicComponentKeys.subfunctionIndexKey, subfunctionIndex)
                .build().call();
    }

    /**
     * 打开AI抠图
     *
     * @param intentParcelable 图片参数包装类
     * @param from             来源（英文字符），供分析埋点使用
     */
    public static void openAiCutout(Parcelable intentParcelable, String from) {
        // The AI action name "StartAiCutout" is also sent as the value of "TypeParameterName", so
        // the receiver gets the cutout type both as the action and as a parameter.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.AiCutoutKeys.aiCutoutName)
                .addParam(CutoutKeys.imageParcelableKey, intentParcelable)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey, CutoutKeys.CutoutTypeKeys.AiCutoutKeys.aiCutoutName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 打开AI抠图，无intentParcelable
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openAiCutoutFromString(String from) {
        // Same as openAiCutout minus the picture: only the source and the repeated type value are
        // attached.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.AiCutoutKeys.aiCutoutName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey, CutoutKeys.CutoutTypeKeys.AiCutoutKeys.aiCutoutName)
                .build().call();
    }

    /**
     * 打开照片修复
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openPhotoRestoration(Parcelable intentParcelable, String from) {
        // Photo restoration lives in the Cutout component. Its action name doubles as the
        // TypeParameterName value, and the picture is attached after the source; the order does
        // not matter because nothing is sent before build().
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.PhotoRestorationKeys.photoRestorationName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey, CutoutKeys.CutoutTypeKeys.PhotoRestorationKeys.photoRestorationName)
                .addParam(CutoutKeys.imageParcelableKey, intentParcelable)
                .build().call();
    }

    /**
     * 打开照片修复,无intentParcelable
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openPhotoRestorationFromString(String from) {
        // Photo restoration request without a picture; it carries the source and the repeated type
        // value only.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.PhotoRestorationKeys.photoRestorationName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey, CutoutKeys.CutoutTypeKeys.PhotoRestorationKeys.photoRestorationName)
                .build().call();
    }

    /**
     * 打开换天空
     *
     * @param intentParcelable 图片参数包装类
     * @param from             来源（英文字符），供分析埋点使用
     */
    public static void openReplaceSky(Parcelable intentParcelable, String from) {
        // Sky replacement follows the same three-parameter pattern as the AI and restoration
        // entries: the source, the type equal to the action name "StartReplaceSky", and the
        // picture.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.ReplaceSkyKeys.replaceSkyName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey, CutoutKeys.CutoutTypeKeys.ReplaceSkyKeys.replaceSkyName)
                .addParam(CutoutKeys.imageParcelableKey, intentParcelable)
                .build().call();
    }

    /**
     * 打开换天空，无intentParcelable
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openReplaceSkyFromString(String from) {
        // Sky replacement without a picture, matching openReplaceSky minus the ImageParcelable
        // parameter.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.ReplaceSkyKeys.replaceSkyName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey, CutoutKeys.CutoutTypeKeys.ReplaceSkyKeys.replaceSkyName)
                .build().call();
    }

    /**
     * 打开形状抠图
     *
     * @param intentParcelable 图片参数包装类
     * @param from             来源（英文字符），供分析埋点使用
     */
    public static void openShapeCutout(Parcelable intentParcelable, String from) {
        // Shape cutout request: action "StartShapeCutout", the same string as its type parameter,
        // plus the source and the picture.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.ShapeCutoutKeys.shapeCutoutName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey, CutoutKeys.CutoutTypeKeys.ShapeCutoutKeys.shapeCutoutName)
                .addParam(CutoutKeys.imageParcelableKey, intentParcelable)
                .build().call();
    }

    /**
     * 打开形状抠图，无intentParcelable
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openShapeCutoutFromString(String from) {
        // Shape cutout without a picture; the type value is split across two lines but is the same
        // action-name constant.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.ShapeCutoutKeys.shapeCutoutName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey,
                        CutoutKeys.CutoutTypeKeys.ShapeCutoutKeys.shapeCutoutName)
                .build().call();
    }

    /**
     * 打开批量抠图
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openBatchCutout(String from) {
        // Batch cutout opened with just the source and the repeated type value, so the receiver
        // has no preselected pictures.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.BatchCutoutKeys.batchCutoutName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey,
                        CutoutKeys.CutoutTypeKeys.BatchCutoutKeys.batchCutoutName)
                .build().call();
    }

    /**
     * 打开批量抠图
     *
     * @param imageParcelableArrayList 图片list，必须继承Parcelable
     * @param isCrop                   是否主动裁剪 true是主动裁剪  false是 不裁剪
     * @param from                     来源（英文字符），供分析埋点使用
     */
    public static void openBatchCutoutList(ArrayList<? extends Parcelable> imageParcelableArrayList, Boolean isCrop, String from) {
        // The list goes under "ImageParcelable-LIST" rather than the single-picture key. isCrop is
        // a boxed Boolean and reaches the component as given, null included.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.BatchCutoutKeys.batchCutoutName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CutoutKeys.imageParcelableListKey, imageParcelableArrayList)
                .addParam(CutoutKeys.isCropKey, isCrop)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey,
                        CutoutKeys.CutoutTypeKeys.BatchCutoutKeys.batchCutoutName)
                .build().call();
    }

    /**
     * 视频单人像
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openVideoPortrait(String from) {
        // Video portrait is another Cutout action whose name is repeated as the TypeParameterName
        // value, sent here before the source.
        CCResult result = CC.obtainBuilder(CutoutKeys.componentName)
                .setActionName(CutoutKeys.CutoutTypeKeys.VideoPortraitKeys.videoPortraitName)
                .addParam(CutoutKeys.CutoutTypeKeys.typeParameterKey,
                        CutoutKeys.CutoutTypeKeys.VideoPortraitKeys.videoPortraitName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    // -------------------------- [graft] 融图相关 --------------------------

    /**
     * 融图模板页
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openGraftTemplate(String is_graft_template, String from) {
        // Every graft entry below targets the single action "graft" and differs only in which
        // parameters it attaches. This one adds the template string under "is_graft_template".
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(GraftKeys.isGraftTemplateKey, is_graft_template)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 融图一入口
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openGraft(String from) {
        // Bare graft request carrying only the source, with no draft, cache or picture keys.
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 融图一入口-草稿
     *
     * @param draftFile 草稿文件
     */
    @Deprecated(since = "用传路径的方法")
    public static void openGraftFromDraftFile(File draftFile) {
        // Sends the draft File under "is_graft_draft" with no source; openGraftFromDraftPath is
        // the path-based alternative.
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(GraftKeys.isGraftDraftKey, draftFile)
                .build().call();
    }

    /**
     * 融图一入口-草稿
     * is_graft_draft_path
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openGraftFromDraftPath(String draftPath, String from) {
        // The draft path string goes under "is_graft_draft_path" along with the source.
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(GraftKeys.isGraftDraftPathKey, draftPath)
                .build().call();
    }

    /**
     * 融图入口-缓存
     *
     */
    public static void openGraftCache() {
        // Asks the graft action to start from its cache by sending is_graft_cache=true. No source
        // is attached.
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(GraftKeys.isGraftCacheKey, true)
                .build().call();
    }

    /**
     * 融图二入口-外部数据
     *
     * @param intentParcelable 图片参数包装类
     * @param is_graft_FG_OR_BG 是否是前景 true是前景  false是 背景
     * @param from             来源（英文字符），供分析埋点使用
     */
    public static void openGraftBackground(ImageParcelable intentParcelable, boolean is_graft_FG_OR_BG, String from) {
        // The picture is always sent under "is_graft_BG", whichever role it has. The separate
        // boolean under "is_graft_FG_OR_BG" is true for a foreground and false for a background.
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(GraftKeys.isGraftBgKey, intentParcelable)
                .addParam(GraftKeys.isGraftFgOrBgKey, is_graft_FG_OR_BG)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 个性化-融图
     *
     * @param is_graft_fun_src          源图
     * @param is_graft_fun_res          结果图
     * @param is_graft_fun_size         尺寸
     * @param is_graft_fun_template     融图模版
     */
    public static void openPersonalizedComposite(ImageParcelable is_graft_fun_src, ImageParcelable is_graft_fun_res, ImageParcelable is_graft_fun_size, String is_graft_fun_template) {
        // Sends the source, result and size pictures and the template string under their own keys.
        // The source label is fixed to a constant string, so callers cannot set it.
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(GraftKeys.isGraftFunSrcKey, is_graft_fun_src)
                .addParam(GraftKeys.isGraftFunResKey, is_graft_fun_res)
                .addParam(GraftKeys.isGraftFunSizeKey, is_graft_fun_size)
                .addParam(GraftKeys.isGraftFunTemplateKey, is_graft_fun_template)
                .addParam(PublicComponentKeys.fromStringKey, "个性化_图片合成")
                .build().call();
    }

    /**
     * 异步打开融图
     *
     * @param from 来自抠图背景的事件
     */
    public static void openGraftAsync(GraftEvent from, IComponentCallback iComponentCallback) {
        // Uses the separate "graft_async" action. The GraftEvent is passed under
        // "from_cutout_background", and the outcome is delivered to the callback by callAsync.
        CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftAsyncName)
                .addParam(GraftKeys.fromCutoutBackgroundKey, from)
                .build()
                .callAsync(iComponentCallback);
    }

    /**
     * 融图-子功能
     *
     * @param from                    来源（英文字符），供分析埋点使用
     * @param subfunctionIndex                  子功能
     */
    public static void openGraftSubfunction(String from,  int subfunctionIndex) {
        // Graft sub-function entry: the boxed index under "subfunctionIndex" plus the source, on
        // the shared "graft" action.
        CCResult result = CC.obtainBuilder(GraftKeys.componentName)
                .setActionName(GraftKeys.graftName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PublicComponentKeys.subfunctionIndexKey, subfunctionIndex)
                .build().call();
    }


    // -------------------------- [beautify] 美化相关 --------------------------

    /**
     * 美化入口-返回结果
     *
     * @param intentParcelable 图片参数包装类
     * @param is_beautify_and_return_beautify_result 结果回调
     */
    public static void openBeautify(Parcelable intentParcelable, @Nullable IComponentCallback is_beautify_and_return_beautify_result) {
        // BeautifyResult=true asks the beautify action for a result, which callAsync delivers to
        // the nullable callback. No source is attached on this path.
        CC.obtainBuilder(BeautifyKeys.componentName)
                .setActionName(BeautifyKeys.beautifyName)
                .addParam(BeautifyKeys.imageParcelableKey, intentParcelable)
                .addParam(BeautifyKeys.beautifyResultKey, true)
                .build().callAsync(is_beautify_and_return_beautify_result);
    }

    /**
     * 美化二入口
     *
     * @param intentParcelable 图片参数包装类
     * @param from             来源（英文字符），供分析埋点使用
     */
    public static void openBeautifyFromString(Parcelable intentParcelable, String from) {
        // Synchronous beautify request with the picture and source but no BeautifyResult flag, so
        // no result is requested back.
        CCResult result = CC.obtainBuilder(BeautifyKeys.componentName)
                .setActionName(BeautifyKeys.beautifyName)
                .addParam(BeautifyKeys.imageParcelableKey, intentParcelable)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 美化二入口
     *
     * @param strings 美化的key和名称
     */
    public static void openBeautifyWithKeys(Parcelable intentParcelable, String[] strings, @Nullable IComponentCallback is_beautify_and_return_beautify_result) {
        // Like openBeautify but also sends the String array under "beautify_key_and_name"; the
        // array reference is passed as given.
        CC.obtainBuilder(BeautifyKeys.componentName)
                .setActionName(BeautifyKeys.beautifyName)
                .addParam(BeautifyKeys.imageParcelableKey, intentParcelable)
                .addParam(BeautifyKeys.beautifyKeyAndNameKey, strings)
                .addParam(BeautifyKeys.beautifyResultKey, true)
                .build().callAsync(is_beautify_and_return_beautify_result);
    }

    /**
     * 打开美化修图一入口
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openBeautifyByString(String from) {
        // Beautify entry with only the source and no picture.
        CCResult result = CC.obtainBuilder(BeautifyKeys.componentName)
                .setActionName(BeautifyKeys.beautifyName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 美化修图一-子功能
     *
     * @param from          来源（英文字符），供分析埋点使用
     * @param subfunctionIndex        子功能
     */
    public static void openBeautifySubfunction(String from, int subfunctionIndex) {
        // Beautify sub-function: the boxed index plus the source on the same "beautify" action.
        CCResult result = CC.obtainBuilder(BeautifyKeys.componentName)
                .setActionName(BeautifyKeys.beautifyName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PublicComponentKeys.subfunctionIndexKey, subfunctionIndex)
                .build().call();
    }

    // -------------------------- [idphoto] 证件照相关 --------------------------

    /**
     * 是否走一入口
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openIdPhotoFromString(String from) {
        // ID-photo action with the source only and no picture.
        CCResult result = CC.obtainBuilder(IdPhotoKeys.componentName)
                .setActionName(IdPhotoKeys.idPhotoName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 是否走一入口且带默认图片
     *
     * @param from             来源（英文字符），供分析埋点使用
     * @param intentParcelable 图片参数包装类
     */
    public static void openIdPhoto(Parcelable intentParcelable, String from) {
        // The picture key resolves to "ImageParcelable" because IdPhotoKeys inherits it from
        // ImageParamKeys.
        CCResult result = CC.obtainBuilder(IdPhotoKeys.componentName)
                .setActionName(IdPhotoKeys.idPhotoName)
                .addParam(IdPhotoKeys.imageParcelableKey, intentParcelable)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 是否走证件照一-子功能
     *
     * @param from          来源（英文字符），供分析埋点使用
     * @param openSubscribe true是走订阅页面 false是 走非订阅
     */
    public static void openIdPhotoSub(String from, Boolean openSubscribe) {
        // The boxed openSubscribe flag goes under "OPEN_SUB"; the collage sub entry sends the same
        // key.
        CCResult result = CC.obtainBuilder(IdPhotoKeys.componentName)
                .setActionName(IdPhotoKeys.idPhotoName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PublicComponentKeys.openSubKey, openSubscribe)
                .build().call();
    }

    /**
     * 打开专业证件照
     *
     */
    public static void openProIdPhoto() {
        // Uses the separate "ProIdPhoto" action with no parameters, not the "IdPhoto" action of
        // the methods above.
        CCResult result = CC.obtainBuilder(IdPhotoKeys.componentName)
                .setActionName(IdPhotoKeys.proIdPhotoName)
                .build().call();
    }

    // -------------------------- [album] 长图批处理 --------------------------

    /**
     * 打开长图
     *
     * @param from
     */
    public static void openLongPictures(final String from) {
        // Long-picture action with only the source attached.
        CCResult result = CC.obtainBuilder(LongPicturesKeys.componentName)
                .setActionName(LongPicturesKeys.longPicturesName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 带图片列表打开长图
     *
     * @param intentParcelables
     */
    public static void openLongPicturesList(final ArrayList<Parcelable> intentParcelables) {
        // The whole list is sent under the single-picture key "ImageParcelable", not
        // "ImageParcelable-LIST", and no source is attached.
        CCResult result = CC.obtainBuilder(LongPicturesKeys.componentName)
                .setActionName(LongPicturesKeys.longPicturesName)
                .addParam(LongPicturesKeys.imageParcelableKey, intentParcelables)
                .build().call();
    }

    // -------------------------- [erase] 消除相关 --------------------------

    /**
     * 是否走涂抹
     *
     * @param intentParcelable 图片参数包装类
     * @param is_erase_return  结果回调
     */
    public static void openErase(Parcelable intentParcelable, @Nullable IComponentCallback is_erase_return) {
        // EraseResult=true asks for a result back, delivered to the nullable callback through
        // callAsync.
        CC.obtainBuilder(EraseKeys.componentName)
                .setActionName(EraseKeys.eraseName)
                .addParam(EraseKeys.imageParcelableKey, intentParcelable)
                .addParam(EraseKeys.eraseResultKey, true)
                .build().callAsync(is_erase_return);
    }

    /**
     * 是否走涂抹
     *
     * @param intentParcelable 图片参数包装类
     * @param from             来源（英文字符），供分析埋点使用
     * @param is_crop          是否裁剪
     */
    public static void openEraseFromString(Parcelable intentParcelable, String from, Boolean is_crop) {
        // Synchronous erase request carrying the source, the picture and the boxed is_crop flag
        // under "isCrop".
        CCResult result = CC.obtainBuilder(EraseKeys.componentName)
                .setActionName(EraseKeys.eraseName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(EraseKeys.imageParcelableKey, intentParcelable)
                .addParam(EraseKeys.isCropKey, is_crop)
                .build().call();
    }

    /**
     * 打开消除
     *
     * @param from
     */
    public static void openEraseByKey(String from) {
        // addParam comes before setActionName here; both only fill the builder, and nothing is
        // sent until build().call(), so the order has no effect.
        CCResult result = CC.obtainBuilder(EraseKeys.componentName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .setActionName(EraseKeys.eraseName)
                .build().call();
    }

    // -------------------------- [Collage] 拼图相关 --------------------------

    /**
     * 拼图一入口
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openCollageFromString(String from) {
        // Collage action with the source only.
        CCResult result = CC.obtainBuilder(CollageKeys.componentName)
                .setActionName(CollageKeys.collageName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 打开拼图子功能
     *
     * @param openSubscribe true是走订阅页面 false是 走非订阅页面
     * @param from          来源（英文字符），供分析埋点使用
     */
    public static void openCollageSub(String from, Boolean openSubscribe) {
        // Same collage action, with the boxed subscribe flag under "OPEN_SUB".
        CCResult result = CC.obtainBuilder(CollageKeys.componentName)
                .setActionName(CollageKeys.collageName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PublicComponentKeys.openSubKey, openSubscribe)
                .build().call();
    }

    /**
     * 带着图片跳转一入口
     *
     * @param intentParcelable
     * @param from             来源（英文字符），供分析埋点使用
     */
    public static void openCollage(Parcelable intentParcelable, String from) {
        // Collage action with the picture under "ImageParcelable" and the source.
        CCResult result = CC.obtainBuilder(CollageKeys.componentName)
                .setActionName(CollageKeys.collageName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(CollageKeys.imageParcelableKey, intentParcelable)
                .build().call();
    }

    // -------------------------- [sticker] 贴纸 --------------------------

    /**
     * 打开贴纸页 - 不从相册
     */
    public static void openStickers(IComponentCallback is_sticker_return) {
       // Fixed to false for the album flag; openStickersFromAlbum builds the request.
       openStickersFromAlbum(false, is_sticker_return);
    }

    /**
     * 打开贴纸页 - 自定义 是否 从相册
     */
    public static void openStickersFromAlbum(boolean from_album, IComponentCallback is_sticker_return) {
        // The sticker action reuses the "from_album" key string of the background action, and its
        // result returns through callAsync to the given callback.
        CC.obtainBuilder(PublicComponentKeys.componentName)
                .setActionName(PublicComponentKeys.ActionKeys.StickersActivityKeys.activityName)
                .addParam(PublicComponentKeys.ActionKeys.StickersActivityKeys.StickersAlbumKeys.fromAlbumKey, from_album)
                .build().callAsync(is_sticker_return);
    }

    // -------------------------- [photoedit] 二次编辑 --------------------------

    /**
     * 打开二次编辑
     *
     * @param intentParcelable 图片参数包装类
     * @param isOnlyWatermark  是否只使用水印功能
     */
    public static void openPhotoEdit(Parcelable intentParcelable, Boolean isOnlyWatermark, String from) {
        // PhotoEditKeys has no componentName field; photoEditName "PhotoEdit" serves as the
        // component name and "PhotoEditActivity" as the action.
        CCResult result = CC.obtainBuilder(PhotoEditKeys.photoEditName)
                .setActionName(PhotoEditKeys.photoEditActivityName)
                .addParam(PhotoEditKeys.imageParcelableKey, intentParcelable)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PhotoEditKeys.isOnlyWatermarkKey, isOnlyWatermark)
                .build().call();
    }

    /**
     * 打开批量加水印
     *
     * @param intentParcelable 图片参数包装类
     */
    public static void openBatchWatermark(ImageParcelable intentParcelable, @Nullable IComponentCallback isReturnResult) {
        // Batch watermark with isReturnResult=true; the result comes back through callAsync to the
        // nullable callback.
        CC.obtainBuilder(PhotoEditKeys.photoEditName)
                .setActionName(PhotoEditKeys.batchWatermarkActivityName)
                .addParam(PhotoEditKeys.imageParcelableKey, intentParcelable)
                .addParam(PhotoEditKeys.isReturnResultKey, true)
                .build().callAsync(isReturnResult);
    }

    /**
     * 打开批量加水印
     */
    public static void openBatchWatermarkFromString(ImageParcelable intentParcelable, String from) {
        // Synchronous batch watermark with the picture and source, without the return-result flag.
        CCResult result = CC.obtainBuilder(PhotoEditKeys.photoEditName)
                .setActionName(PhotoEditKeys.batchWatermarkActivityName)
                .addParam(PhotoEditKeys.imageParcelableKey, intentParcelable)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    /**
     * 打开批量加水印
     *
     * @param fromString
     */
    public static void openBatchWatermarkWithPath(String fromString) {
        // Batch watermark with only the source string, despite the method name; no path parameter
        // is added.
        CCResult result = CC.obtainBuilder(PhotoEditKeys.photoEditName)
                .setActionName(PhotoEditKeys.batchWatermarkActivityName)
                .addParam(PublicComponentKeys.fromStringKey, fromString)
                .build().call();
    }

    /**
     * 打开二次编辑
     */
    public static void openPhotoEditWatermark(Boolean isOnlyWatermark, String from) {
        // Photo-edit action without a picture; only the source and the boxed watermark-only flag
        // are sent.
        CCResult result = CC.obtainBuilder(PhotoEditKeys.photoEditName)
                .setActionName(PhotoEditKeys.photoEditActivityName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PhotoEditKeys.isOnlyWatermarkKey, isOnlyWatermark)
                .build().call();
    }

    /**
     * PhotoEdit-子功能
     *
     * @param from           来源（英文字符），供分析埋点使用
     * @param subfunctionIndex         子功能
     */
    public static void openPhotoEditSubfunction(String from, int subfunctionIndex) {
        // Photo-edit sub-function: the boxed index under "subfunctionIndex" plus the source.
        CCResult result = CC.obtainBuilder(PhotoEditKeys.photoEditName)
                .setActionName(PhotoEditKeys.photoEditActivityName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(PublicComponentKeys.subfunctionIndexKey, subfunctionIndex)
                .build().call();
    }

    // -------------------------- [design] 画布 --------------------------

    /**
     * 打开画布
     *
     */
    public static void openDesign() {
        // Design action with no parameters.
        CCResult result = CC.obtainBuilder(DesignKeys.componentName)
                .setActionName(DesignKeys.designName)
                .build().call();
    }

    /**
     * 打开画布
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openDesignFromString(String from) {
        // Same design action, with the source attached.
        CCResult result = CC.obtainBuilder(DesignKeys.componentName)
                .setActionName(DesignKeys.designName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    // -------------------------- [renleLor] 文字生成图片 --------------------------

    /**
     * 打开文字生成图片
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openRenleLor(String from) {
        // RenleLor uses the same string for its component and action names.
        CCResult result = CC.obtainBuilder(RenleLorKeys.componentName)
                .setActionName(RenleLorKeys.renleLorName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .build().call();
    }

    // -------------------------- [video] 视频剪辑 --------------------------
    /**
     * 打开视频剪辑
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openVideoEditor(String from) {
        // Sends the constant value "green" under the key "video". openVideoEditorVideo differs
        // only in the value it sends under that key.
        CCResult result = CC.obtainBuilder(VideoEditorKeys.componentName)
                .setActionName(VideoEditorKeys.videoName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(VideoEditorKeys.videoAltName, VideoEditorKeys.greenValue)
                .build().call();
    }

    /**
     * 打开视频剪辑
     *
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openVideoEditorVideo(String from) {
        // Here the value under the key "video" is the constant videoAltName, whose string is also
        // "video".
        CCResult result = CC.obtainBuilder(VideoEditorKeys.componentName)
                .setActionName(VideoEditorKeys.videoName)
                .addParam(PublicComponentKeys.fromStringKey, from)
                .addParam(VideoEditorKeys.videoAltName, VideoEditorKeys.videoAltName)
                .build().call();
    }

    /**
     * 打开视频编辑；没有视频文件时走普通入口，否则带视频路径进入
     *
     * @param file 视频文件，可为空
     * @param from 来源（英文字符），供分析埋点使用
     */
    public static void openHwVideoEdit(MediaFile file, String from) {
        // The builder is held in a local so the action name can be chosen before the shared source
        // parameter is added.
        CC.Builder builder = CC.obtainBuilder(HwVideoEditKeys.componentName);
        // A null file selects the plain "enter" action with no path. Otherwise "pathEnter" is used
        // and the MediaFile object itself is sent under "VIDEO-PATH".
        if (file == null) {
            builder.setActionName(HwVideoEditKeys.enterName);
        } else {
            builder.setActionName(HwVideoEditKeys.pathEnterName).addParam(HwVideoEditKeys.videoPathKey, file);
        }
        // Added after the branch, so the source is sent on both paths.
        builder.addParam(PublicComponentKeys.fromStringKey, from);
        builder.build().call();
    }

    // -------------------------- [userCenter] --------------------------

    /**
     * uloAsync
     *
     * @param is_ulo_return 结果回调
     */
    public static void openUloAsync(IComponentCallback is_ulo_return) {
        // The ASYN=true flag is paired with callAsync, as in most async UserCenter requests here.
        // The Ulo action's result reaches the callback.
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .addParam(UserCenterKeys.asynKey, true)
                .setActionName(UserCenterKeys.uloName)
                .build()
                .callAsync(is_ulo_return);
    }

    /**
     * NoClose
     */
    public static void openUloNoClose() {
        // Synchronous Ulo request with no_close=true.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.uloName)
                .addParam(UserCenterKeys.noCloseKey, true).build().call();
    }
    /**
     * KeyResult
     */
    public static void openKeyResult(AppCompatActivity activity, int requestCode) {
        // The activity is set as the call's context, and the request code is boxed under
        // "key_result" for the Ulo action.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setContext(activity)
                .addParam(UserCenterKeys.keyResultKey, requestCode)
                .setActionName(UserCenterKeys.uloName)

                .build().call();
    }

    /**
     * Ulo
     */
    public static void openUloPage() {
        // Ulo action with no parameters and no context.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.uloName)
                .build().call();
    }

    /**
     * 打开订阅
     *
     * @param from
     */
    public static void openVipOrSdVv(String from) {
        // Branches on DeviceBrandUtils.isGoogleSdk(). When it is true, the main component's
        // VIP_GOOGLE_ACTIVITY action opens; otherwise UserCenter's "sd_vv" action does. Both
        // branches send the source under "sd_vvkey".
        CCResult result;
        if (DeviceBrandUtils.isGoogleSdk()) {
            result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                    .setActionName(MainActivityKeys.vipGoogleActivityName)
                    .addParam(UserCenterKeys.sdVvKey, from)
                    .build().call();
        } else {
            result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                    .setActionName(UserCenterKeys.sdVvName)
                    .addParam(UserCenterKeys.sdVvKey, from)
                    .build().call();
        }

    }

    /**
     * 打开订阅
     *
     * @param from
     */
    public static void openVipOrSdVvWithFlag(String from, Boolean showNetError) {
        // Same branch as openVipOrSdVv. The boxed showNetError flag is added under "sd_vvkey11" in
        // both branches.
        CCResult result;
        if (DeviceBrandUtils.isGoogleSdk()) {
            result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                    .setActionName(MainActivityKeys.vipGoogleActivityName)
                    .addParam(UserCenterKeys.sdVvKey, from)
                    .addParam(UserCenterKeys.sdVvKey11, showNetError)
                    .build().call();
        } else {
            result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                    .setActionName(UserCenterKeys.sdVvName)
                    .addParam(UserCenterKeys.sdVvKey, from)
                    .addParam(UserCenterKeys.sdVvKey11, showNetError)
                    .build().call();
        }

    }

    /**
     * 打开订阅
     *
     * @param from
     */
    public static void openVipOrSdVvAsync(String from, IComponentCallback iComponentCallback) {
        // Async version of the same branch. Both requests add ASYN=true, and whichever component
        // answers delivers its result to the callback.
        if (DeviceBrandUtils.isGoogleSdk()) {
            CC.obtainBuilder(MainActivityKeys.mainComponentName)
                    .setActionName(MainActivityKeys.vipGoogleActivityName)
                    .addParam(UserCenterKeys.sdVvKey, from)
                    .addParam(UserCenterKeys.asynKey, true)
                    .build()
                    .callAsync(iComponentCallback);
        } else {
            CC.obtainBuilder(UserCenterKeys.userCenterName)
                    .setActionName(UserCenterKeys.sdVvName)
                    .addParam(UserCenterKeys.sdVvKey, from)
                    .addParam(UserCenterKeys.asynKey, true)
                    .build()
                    .callAsync(iComponentCallback);
        }
    }

    /**
     * 打开订阅
     */
    public static void openVipOrSdVvNoArgs() {
        // Same branch choice as openVipOrSdVv, but neither request carries a source or any other
        // parameter.
        CCResult result;
        if (DeviceBrandUtils.isGoogleSdk()) {
            result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                    .setActionName(MainActivityKeys.vipGoogleActivityName)
                    .build().call();
        } else {
            result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                    .setActionName(UserCenterKeys.sdVvName)
                    .build().call();
        }
    }

    /**
     * 打开（专属）订阅
     *
     * @param from 来源
     */
    public static void openSdVv(String from) {
        // Unlike the openVipOrSdVv family there is no isGoogleSdk branch. The request always goes
        // to UserCenter's "sd_vv" action, with sd_SSDSSZ4=true added to the source.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.sdVvName)
                .addParam(UserCenterKeys.sdVvKey, from)
                .addParam(UserCenterKeys.sdSsdssz4Key, true)
                .build().call();
    }


    /**
     * 打开（专属）订阅
     *
     * @param from 来源
     */
    public static void openSdVv2F(String from) {
        // Uses the separate "sd_vv2F" action, with the source under "sd_vvkey" and no other
        // parameters.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.sdVv2FName)
                .addParam(UserCenterKeys.sdVvKey, from)
                .build().call();
    }

    /**
     * 打开功能订阅页
     */
    public static void openSdVvFun() {
        // UserCenter "sd_vv_fun" action with no parameters.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.sdVvFunName)
                .build().call();
    }

    /**
     * 打开企业页
     *
     * @param value 企业参数
     */
    public static void openSdEnterprise(String value) {
        // The action name and the parameter key are the same string, "sd_enterprise"; the value is
        // passed as given.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.sdEnterpriseName)
                .addParam(UserCenterKeys.sdEnterpriseKey, value)
                .build().call();
    }

    /**
     * 打开专属订阅页
     *
     * @param from
     */
    public static void openSpecialVv(String from) {
        // callAsync() is used without a callback, so the caller never sees this request's result.
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.specialVvvName)
                .addParam(UserCenterKeys.sdVvKey, from)
                .addParam(UserCenterKeys.asynKey, true)
                .build()
                .callAsync();
    }


    /**
     * 打开专属订阅页
     *
     * @param from
     */
    public static void openSpecialVvvWithList(String from, int sd_Ajgaf, ArrayList<ImageParcelable> sd_Ajgafs, Boolean backWelcome) {
        // Adds an int, a boxed back-to-welcome flag and the picture list under their "sd_Ajgaf"
        // keys to the source and ASYN flag. Like openSpecialVv, it gets no callback.
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.specialVvvName)
                .addParam(UserCenterKeys.sdVvKey, from)
                .addParam(UserCenterKeys.sdAjgafKey, sd_Ajgaf)
                .addParam(UserCenterKeys.sdAjgafBackWelcomeKey, backWelcome)
                .addParam(UserCenterKeys.sdAjgafsKey, sd_Ajgafs)
                .addParam(UserCenterKeys.asynKey, true)
                .build()
                .callAsync();
    }

    /**
     * 打开专属订阅页异步跳转
     *
     * @param from
     */
    public static void openSpecialVvvAsync(String from, IComponentCallback iComponentCallback) {
        // Same request as openSpecialVv, but the result goes to the supplied callback.
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.specialVvvName)
                .addParam(UserCenterKeys.sdVvKey, from)
                .addParam(UserCenterKeys.asynKey, true)
                .build()
                .callAsync(iComponentCallback);
    }

    /**
     * 异步打开用户中心，可要求手机登录
     *
     * @param iComponentCallback
     */
    public static void openNeedLoginUserCenter(AppCompatActivity activity, boolean needLogin, IComponentCallback iComponentCallback) {
        // The activity is the call context. needLogin is boxed under "need_phone_login", and the
        // login action's result arrives through the callback.
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setContext(activity)
                .setActionName(UserCenterKeys.loginActionName)
                .addParam(UserCenterKeys.asynKey, true)
                .addParam(UserCenterKeys.needPhoneLoginKey, needLogin)
                .build().callAsync(iComponentCallback);
    }

    /**
     * 打开用户中心
     *
     * @param iComponentCallback
     */
    public static void openUserCenterAsync(IComponentCallback iComponentCallback) {
        // UserCenter query action with ASYN=true and the result delivered to the callback;
        // buildUserCenterRoute builds the same action without the flag.
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.queryActionName)
                .addParam(UserCenterKeys.asynKey, true)
                .build()
                .callAsync(iComponentCallback);

    }

    /**
     * Builds the UserCenter query-action request without the ASYN flag and returns the CCResult
     * that the final call on the built CC yields.
     */
    public static CCResult buildUserCenterRoute() {
        return CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.queryActionName)
                .build()
                .ˎ();
    }

    /**
     * The UserCenter query result (buildUserCenterRoute); its CC_NULL_KEY item is the Boolean
     * that the callers read.
     */
    public static CCResult getInstance() {
        // Each call builds and sends a new request; no CCResult is cached between calls.
        return buildUserCenterRoute();
    }

    /**
     * This and the five getters after it return buildUserCenterRoute() unchanged, so they all send
     * the same query action and behave identically.
     */
    public static CCResult get() {
        return buildUserCenterRoute();
    }

    public static CCResult sharedData() {
        return buildUserCenterRoute();
    }

    public static CCResult getParams() {
        return buildUserCenterRoute();
    }

    public static CCResult getPurchaseResult() {
        return buildUserCenterRoute();
    }

    public static CCResult getResult() {
        return buildUserCenterRoute();
    }

    /**
     * Identical to the other aliases: a new query request on every call, with the result passed
     * straight to the caller.
     */
    public static CCResult queryVip() {
        return buildUserCenterRoute();
    }

    /**
     * Asks UserCenter for the phone-login check (openSsasdujwFlow); the callback gets its result.
     */
    public static void openAuthorizeFlow(Activity activity, IComponentCallback iComponentCallback) {
        // The target method always sends need_phone_login=true, so callers cannot turn phone login
        // off through this entry.
        openSsasdujwFlow(activity, iComponentCallback);
    }

    /**
     * Opens the subscription page with the source, as openVipOrSdVv does.
     */
    public static void openVipPage(String from) {
        openVipOrSdVv(from);
    }

    /**
     * Forwards both arguments, so the showNetError flag reaches the chosen component under
     * "sd_vvkey11".
     */
    public static void openVipPage(String from, Boolean showNetError) {
        openVipOrSdVvWithFlag(from, showNetError);
    }

    /**
     * Opens the subscription page for the entry that the user came from.
     */
    public static void recordEntrySource(String from) {
        // Runs the same isGoogleSdk branch as openVipOrSdVv. Nothing about the source is stored
        // here; the string is only sent with the request.
        openVipOrSdVv(from);
    }

    /** Logs the start of a single-unlock payment with the feature it unlocks. */
    public static void notifyPayStart(String label) {
        // The event name is the fixed string "PayStart", and the label is the second argument to
        // the tracking call.
        analytics.Analytics.trackMessages("PayStart", label);
    }

    /**
     * Synchronous UserCenter request whose only inputs are the activity context and the action
     * name.
     */
    public static void openSasqs(AppCompatActivity act) {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setContext(act)
                .setActionName(UserCenterKeys.contextActionName)

                .build().call();
    }

    /**
     * Async use of the login-check action. isAs834Enabled sends the same action synchronously and
     * reads a boolean back.
     */
    public static void openAs834Async(IComponentCallback iComponentCallback) {
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.loginCheckActionName)
                .addParam(UserCenterKeys.asynKey, true)
                .build()
                .callAsync(iComponentCallback);
    }

    /**
     * Like openNeedLoginUserCenter but on the phone-login action, with need_phone_login fixed to
     * true and the context typed as a plain Activity.
     */
    public static void openSsasdujwFlow(Activity activity, IComponentCallback iComponentCallback) {
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setContext(activity)
                .setActionName(UserCenterKeys.phoneLoginActionName)
                .addParam(UserCenterKeys.asynKey, true)
                .addParam(UserCenterKeys.needPhoneLoginKey, true)
                .build()
                .callAsync(iComponentCallback);
    }

    /**
     * The flag chooses only the component; both targets get the action "PAY_SUB". For example,
     * toMain=true sends PAY_SUB to "main", and false sends it to "UserCenter".
     */
    public static void openPayOrMain(boolean toMain) {
        CCResult result = CC.obtainBuilder(toMain ? MainActivityKeys.mainComponentName : UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.paySubName)
                .build().call();
    }

    /**
     * The component's answer is taken from the result's no-key data item.
     */
    public static Fragment getMinePageFragment() {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.getMinePageName)
                .build().call();

        // A null item passes through the cast as null; an item that is not a Fragment throws
        // ClassCastException here.
        Fragment fragment = (Fragment) result.getDataItemWithNoKey();

        return fragment;
    }

    /**
     * Fetches the compose form of the mine page from a separate UserCenter action.
     */
    public static ComposeHost getMinePageCompose() {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.getMinePageComposeName)
                .build().call();

        // The same cast rule applies: null comes back as null, and any other type throws
        // ClassCastException.
        ComposeHost componentHost = (ComposeHost) result.getDataItemWithNoKey();

        return componentHost;
    }

    /**
     * Synchronous init action with the ComponentActivity as the context; nothing is read from the
     * result.
     */
    public static void initMinePage(ComponentActivity activity) {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.getMinePageInitName)
                .setContext(activity)
                .build().call();
    }

    /**
     * The action string is stored in a field named as a key, "hwinit--". The activity is the call
     * context.
     */
    public static void initHwInit(Activity activity) {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.hwInitKey)
                .setContext(activity)
                .build().call();
    }

    /**
     * The suspend variant uses callAsync with the activity as context but does not add the ASYN
     * flag that most other async UserCenter calls add.
     */
    public static void openHwInitSuspend(Activity activity, IComponentCallback iComponentCallback) {
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.hwInitSuspendKey)
                .setContext(activity)
                .build().callAsync(iComponentCallback);
    }

    /**
     * Synchronous UserCenter action "hwupdateapp--" with the activity as the context.
     */
    public static void openHwUpdateApp(Activity activity) {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.hwUpdateAppKey)
                .setContext(activity)
                .build().call();
    }

    /**
     * Synchronous UserCenter action "hwgetPurchase--" with the activity as the context; the result
     * is not read.
     */
    public static void openHwPurchase(Activity activity) {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.hwGetPurchaseKey)
                .setContext(activity)
                .build().call();
    }

    /**
     * The string goes under the "fromFun" key and the Object under the "FeeConfigHint" key; both
     * are passed as given.
     */
    public static ComposeHost getWeekDialogLayout(String w, Object weakReference) {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.weekDialogLayoutKey)
                .addParam(UserCenterKeys.weekDialogFromFunKey, w)
                .addParam(UserCenterKeys.weekDialogFeeHintKey, weakReference)
                .build().call();

        // Cast to ComposeHost; a null item returns null, and any other type throws
        // ClassCastException.
        ComposeHost componentHost = (ComposeHost) result.getDataItemWithNoKey();
        return componentHost;
    }

    /**
     * The activity is the context, and the two booleans go under "NoInstallWcToToast" and
     * "NoInstallWcToAli".
     */
    public static void openFeedbackToWx(AppCompatActivity mActivity, boolean noInstallWcToToast, boolean noInstallWcToAli) {
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setContext(mActivity)
                .setActionName(UserCenterKeys.feedbackToWxName)
                .addParam(UserCenterKeys.noInstallWcToToastKey, noInstallWcToToast)
                .addParam(UserCenterKeys.noInstallWcToAliKey, noInstallWcToAli)
                .build().call();
    }

    /**
     * Fixes the toast flag to true and the Ali flag to false.
     */
    public static void openWxFeedback(AppCompatActivity act) {
        openFeedbackToWx(act, true, false);
    }

    /**
     * Sends the agreement flag under "IS_USER_AGREE" and waits for the component's synchronous
     * result.
     */
    public static void setPrivacyAgreed(boolean b) {
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.privacyName)
                .addParam(UserCenterKeys.isUserAgreeKey, b)
                .build().call();
    }

    /**
     * Same action as openAs834Async but called synchronously and without the ASYN flag.
     */
    public static boolean isAs834Enabled() {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.loginCheckActionName)
                .build().call();

        // The cast to a primitive boolean unboxes. A null item throws NullPointerException, and a
        // non-Boolean item throws ClassCastException.
        return (boolean) result.getDataItemWithNoKey();
    }

    /**
     * Queries the "sd4ggsdd123" action, whose name extends that of isUserFlagA's action.
     */
    public static boolean isUserFlagB() {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.flagBName)
                .build().call();

        // Reads the value through a different CCResult accessor than isUserFlagA. The same
        // unboxing failures apply if the value is null or not a Boolean.
        return (boolean) result.י();
    }

    /**
     * Synchronous flag query on the "sd4ggsdd" action.
     */
    public static boolean isUserFlagA() {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.flagAName)
                .build().call();

        // Unboxes the no-key item, so a missing or non-Boolean value throws instead of returning
        // false.
        return (boolean) result.getDataItemWithNoKey();
    }

    /**
     * The login-check action again, this time async with the boxed toast_login flag added.
     */
    public static void openAs834Toast(boolean toaLogin, IComponentCallback iComponentCallback) {

        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.loginCheckActionName)
                .addParam(UserCenterKeys.asynKey, true)
                .addParam(UserCenterKeys.toastLoginKey, toaLogin)
                .build().callAsync(iComponentCallback);
    }

    /**
     * The activity-context variant of the login-check action: ASYN=true, with the result delivered
     * to the callback.
     */
    public static void openAs83422Async(AppCompatActivity activity, IComponentCallback iComponentCallback) {
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setContext(activity)
                .setActionName(UserCenterKeys.contextAsyncActionName)
                .addParam(UserCenterKeys.asynKey, true)
                .build().callAsync(iComponentCallback);
    }


    /**
     * Synchronous UserCenter shortcut-init action with no parameters.
     */
    public static void openInitShortcut() {
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.actionInitShortcutName)
                .build().call();
    }

    /**
     * Synchronous UserCenter "feedback" action with no context and no parameters.
     */
    public static void openFeedback(){
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setActionName(UserCenterKeys.feedbackName)
                .build().call();
    }


    /**
     * Sends the same request as openFeedback.
     */
    public static void openFeedbackActivity(androidx.fragment.app.FragmentActivity activity) {
        openFeedback();
    }


    // -------------------------- [funIndividuation] --------------------------

    public static void openMakeTypeSetting() {
        // FunIndividuation "makeTypeSetting" action with no parameters.
        CCResult result = CC.obtainBuilder(FunIndividuationKeys.componentName)
                .setActionName(FunIndividuationKeys.makeTypeSettingName)
                .build().call();
    }

    /**
     * The boxed fromFirst flag goes under "fromFirst" for the individuation action.
     */
    public static void openIndividuation(boolean fromFirst) {
        CCResult result = CC.obtainBuilder(FunIndividuationKeys.componentName)
                .setActionName(FunIndividuationKeys.individuationName)
                .addParam(FunIndividuationKeys.fromFirstKey, fromFirst)
                .build().call();
    }

    // -------------------------- [main] --------------------------
    public static void openFunPurchaseFragment() {
        // Main component action "GET_FUN_PURCHASE_FRAGMENT", called synchronously; the result is
        // not read.
        CCResult result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                .setActionName(MainActivityKeys.funPurchaseFragmentName)
                .build().call();
    }

    /**
     * The open-fun flag is always true, while the boxed openSub value is sent as given under its
     * own key.
     */
    public static void openWelcomeActivity(Boolean openSub) {
        CCResult result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                .setActionName(MainActivityKeys.welcomeActivityName)
                .addParam(MainActivityKeys.welcomeOpenFunKey, true)
                .addParam(MainActivityKeys.welcomeOpenSubKey, openSub)
                .build().call();
    }

    /**
     * Cast to SupportFragment: null passes through, and any other type throws ClassCastException.
     */
    public static SupportFragment getPurchaseFragment() {
        CCResult result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                .setActionName(MainActivityKeys.purchaseFragmentName)
                .build().call();

        SupportFragment fragment = (SupportFragment) result.getDataItemWithNoKey();

        return fragment;
    }

    /**
     * Same pattern as getPurchaseFragment on the recall-purchase action.
     */
    public static SupportFragment getRecallPurchaseFragment() {
        CCResult result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                .setActionName(MainActivityKeys.recallPurchaseFragmentName)
                .build().call();

        SupportFragment fragment = (SupportFragment) result.getDataItemWithNoKey();

        return fragment;
    }

    /**
     * Same cast pattern on the sub-description action.
     */
    public static SupportFragment getSubDescriptionFragment() {
        CCResult result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                .setActionName(MainActivityKeys.subDescriptionFragmentName)
                .build().call();

        SupportFragment fragment = (SupportFragment) result.getDataItemWithNoKey();

        return fragment;
    }

    public static me.yokeyword.fragmentation.ISupportFragment getTemplateFragment(Parcelable category_key) {
        // The category Parcelable is sent under "CATE_KEY" to the main component's template
        // action.
        CCResult result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                .setActionName(MainActivityKeys.templateFragmentName)
                .addParam(MainActivityKeys.cateKey, category_key)
                .build().call();

        // A null passes through as null. Any other type that is not ISupportFragment throws
        // ClassCastException.
        me.yokeyword.fragmentation.ISupportFragment fragment = (me.yokeyword.fragmentation.ISupportFragment) result
                .getDataItemWithNoKey();

        return fragment;
    }

    /**
     * Reuses the HelpMe key group: the action is "gf" and the source goes under "FROM" in
     * PublicComponent.
     */
    public static me.yokeyword.fragmentation.ISupportFragment getFragmentFromSource(String from) {
        CCResult result = CC.obtainBuilder(PublicComponentKeys.componentName)
                .setActionName(PublicComponentKeys.ActionKeys.HelpMeKeys.gfName)
                .addParam(PublicComponentKeys.ActionKeys.HelpMeKeys.fromKey, from)
                .build().call();

        // Cast to ISupportFragment: null is returned as null, and any other type throws
        // ClassCastException.
        return (me.yokeyword.fragmentation.ISupportFragment) result.getDataItemWithNoKey();
    }

    /**
     * 获取介绍 fragment
     *
     * @param function 哪个功能的
     * @param title    标题
     */
    @Nullable
    public static me.yokeyword.fragmentation.ISupportFragment getTutorialGuideFragment(String function, String title) {
        // The two arguments are added before the action name; the builder only sends them at
        // build().call(), so this order works.
        CCResult result = CC.obtainBuilder(PublicComponentKeys.componentName)
                .addParam(PublicComponentKeys.ActionKeys.TutorialGuideKeys.TutorialGuideArgKeys.functionKey, function)
                .addParam(PublicComponentKeys.ActionKeys.TutorialGuideKeys.TutorialGuideArgKeys.titleKey, title)
                .setActionName(PublicComponentKeys.ActionKeys.TutorialGuideKeys.fragmentName)
                .build().call();

        // Declared @Nullable: a null from the component is returned unchanged, and any type other
        // than ISupportFragment throws ClassCastException.
        return (me.yokeyword.fragmentation.ISupportFragment) result.getDataItemWithNoKey();
    }

    /**
     * Synchronous main-component call to the MAIN_ACTIVITY action.
     */
    public static void openMainActivity() {
        CCResult result = CC.obtainBuilder(MainActivityKeys.mainComponentName)
                .setActionName(MainActivityKeys.mainActivityName)
                .build().call();
    }

    /**
     * These fields are static, so one set of values is shared by all callers, and each
     * updatePreviewState call replaces all three together.
     */
    private static String previewStateName;
    private static int previewStateIndex;
    private static android.graphics.Point previewStateSize;

    /** Keeps the preview state a screen reports (the main screen's action name, the operation index, the picture size); nothing reads it yet. */
    public static void updatePreviewState(String name, int index, android.graphics.Point size) {
        previewStateName = name;
        previewStateIndex = index;
        previewStateSize = size;
    }

    /**
     * The activity is the context, and the source goes under UserCenter's own "FROM" key with
     * ASYN=true; the result reaches the callback.
     */
    public static void openSadasdasd(AppCompatActivity activity, String from, IComponentCallback iComponentCallback) {
        CC.obtainBuilder(UserCenterKeys.userCenterName)
                .setContext(activity)
                .setActionName(UserCenterKeys.fromActionName)

                .addParam(UserCenterKeys.asynKey, true)
                .addParam(UserCenterKeys.fromKeyUc, from)
                .build().callAsync(iComponentCallback);
    }

    // -------------------------- 组件名与参数key --------------------------

    public interface PublicComponentKeys {
        /**
         * Interface fields are implicitly public static final, so these are compile-time constants
         * both the caller and the receiving component must spell identically.
         */
        String componentName = "PublicComponent";
        String keyTypeKey = "KeyType";
        String subfunctionIndexKey = "subfunctionIndex";
        /**
         * The source key that most feature entries above attach; the HelpMe actions use "FROM"
         * instead.
         */
        String fromStringKey = "fromString";
        /**
         * Shared by the ID-photo and collage sub entries for their boxed subscribe flags.
         */
        String openSubKey = "OPEN_SUB";
        String searchPrefix = "搜索_";

        interface ActionKeys {
            interface QuestionnaireKeys {
                String questionnaireName = "QUESTIONNAIRE";
                String dialogName = "DIALOG_QUESTIONNAIRE";
                String urlKey = "KEY_QUESTIONNAIRE_URL";
            }

            interface BackgroundActivityKeys {
                String activityName = "StartBackgroundActivity";

                interface BackgroundAlbumKeys {
                    /**
                     * The background and sticker actions each declare their own "from_album"
                     * constant, with the same string.
                     */
                    String fromAlbumKey = "from_album";
                }
            }

            interface StickersActivityKeys {
                String activityName = "StartStickersActivity";

                interface StickersAlbumKeys {
                    String fromAlbumKey = "from_album";
                }
            }

            interface TutorialGuideKeys {
                String fragmentName = "GetTutorialGuideFragment";

                interface TutorialGuideArgKeys {
                    String functionKey = "function";
                    String titleKey = "title";
                }
            }

            interface HelpMeKeys {
                String activityName = "startHelpMe";
                String gfName = "gf";
                /**
                 * Same string as UserCenterKeys.fromKeyUc, but declared separately for the
                 * PublicComponent actions.
                 */
                String fromKey = "FROM";
            }
        }
    }

    public interface MainActivityKeys {
        /**
         * Target component for the Google-SDK subscription branch, the welcome and main
         * activities, and the purchase and template fragments.
         */
        String mainComponentName = "main";
        String mainActivityName = "MAIN_ACTIVITY";
        String welcomeActivityName = "WELCOME_C_ACTIVITY";
        String welcomeOpenFunKey = "START_WELCOME_C_ACTIVITY_OPEN_FUN";
        String welcomeOpenSubKey = "START_WELCOME_C_ACTIVITY_OPEN_SUB";
        /**
         * Used only when DeviceBrandUtils.isGoogleSdk() returns true in the openVipOrSdVv family.
         */
        String vipGoogleActivityName = "VIP_GOOGLE_ACTIVITY";
        String templateFragmentName = "TEMPLATE_FRAGMENT";
        String purchaseFragmentName = "GET_PURCHASE_FRAGMENT";
        String recallPurchaseFragmentName = "GET_RECALL_PURCHASE_FRAGMENT";
        String funPurchaseFragmentName = "GET_FUN_PURCHASE_FRAGMENT";
        String subDescriptionFragmentName = "GET_SUB_DESCRIPTION_FRAGMENT";
        String cateKey = "CATE_KEY";
    }

    public interface UserCenterKeys {
        /**
         * Component name for every UserCenter request above; the action strings below are matched
         * exactly and are not interpreted here.
         */
        String userCenterName = "UserCenter";
        String hwInitKey = "hwinit--";
        String phoneLoginActionName = "SSasdujw_s";
        String needPhoneLoginKey = "need_phone_login";
        String keyResultKey = "key_result";
        String hwGetPurchaseKey = "hwgetPurchase--";
        String getMinePageName = "GetMinePage";
        String hwInitSuspendKey = "hwinit--suspend";
        String getMinePageComposeName = "GetMinePage_Compose";
        String reservedActionName = "efrsddd=";
        String getMinePageInitName = "GetMinePage_Init";
        String hwUpdateAppKey = "hwupdateapp--";
        /**
         * paySubAltName further down holds the same "PAY_SUB" string; openPayOrMain uses this
         * constant.
         */
        String paySubName = "PAY_SUB";
        String queryActionName = "00adsa";
        String paySubAltName = "PAY_SUB";
        String fromKeyUc = "FROM";
        String weekDialogLayoutKey = "get_week_dialog_layout";
        /**
         * Added as true alongside callAsync in most async UserCenter requests and in the async
         * Google-SDK subscription request.
         */
        String asynKey = "ASYN";
        String weekDialogFromFunKey = "get_week_dialog_layout_fromFun";
        String usName = "us";
        String weekDialogFeeHintKey = "get_week_dialog_layout_FeeConfigHint";
        String statusActionName = "0get_xtatus";
        String actionInitShortcutName = "ACTION_INIT_SHORTCUT";
        String feedbackName = "feedback";
        String privacyName = "PRIVACY";
        String contextActionName = "sasqsIQ=";
        String isUserAgreeKey = "IS_USER_AGREE";
        String feedbackToWxName = "feedback_to_wx";
        String uloName = "Ulo";
        String noInstallWcToAliKey = "NoInstallWcToAli";
        String noCloseKey = "no_close";
        String secondReservedActionName = "asduhxzbxm";
        String toastLoginKey = "toast_login";
        String loginActionName = "AS-=ASDS0~";
        String sdVvName = "sd_vv";
        String sdEnterpriseName = "sd_enterprise";
        String specialVvvName = "specialvvv";
        String sdEnterpriseKey = "sd_enterprise";
        String sdVvFunName = "sd_vv_fun";
        String flagAName = "sd4ggsdd";
        String sdVv2FName = "sd_vv2F";
        String noInstallWcToToastKey = "NoInstallWcToToast";
        /**
         * Source key for the subscription requests; "sd_vvkey11" carries the showNetError flag.
         */
        String sdVvKey = "sd_vvkey";
        String flagBName = "sd4ggsdd123";
        String sdVvKey11 = "sd_vvkey11";
        String loginCheckActionName = "as834jshdc";
        String sdSsdssz4Key = "sd_SSDSSZ4";
        String contextAsyncActionName = "as83422jshdc";
        String sdAjgafKey = "sd_Ajgaf";
        String fromActionName = "Sadasdasd=";
        String sdAjgafBackWelcomeKey = "sd_Ajgaf_backWelcomeC";
        String sdAjgafsKey = "sd_sd_Ajgafs";
    }

    public interface GraftKeys {
        /**
         * All graft entries send to this component, mostly on the single "graft" action, with
         * "graft_async" as the one exception.
         */
        String componentName = "ComponentGraft";
        String graftName = "graft";
        String graftAsyncName = "graft_async";
        String graftCacheName = "graft_cache";
        String deleteGraftCacheName = "delete_graft_cache";
        String isGraftCacheKey = "is_graft_cache";
        String isGraftDraftKey = "is_graft_draft";
        String isGraftDraftPathKey = "is_graft_draft_path";
        String isGraftFgOrBgKey = "is_graft_FG_OR_BG";
        String isGraftBgKey = "is_graft_BG";
        String isGraftTemplateKey = "is_graft_template";
        String fromCutoutBackgroundKey = "from_cutout_background";
        String isGraftFunSrcKey = "is_graft_fun_src";
        String isGraftFunResKey = "is_graft_fun_res";
        String isGraftFunSizeKey = "is_graft_fun_size";
        String isGraftFunTemplateKey = "is_graft_fun_template";
    }

    public interface RenleLorKeys {
        String componentName = "RenleLor";
        String renleLorName = "RenleLor";
    }

    public interface FunIndividuationKeys {
        String componentName = "FunIndividuation";
        String individuationName = "individuation";
        String makeTypeSettingName = "makeTypeSetting";
        String fromSettingKey = "fromSetting";
        String fromFirstKey = "fromFirst";
        String resultKey = "FunIndividuationResult";
    }

    public interface DesignKeys {
        String componentName = "ComponentDesign";
        String designName = "design";
    }

    /**
     * Extending ImageParamKeys lets openIdPhoto refer to IdPhotoKeys.imageParcelableKey, which
     * resolves to "ImageParcelable".
     */
    public interface IdPhotoKeys extends ImageParamKeys {
        String componentName = "ComponentIDPhoto";
        String idPhotoName = "IdPhoto";
        String proIdPhotoName = "ProIdPhoto";
    }

    public interface VideoEditorKeys {
        String componentName = "ComponentVideoEditor";
        String videoName = "video";
        /**
         * Same string as videoName; openVideoEditor uses it as the key for "green", and
         * openVideoEditorVideo uses it as both key and value.
         */
        String videoAltName = "video";
        String greenValue = "green";
    }

    public interface CollageKeys extends ImageParamKeys {
        String componentName = "ComponentCollage";
        String collageName = "collage";
    }

    public interface BeautifyKeys extends ImageParamKeys {
        String componentName = "ComponentBeautify";
        String beautifyName = "beautify";
        String beautifyKeyAndNameKey = "beautify_key_and_name";
        String beautifyResultKey = "BeautifyResult";
    }

    /**
     * The cutout component name, shared by every cutout-family entry above, including photo
     * restoration, sky replacement and video portrait.
     */
    public interface CutoutKeys extends ImageParamKeys {
        String componentName = "Cutout";
        String cutoutCacheName = "cutout_cache";
        String deleteCutoutCacheName = "delete_cutout_cache";
        String isGraftDraftKey = "is_graft_draft";
        String isGraftDraftPathKey = "is_graft_draft_path";
        String isAutoCutoutKey = "is_auto_cutout";

        interface CutoutTypeKeys {
            String typeParameterKey = "TypeParameterName";

            interface BatchCutoutKeys {
                String batchCutoutName = "StartBatchCutout";
            }

            interface VideoPortraitKeys {
                String videoPortraitName = "StartVideoPortrait";
            }

            interface AiCutoutKeys {
                String aiCutoutName = "StartAiCutout";
            }

            interface ShapeCutoutKeys {
                String shapeCutoutName = "StartShapeCutout";
            }

            interface PhotoRestorationKeys {
                String photoRestorationName = "StartPhotoRestoration";
            }

            interface ReplaceSkyKeys {
                String replaceSkyName = "StartReplaceSky";
            }

            interface CutoutActivityKeys {
                String cutoutActivityName = "StartCutoutActivity";
                String liveEventKey = "LiveEvent";
            }
        }
    }

    public interface EraseKeys extends ImageParamKeys {
        String componentName = "ComponentErase";
        String eraseName = "erase";
        String eraseResultKey = "EraseResult";
    }

    public interface PhotoEditKeys extends ImageParamKeys {
        /**
         * The photo-edit and batch-watermark methods use photoEditName "PhotoEdit" as the
         * component name, since this interface has no componentName field.
         */
        String photoEditActivityName = "PhotoEditActivity";
        String isReturnResultKey = "isReturnResult";
        String batchWatermarkActivityName = "BatchWatermarkActivity";
        String isOnlyWatermarkKey = "isOnlyWatermark";
        String photoEditName = "PhotoEdit";
    }

    public interface LongPicturesKeys extends ImageParamKeys {
        String componentName = "ComponentLongPictures";
        String longPicturesName = "longPictures";
    }

    public interface HwVideoEditKeys extends ImageParamKeys {
        String componentName = "ComponentHWVideoEdit";
        String enterName = "enter";
        String pathEnterName = "pathEnter";
        String videoPathKey = "VIDEO-PATH";
    }

    /**
     * Base for the feature key interfaces that take pictures, so each inherits the same three
     * parameter strings.
     */
    public interface ImageParamKeys {
        String imageParcelableListKey = "ImageParcelable-LIST";
        String imageParcelableKey = "ImageParcelable";
        String isCropKey = "isCrop";
    }

    /**
     * SOURCE retention discards the annotation at compile time, but its constant fields stay
     * usable as ordinary static final strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CutoutFunctionNames {
        String cutOut = "CutOut";
        String instaAlpha = "InstaAlpha";
        String eraseAndRestore = "Erase and Restore";
        String hairRefine = "HairRefine";
    }

    /**
     * Both annotation types declare a "CutOut" constant with the same string value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GraftFunctionNames {
        String cutOut = "CutOut";
        String graft = "graft";
    }
}
