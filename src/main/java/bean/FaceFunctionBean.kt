package bean

/** One face-detail function entry: its title, its icon, and whether its free-use dot shows. */
data class FaceFunctionBean(val titleRes: Int, val iconRes: Int, val pointVisible: Boolean)
