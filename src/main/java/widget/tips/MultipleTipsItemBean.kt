/*
 * Groups selected, default and right-side text styles for one tip item.
 */
package widget.tips

data class MultipleTipsItemBean(
    var selectTextBean: TextBean? = null,   //选中选项
    var defaultTextBean: TextBean? = null,  //选项
    var rightTextBean: TextBean? = null,    //右边的图标选项
)
