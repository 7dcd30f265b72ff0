/*
 * Shows one album-chosen image on three product previews (phone case, cup, T-shirt) in a looping
 * carousel, and a tap opens the matching design flow with that image. initUi creates the two
 * preview views, gets the image, decodes it and hands the bitmap to chooseCategory. chooseCategory
 * gives the bitmap to the previews, then after 300 ms draws them into the shared bmpLists and
 * builds the pager. Every page maps to a product by position % 3, in both the adapter and
 * clickViewPager. An empty choice, a null parcel or a failed decode finishes the activity.
 */
package com.ralbenex.design

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.ralbenex.design.cup.CupDesignActivity
import com.ralbenex.design.databinding.ChooseProductActivityBinding
import com.ralbenex.design.phone.ChoosePhoneMaterialActivity
import com.ralbenex.design.shirt.ChooseTShirtMaterialFragment
import com.ralbenex.design.adapter.RecyclingPagerAdapter
import com.ralbenex.design.widgets.custom_view.ClipViewPager
import com.ralbenex.design.widgets.custom_view.PhoneModelView
import com.ralbenex.design.widgets.custom_view.ScalePageTransformer
import com.ralbenex.design.widgets.custom_view.TShirtEditView
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.utils.SettingsStore
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_ui.R as CommonUiR
import app.darkmode.DarkModeState
import animation.ViewAnimations
import app.config4.ComponentNavigator.buildUserCenterRoute
import app.config4.ComponentNavigator.openVipOrSdVvWithFlag
import image.source.ImageSource2.ImageSourceFactory

import me.jessyan.autosize.internal.CancelAdapt

class BaseChooseProductActivity : BaseDBActivity<ChooseProductActivityBinding>(), CancelAdapt {

    /**
     * Created in initUi; chooseCategory and setPhoneBmp dereference it with !!, so they must run
     * after initUi.
     */
    private var phoneModelView: PhoneModelView? = null
    private var tShirtEditView: TShirtEditView? = null
    /**
     * Taken from the album result and forwarded unchanged as "imagePath" to each of the three
     * product flows.
     */
    private var imagePath: ImageParcelable? = null  //用户选中的图片地址
    private val isClick = true
    /**
     * Assigned in onCreate; onConfigurationChanged assumes that assignment has already happened.
     */
    private lateinit var darkModeManager: DarkModeState // 管理暗黑模式状态的变量

    /**
     * Slot order 0 phone, 1 cup, 2 T-shirt must match strLists and the position % 3 mapping used
     * by the adapter and clickViewPager.
     */
    fun setBitmap() {
        bmpLists[0] = setPhoneBmp()
        bmpLists[1] = setCupBmp()
        bmpLists[2] = setTShirtBmp()

    }

