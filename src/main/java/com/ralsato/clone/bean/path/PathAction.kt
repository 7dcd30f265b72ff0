/*
 * Holds one mutable type code with an x,y point; set overwrites all three fields in place.
 */
package com.ralsato.clone.bean.path

import androidx.annotation.Keep

@Keep
data class PathAction (
    var type: Int,
    var x: Float,
    var y: Float
){

    fun set(type: Int, x: Float, y: Float){
        this.type = type
        this.x = x
        this.y = y
    }
}
