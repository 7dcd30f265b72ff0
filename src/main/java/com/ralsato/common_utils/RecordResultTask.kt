/*
 * Holds a view and an optional ObjectAnimator for one task, built only through create; nested
 * source-only annotations group the result-code and animatable property-name constants.
 */
package com.ralsato.common_utils

import android.animation.ObjectAnimator

class RecordResultTask private constructor(private val  type:String) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ResultCode{
        companion object{
            const val code1001 = 1001
            const val code1002 = 1002
            const val code1003 = 1003
            const val code1004 = 1004
            const val code1005 = 1005
            const val code1006 = 1006
        }
    }
    @Retention(AnnotationRetention.SOURCE)
    annotation class PropertyName{
        companion object{
        /**
         * These are View property names that ObjectAnimator can animate by name.
         */
        const val TRANSLATION_X = "translationX"
        const val TRANSLATION_Y = "translationY"
        const val SCALE_X = "scaleX"
        const val SCALE_Y = "scaleY"
        const val ALPHA = "alpha"
        const val ROTATION = "rotation"
        }
    }
    private var view : android.view.View?=null
    fun setView(view : android.view.View){
        this.view = view
    }
    fun getView():android.view.View?{
        return this.view
    }
    /**
     * Unlike setView, this accepts null, which clears the held view.
     */
    fun updateView(view : android.view.View?){
        this.view = view
    }
    /**
     * Public and never assigned here; nothing in this class starts or cancels it.
     */
    var animator : ObjectAnimator? = null

    companion object{
        fun create(type : String):RecordResultTask{
            return RecordResultTask(type)
        }
    }

}
