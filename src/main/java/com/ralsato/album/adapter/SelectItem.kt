/*
 * Pairs an adapter position with the image bean at that position.
 */
package com.ralsato.album.adapter

import com.ralsato.material.bean.ImageBean

data class SelectItem(val position: Int, val imageBean: ImageBean)
