/*
 * Connects the caller to album results through LiveEventBus channels keyed by the album enter
 * mode, so a choice made in AlbumActivity reaches the code that opened it. Single-choice results
 * travel on the key of the mode itself and multiple-choice results on the mode plus 100. Each
 * observe method first stores its channel in a static map on AlbumActivity, then attaches an
 * observer and returns an options object for starting the album. release() clears both map entries
 * and detaches whatever observers this wrapper still holds.
 */
package com.ralsato.album.wrapper

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ralsato.album.AlbumActivity
import com.ralsato.material.bean.ImageBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import kotlin.LazyThreadSafetyMode

open class AlbumChoiceWrapper(context: Context, albumEnterMode: Int) :
    BaseAlbumWrapper<AlbumChoiceWrapper>(context, albumEnterMode) {


    /**
     * Built on first access without synchronization, unlike multipleEvent, which uses the default
     * synchronized lazy.
     */
    private val singleEvent: Observable<ImageBean> by lazy(LazyThreadSafetyMode.NONE) {
        createSingleBus(albumEnterMode)
    }
    private val multipleEvent: Observable<ArrayList<ImageBean>> by lazy {
        createMultipleBus(albumEnterMode)
    }
    /**
     * Holds the current single-choice observer so a later observe call or release() can detach it.
     */
    var singleObserver: Observer<ImageBean>? = null
    private var multipleObserver: Observer<ArrayList<ImageBean>>? = null

    // callback that observeSingle() hands the chosen image to
    var singleChoice: ((ImageBean) -> Unit)? = null

    /** The wrapper ready to open: the album closes itself (and the system album) after the choice. */
    fun build(): AlbumChoiceWrapper = enableCloseAfterSelection().enableCloseSystemAlbum()

    /** Hands the chosen images to [selected]; start the album on the options returned. */
    fun onSelected(selected: (ArrayList<ImageBean>) -> Unit) = observeMultiple { selected(it) }

    open fun onSingleChoice(choice: (ImageBean) -> Unit): AlbumChoiceWrapper {
        singleChoice = choice
        return this
    }


    open fun observeMultiple(
        observableMultipleResultObserver: Observer<ArrayList<ImageBean>>
    ): AlbumIntentOptions {
        // The map key matches the bus key from createMultipleBus, for example mode 3 is stored
        // under 103.
        AlbumActivity.listObservers[albumEnterMode + 100] = multipleEvent
        multipleObserver = object : Observer<ArrayList<ImageBean>> {
            override fun onChanged(observableMultipleResult: ArrayList<ImageBean>) {
                observableMultipleResult?.forEach {
                }
                observableMultipleResultObserver.onChanged(observableMultipleResult)
                // Detaching after the first result means later posts on the shared key never reach
                // this caller.
                multipleEvent.removeObserver(this)
            }
        }
        multipleEvent.observeForever(multipleObserver!!)
        return AlbumIntentOptions(this)
    }

    open fun observeSingle(observableSingleResultObserver: Observer<ImageBean>):
            AlbumIntentOptionsNoSwitch {
        AlbumActivity.singleObservers[albumEnterMode] = singleEvent
        // Dropping the previous observer keeps at most one single-choice listener per wrapper on
        // the channel.
        singleObserver?.let {
            singleEvent.removeObserver(it)
        }
        singleObserver = object : Observer<ImageBean> {
            override fun onChanged(bean: ImageBean) {
                // A null bean is not forwarded, but the cleanup below still runs.
                if (bean != null) {
                    observableSingleResultObserver.onChanged(bean)
                }
                AlbumActivity.singleObservers.remove(albumEnterMode)
                singleEvent.removeObserver(this)
            }
        }
        singleEvent.observeForever(singleObserver!!)
        return AlbumIntentOptionsNoSwitch(this)
    }

    open fun observeSingleWithOwner(lifecycleOwner: LifecycleOwner, observer: Observer<ImageBean>?):
            AlbumIntentOptionsNoSwitch {
        AlbumActivity.singleObservers[albumEnterMode] = singleEvent
        singleObserver?.let {
            singleEvent.removeObserver(it)
        }
        singleObserver = Observer { bean -> AlbumChoiceWrapper.notifyObserver(observer, bean) }
        // This observer is not removed after delivery; it stays until release() or another observe
        // call replaces it, or the owner's lifecycle ends it.
        singleEvent.observe(lifecycleOwner, singleObserver!!)
        return AlbumIntentOptionsNoSwitch(this)
    }



    open fun release() {
        AlbumActivity.singleObservers.remove(albumEnterMode)
        AlbumActivity.listObservers.remove(albumEnterMode+ 100)
        singleObserver?.let {
            singleEvent.removeObserver(it)
        }
        singleObserver = null
        multipleObserver?.let {
            multipleEvent.removeObserver(it)
        }
        multipleObserver = null
    }

    companion object {

        private fun createSingleBus(mode: Int): Observable<ImageBean> {
            return LiveEventBus.get("$mode", ImageBean::class.java)
        }

        // Multiple-choice results use the single-choice key offset by 100
        @Suppress("UNCHECKED_CAST")
        private fun createMultipleBus(mode: Int): Observable<ArrayList<ImageBean>> {
            // For mode 3 this reads the channel "103", while createSingleBus reads "3".
            return LiveEventBus.get(
                "${mode + 100}",
                ArrayList<ImageBean>()::class.java as Class<ArrayList<ImageBean>>
            )
        }

        /**
         * Forwards nothing when either the bean or the observer is null.
         */
        private fun notifyObserver(observer: Observer<ImageBean>?, bean: ImageBean?) {
            if (bean != null) {
                observer?.onChanged(bean)
            }
        }
    }
}