    //剪辑手机背景图
    fun setPhoneBmp(): Bitmap {
        // Fixed 480x640 ARGB_8888 target, 4 bytes per pixel, about 1.2 MB, filled by the phone
        // preview's own draw.
        val bitP = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitP)
        phoneModelView!!.draw(canvas)
        canvas.save()
        return bitP
    }

    //剪辑水杯背景图
    fun setCupBmp(): Bitmap {
        // The cup page shows a fixed drawable, so the chosen image never appears on it.
        return BitmapFactory.decodeResource(resources, R.drawable.cupclass)
    }

    //剪辑T恤背景图
    fun setTShirtBmp(): Bitmap {
        // 1000x1000 ARGB_8888 is about 4 MB per snapshot.
        val bitP = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitP)
        tShirtEditView!!.draw(canvas)
        canvas.save()
        return bitP
    }

    /**
     * A null bitmap does nothing here, so the pager gets no adapter and the loader stays visible.
     */
    private fun chooseCategory(bitmap: Bitmap?) {
        val binding = getBinding()!!
        val vp: ClipViewPager = binding.vpProductType
        val pdLoad = binding.pdLoad
        if (bitmap != null) {
            //手机壳控件赋值
            phoneModelView!!.setBmpDest(bitmap)
            //t恤控件赋值
            tShirtEditView!!.setSrcBmp(bitmap)
            //控件加载完成后 index = 30
            vp.postDelayed({
                // Snapshots run 300 ms after the previews receive the bitmap; any exception is
                // only printed, leaving the pager empty and pdLoad shown.
                try {
                    setBitmap()
                    vp.setPageTransformer(true, ScalePageTransformer())
                    // Keeps up to five pages on each side of the current one alive.
                    vp.setOffscreenPageLimit(5)
                    vp.setAdapter(object : RecyclingPagerAdapter() {
                        override fun getCount(): Int {
                            // 60 virtual pages give 20 rounds of the three products.
                            return PAGE_COUNT
                        }

                        override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
                            // A page gets its image, label and tag on every bind, so a recycled
                            // convertView shows its current position.
                            var newView: View? = convertView
                            if (newView == null) {
                                newView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_product, null)
                            }
                            val imgModelView = newView!!.findViewById<View>(R.id.imgModelView) as ImageView
                            val product_type = newView.findViewById<View>(R.id.product_type) as TextView

                            newView.tag = position
                            // Example: position 31 gives 31 % 3 = 1, so the cup bitmap and cup
                            // label.
                            imgModelView.setImageBitmap(bmpLists[position % 3])
                            product_type.setText(strLists[position % 3])
                            // The listener is replaced on every bind, so a recycled view reports
                            // its current position.
                            newView!!.setOnClickListener { v ->
                                ViewAnimations.setClickSmallScaleAnim(v)
                                clickViewPager(position)
                            }
                            return newView
                        }
                    })
                    // Page 30 is 30 % 3 = 0, the phone case, with 30 pages to the left and 29 to
                    // the right.
                    vp.setCurrentItem(PAGE_CENTER)
                    pdLoad.setVisibility(View.GONE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 300)
        }
    }

    /**
     * Returns this activity as the context for inflating pages.
     */
    private fun getActivity(): Activity {
        return this
    }

    /**
     * Reacts only to the back button's id; any other view is ignored.
     */
    fun OnBackClicked(view: View) {
        if (view.id == R.id.ivChooseProductBack) {
            finish()
        }
    }

    /**
     * index is a pager position reduced by % 3. Phone and cup start activities with the image as
     * an extra. The T-shirt choice instead adds a fragment over the root container, with the image
     * in its arguments. commitAllowingStateLoss lets the commit run even after state has been
     * saved.
     */
    fun clickViewPager(index: Int) {
        if (isClick) {
            val position = index % 3
            if (0 == position) {//点击了手机壳
                val intent = Intent(this, ChoosePhoneMaterialActivity::class.java)
                intent.putExtra("imagePath", imagePath)
                startActivity(intent)
            } else if (1 == position) {//点击了水杯
                val intent = Intent(this, CupDesignActivity::class.java)
                intent.putExtra("imagePath", imagePath)
                startActivity(intent)
            } else if (2 == position) {//点击了T恤
                //创建Fragement弹出框显示T恤布料材质选择控件
                val chooseTShirtMaterialFragment: Fragment = ChooseTShirtMaterialFragment()
                val bundle = Bundle()
                bundle.putParcelable("imagePath", imagePath)
                chooseTShirtMaterialFragment.setArguments(bundle)
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_choose_product_root, chooseTShirtMaterialFragment).commitAllowingStateLoss()

            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.choose_product_activity
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 处理配置更改事件，这里你可以确保在暗黑模式状态改变时做出响应
        val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES
        // 更新暗黑模式状态变量
        darkModeManager.setDarkMode(isDarkMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // With no binding, the insets listener and dark-mode setup are skipped and darkModeManager
        // stays unassigned.
        val binding = getBinding() ?: return
        ViewCompat.setOnApplyWindowInsetsListener(binding.baseChooseProductRoot) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the status-bar height is applied, as top padding; the insets are returned so
            // child views still receive them.
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
        // 检查当前系统的 UI 模式
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES
        // 初始化暗黑模式状态
        darkModeManager = DarkModeState(isDarkMode)

        // The dark-mode state is stored as a tag on the root view under
        // CommonUiR.id.DarkModeManager.
        binding.root.setTag(CommonUiR.id.DarkModeManager, darkModeManager)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new intent delivered to this activity is passed on to DynamicShortcutHelper.
        DynamicShortcutHelper.handleNewIntent(this,intent)
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun initUi() {

        //手机壳预览图控件
        phoneModelView = PhoneModelView(this)
        //T恤预览图
        tShirtEditView = TShirtEditView(this)

        // 获取数据
        AlbumChoiceFactory.createDefaultChoice(this)
            .observeSingle { imageBean ->
                if (imageBean.isEmpty()) {
                    finish()
                    return@observeSingle
                }

                // imagePath is set before the null check, so a null parcel is stored before the
                // activity finishes.
                val imagePar = imageBean.toImageParcelable()
                imagePath = imagePar
                if (imagePar == null) {
                    finish()
                    return@observeSingle
                }
                var bitmap = ImageSourceFactory.create(imagePar).decodeLimited()
                if (bitmap == null) {
                    finish()
                    return@observeSingle
                }
                // Only a successfully decoded bitmap reaches the carousel setup.
                chooseCategory(bitmap)

                //当前配置
                val currentRemoteBean = AutoOperationConfig.currentRemoteBean

                // The paid page opens only if this flag is false, a remote config exists and asks
                // for it, and SettingsStore.consumeOpenMember() returns true. consumeOpenMember is
                // evaluated last, so it is called only when the other checks pass.
                val disableVip = buildUserCenterRoute().get("CC_NULL_KEY") as Boolean
                if (!disableVip) {
                    if (currentRemoteBean != null && currentRemoteBean.selectImgOpenSubPage()) {
                        if (SettingsStore.consumeOpenMember()) {
                            openVipOrSdVvWithFlag("选择图片后",false)
                        }
                    }
                }

            }
            .start()

    }

    companion object {
        /**
         * Held in the companion object, so every instance shares these slots and each setBitmap
         * call overwrites them.
         */
        internal val bmpLists = arrayOfNulls<Bitmap>(3)
        /**
         * Label ids in the same product order as bmpLists.
         */
        val strLists = intArrayOf(R.string.label_phone_design, com.ralbenex.design.R.string.label_cup_design, com.ralbenex.design.R.string.label_shirt_design)
        private const val PAGE_COUNT = 60
        private const val PAGE_CENTER = 30
    }

}
