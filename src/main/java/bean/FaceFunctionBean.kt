package bean

/** One face-detail function entry: its title, its icon, whether its free-use dot shows, and whether it is applied. */
data class FaceFunctionBean(val titleRes: Int, val iconRes: Int, val pointVisible: Boolean) {
    var isChecked: Boolean = false
}
