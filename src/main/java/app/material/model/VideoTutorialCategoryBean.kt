package app.material.model

/**
 * 影视教程分类数据模型
 *
 * @property id 分类唯一标识
 * @property appName 应用名
 * @property appNo 应用编号
 * @property categoryIndex 分类索引
 * @property categoryName 分类名称
 * @property language 语言，默认为中文
 * @property os 操作系统类型，默认为安卓
 * @property region 地区标识，默认为国内
 */
data class VideoTutorialCategoryBean(
    val id: Int,
    val appName: String? = null,
    val appNo: Int,
    val categoryIndex: Int,
    val categoryName: String,
    val language: String? = "zh",
    val os: String? = "android",
    val region: String? = "domestic"
) {

    /**
     * Every call builds a new object. Because this is a data class, those objects compare equal to
     * each other.
     */
    companion object {
        /**
         * 创建"全部"分类选项
         */
        fun createAllCategory(): VideoTutorialCategoryBean {
            // The -1 values mark this locally built entry. appName is an empty string, not null.
            return VideoTutorialCategoryBean(
                appName = "",
                id = -1,
                appNo = -1,
                categoryIndex = -1,
                categoryName = "全部",
                language = "zh",
                os = "android",
                region = "domestic"
            )
        }
    }
}
