package app.material.model

/**
 *
1）图片名称：
    imgName

2）图片地址：
    imgUrl

3) 图片点击运行功能：
    funcType

4）点击跳转的网页地址：
    imgClickUrl

----------多语言配置-------------------------------
1）中文名称：
    nameCH

2）英文名称：
    nameEN

 *
 */
data class BannerBean(
    val funcType: String,
    val imgClickUrl: String,
    val imgName: String,
    val imgUrl: String,
    val nameCH: String,
    val nameEN: String
)
