/*
 * Holds one feature configuration: an optional bundle, parameters kept in insertion order, an
 * enable flag defaulting to true, a remark and an id defaulting to zero.
 */
package entity

data class FeaturesData @JvmOverloads constructor(
    val bundle: BundleData?,
    /**
     * 其他参数
     * 默认LinkedHashMap，保持原始插入顺序
     */
    val param: LinkedHashMap<String, Any> = LinkedHashMap(),
    /**
     * 是否启用该配置，默认启用
     */
    val enable: Boolean = true,
    /**
     * 备注信息
     */
    val remark: Any? = null,
    val id: Long = 0
) {
    override fun toString(): String {
        return "FUFeaturesData(bundle=$bundle, param=$param, enable=$enable, remark=$remark, id=$id)"
    }
}
