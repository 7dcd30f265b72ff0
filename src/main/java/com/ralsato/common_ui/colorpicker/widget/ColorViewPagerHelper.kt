/*
 * Shows a paged, bounded history of picked colors in a ViewPager2 with a circle indicator, and
 * persists that history to MMKV under the given key. The helper builds one ColorAdapter over the
 * parcelable's color list, registers it with a ColorObservable during attach, and wires the
 * navigator so page count and circles grow or shrink together. The adapter's pages are integer
 * page indices, and each page draws a slice of the shared color list. Selection moves in two
 * directions: picker changes come in through the observable, and taps on the list go out through
 * the listener and the observable.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.ColorParcelable
import com.ralsato.common_ui.databinding.ItemPickerColorBinding
import com.ralsato.common_ui.magicindicator.LineMagicIndicator
import com.tencent.mmkv.MMKV
import app.color.ColorChangeListener
import app.color.ColorChangeListener2
import app.color.ColorListListener
import app.color.ColorObservable
import app.color.RgbaColor
import app.navigator.IndicatorPageBinder
import navigator.CircleNavigator
import java.util.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ColorViewPagerHelper(
    private val viewPager2: ViewPager2,
    private val magicIndicator: LineMagicIndicator,
    private val colorParcelable: ColorParcelable,
    private val key: String
) {
    /**
     * The adapter is lazy, so the setter forwards the listener only after attach. Before that,
     * attach copies the stored value into the adapter itself.
     */
    var listener: ColorChangeListener2? = null
        set(value) {
            field = value
            if(initialized){
                adapter.listener = value
            }
        }


    private val adapter:ColorAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ColorAdapter(colorParcelable.colorList)
    }
    private var initialized = false

    /**
     * saveColors moves the selection to the front of the history only when this is true; nothing
     * in this class sets it.
     */
    var colorChanged = false

    /**
     * Repeated calls do nothing once the first call has finished.
     */
    suspend fun attach(observable:ColorObservable){
        if(initialized){
            return
        }

        withContext(Dispatchers.IO){
            colorParcelable
        }

        viewPager2.adapter = adapter

        // The adapter is registered and then fed the current model, so it starts showing the
        // picker's current color. The listener and the picker are set only after that first sync.
        observable.addObserver(adapter)
        adapter.onColorObservableChanged(observable,observable.model)
        adapter.listener = listener
        adapter.colorPicker = observable

        val navigator = CircleNavigator(viewPager2.context)

        navigator.setRadius(SizeUtils.dp2px(4f))
        navigator.setCircleColor(Color.BLACK)
        // The circle count is set only when there is more than one page, so a single page gets no
        // explicit circle count here.
        if(adapter.itemCount>1){
            navigator.setCircleCount(adapter.itemCount)
        }
        magicIndicator.setNavigator(navigator)
        IndicatorPageBinder.bindLineIndicatorToViewPager2(magicIndicator,viewPager2)
        adapter.navigator = navigator

        initialized = true
    }

    /**
     * Duplicates of the selected color are removed back to front so the indices stay valid. The
     * color is then inserted at the front and the list is capped at nine. For example, [A,B,C]
     * with B selected becomes [B,A,C]. The list is written to MMKV even when nothing changed.
     */
    fun saveColors(){
        val colorTab = adapter.selectedColor
        if(colorChanged && colorTab != null){
            for(i in colorParcelable.colorList.size-1 downTo 0){
                val curColor = colorParcelable.colorList[i]

                if(curColor == colorTab){
                    colorParcelable.colorList.removeAt(i)
                }
            }
            colorParcelable.colorList.add(0,colorTab)
            //最多保留9个记录
            if(colorParcelable.colorList.size>9){
                colorParcelable.colorList.removeAt(colorParcelable.colorList.lastIndex)
            }
        }
        val repo = MMKV.defaultMMKV()
        repo.encode(key,colorParcelable)
    }


    /**
     * Items are page indices, not colors. It starts with the single page 0, and every page shares
     * the same colorList.
     */
    class ColorAdapter(private val colorList:MutableList<Int>):BaseQuickAdapter<Any,BaseDataBindingHolder<ItemPickerColorBinding>>(R.layout.item_picker_color, mutableListOf(0)),
            ColorChangeListener,
        ColorListListener {

        var listener: ColorChangeListener2? = null
        var colorPicker: ColorObservable? = null
        var navigator:CircleNavigator? = null
        var selectedColor: Int? = null
            private set

        /**
         * If the color is already selected, the selection is cancelled; otherwise it is selected
         * without notifying the listener.
         */
        private fun updateSelection(@ColorInt color: Int) {
            if(selectedColor ==null || selectedColor!=color){
                selectColor(color,false)
            }else{
                onCancel()
            }
        }



        @Suppress("UNCHECKED_CAST")
        override fun convert(holder: BaseDataBindingHolder<ItemPickerColorBinding>, item: Any) {
            // The item is the page index and is passed on as the page position.
            bindHolder(holder as BaseDataBindingHolder<ItemPickerColorBinding>,(item as Number).toInt())
        }

        fun bindHolder(holder: BaseDataBindingHolder<ItemPickerColorBinding>,position:Int){
            val binding = holder.dataBinding
            if(binding != null){
                // Only the first bind of page 0 schedules fillRows. It is posted so that fullNum
                // is read after the view has been laid out.
                if (firstBind && position==0){
                    firstBind = false
                    scheduleFill(binding.colorView)
                }
                binding.colorView.layoutPosition = position
                binding.colorView.colors = colorList
                binding.colorView.selectColor = selectedColor
                binding.colorView.onColorListListener = this
            }
        }

        private var firstBind = true
        fun scheduleFill(view: ColorListView){
            view.post{
                fillRows(view,this)
            }
        }


        //自动扩展桶数目
        private fun fillRows(view: ColorListView, adapter: ColorAdapter){
            val fullNum = view.fullNum
            // This is the ceiling of (size + 1) / fullNum, which counts one slot beyond the stored
            // colors. With 8 colors and fullNum 4, 9/4 = 2 and 9 > 8, so 3 pages are needed.
            var remainder = (adapter.colorList.size+1)/fullNum
            if(adapter.colorList.size+1>fullNum*remainder){
                remainder+=1
            }
            // Pages are only ever added here and never removed; onItemClicked handles shrinking.
            if(remainder>adapter.itemCount){
                //fill empty row
                val extraRow: MutableList<Int> = ArrayList()
                for (i in 0 until remainder-adapter.itemCount) {
                    // New items are page indices continuing after the last page. convert reads them
                    // back as the page position.
                    extraRow.add(adapter.itemCount+i)
                }
                // The navigator is updated before the pages are added, so the circles match the
                // new count.
                adapter.navigator?.apply {
                    circleCount = remainder
                    notifyChanged()
                }
                adapter.addData(extraRow)
            }
        }

        override fun onColorSelected(color: Int) {
            selectColor(color,true)
        }

        override fun onCancel() {
            clearSelection(true)
        }

        //删除颜色后收缩多余的页
        override fun onItemClicked(colorListView: ColorListView, index: Int, position: Int) {
            // The same ceiling formula as in fillRows. If it now needs fewer pages than exist, the
            // last page is dropped.
            val fullNum = colorListView.fullNum
            colorList.removeAt(index)
            val pages = (colorList.size+1)/fullNum
            if((if(colorList.size+1>fullNum*pages) pages+1 else pages) < itemCount){
                navigator?.apply {
                    // Going down from two circles sets the count to zero, which matches a single
                    // page with no circle count.
                    if(circleCount == 2){
                        circleCount = 0
                    }else{
                        circleCount = circleCount - 1
                    }
                    notifyChanged()
                }
                removeAt(itemCount-1)
            }
            // Every page from the clicked one onward is rebound, because removing an item shifts
            // the colors on all later pages.
            notifyItemRangeChanged(colorListView.layoutPosition, itemCount - colorListView.layoutPosition)
        }

        //把选中颜色加到记录最前面
        override fun onListReset(colorListView: ColorListView) {
            // The selected color is moved to the front of the list under the same nine-entry cap
            // as saveColors. fillRows then adds pages if the list needs more.
            val color = selectedColor
            if(color != null){
                for(i in colorList.size-1 downTo 0){
                    if(colorList[i] == color){
                        colorList.removeAt(i)
                    }
                }
                colorList.add(0,color)
                if(colorList.size>9){
                    colorList.removeAt(colorList.lastIndex)
                }
                fillRows(colorListView,this)
                notifyItemRangeChanged(0, itemCount)
                colorListView.invalidate()
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun convert(holder: BaseDataBindingHolder<ItemPickerColorBinding>, item: Any, payloads: List<Any>) {
            partialBind(holder as BaseDataBindingHolder<ItemPickerColorBinding>,(item as Number).toInt(),payloads)
        }


        override fun update(observable: Observable?, data: Any?) {
            super<ColorChangeListener>.update(observable, data)
        }

        override fun onColorObservableChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
            // Notifications that this adapter caused itself are ignored, which avoids feedback
            // loops. While the picker is still changing, the selection is cleared quietly; once it
            // settles, the new color is selected.
            if (observable.value != this) {
                if (observable.isChanging) {
                    clearSelection(false)
                } else {
                    val newColor = rgbaColor.rgbaColor
                    if (selectedColor == null || newColor != selectedColor) {
                        updateSelection(rgbaColor.rgbaColor)
                    }
                }
            }
        }


        /**
         * A Boolean payload goes to partialBind, which clears selectColor on each page without a
         * full rebind. When notify is true, the picker is told that this adapter changed its
         * value.
         */
        fun clearSelection(notify:Boolean) {
            selectedColor = null
            notifyItemRangeChanged(0,itemCount,false)
            if(notify){
                colorPicker?.updateValue(this)
            }
        }


        fun partialBind(holder:BaseDataBindingHolder<ItemPickerColorBinding>, position:Int,payload: List<Any>){
            // Only the last payload counts. An Int sets the page's selected color and a Boolean
            // clears it.
            val payLoad: Any? = payload.lastOrNull()
            if(payLoad!= null){
                if(payLoad is Int){
                    holder.dataBinding?.colorView?.selectColor = payLoad as Int?
                }else if(payLoad is Boolean){
                    holder.dataBinding?.colorView?.selectColor = null
                }
            }
        }

        /**
         * Passes the color itself as the payload so each page only updates its selection
         * highlight. The listener is notified only when notify is true.
         */
        fun selectColor(color:Int,notify: Boolean){
            selectedColor = color
            notifyItemRangeChanged(0,itemCount,color)
            if(notify){
                listener?.onColorChanged(this, color, true)
            }
        }
    }
}
