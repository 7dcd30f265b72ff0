package beautify.bean

/** The face tool's list entry, under the name the face controller imports. */
typealias BitmapFileLoader = bean.FaceFunctionBean
