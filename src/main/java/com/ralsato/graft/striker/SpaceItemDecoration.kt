package com.ralsato.graft.striker

/** The sticker and shape lists' spacing: common_utils' SpaceItemDecoration under this package. */
class SpaceItemDecoration(space: Int) : com.ralsato.common_utils.decoration.SpaceItemDecoration(space)
