/*
 * Base fragment for a splash ad screen: it inflates a fixed layout, fills in the app logo area
 * from adsConfig, and hands the root view to subclasses through onSplashViewReady. A
 * TimeoutListener given to it is wrapped so that ad loading and closing also toggle the skip text
 * and the logo area. Any exception during view setup is reported to the listener as a failure
 * instead of being thrown.
 */
package com.example.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.example.ads.AdsUtils.TimeoutListener

abstract class BaseSplashAdsFragment : Fragment() {
    lateinit var logoArea: View
    lateinit var llLogoArea: View
    lateinit var mSplashContainer: ViewGroup
    lateinit var closeText: TextView
    /**
     * Set in onStop and never cleared here, so once the fragment has stopped every later onResume
     * reports onShown.
     */
    var isStopped = false
    /**
     * Must be assigned before onCreateView runs; if it is not, the lateinit access throws and the
     * catch below reports the failure.
     */
    lateinit var adsConfig: AdsConfig
    var listener: TimeoutListener? = null
        set(value) {
            // The stored listener is the wrapper, so reading the property back returns the wrapper
            // and not the object that was assigned.
            field = if (value != null) {
                object : ListenerDelegate(value) {
                    override fun onLoaded() {
                        // Touches closeText, so onLoaded must not arrive before onCreateView has
                        // set it, or the lateinit access throws.
                        closeText.visibility =
                            if (adsConfig.adsSplashOSConfigBean.splashShowCustomSkipBtn) View.VISIBLE else View.GONE
                        super.onLoaded()
                    }

                    override fun onClosed() {
                        logoArea.visibility = View.VISIBLE
                        super.onClosed()
                    }
                }
            } else {
                null
            }
        }
    var splashId: String? = null

    /**
     * Forwards every callback to the wrapped listener, so subclasses override only the calls they
     * extend and then call super.
     */
    open class ListenerDelegate(val listener: TimeoutListener): TimeoutListener {
        override fun onTimeout() {
            listener.onTimeout()
        }

        override fun onLoaded() {
            listener.onLoaded()
        }

        override fun onFailed(vararg error: Any) {
            listener.onFailed(*error)
        }

        override fun onShown() {
            listener.onShown()
        }

        override fun onClosed() {
            listener.onClosed()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_splash_ads, container, false)
        try {
            logoArea = root.findViewById<View>(R.id.logo_area)!!
            adsConfig.also {
                // Full screen moves the guideline to 100% and hides the logo area, leaving no room
                // reserved for branding.
                if (it.adsSplashOSConfigBean.splashFullScreen) {
                    val guideLine = root.findViewById<View>(R.id.guideLine)
                    (guideLine as Guideline).setGuidelinePercent(1f)
                    guideLine.visibility = View.GONE
                    logoArea.visibility = View.GONE
                }

                root.findViewById<ImageView>(R.id.iv_app_icon)!!.setImageResource(it.appIconRes)
                root.findViewById<TextView>(R.id.tv_app_name)!!.text = it.appName
                root.findViewById<TextView>(R.id.tv_app_copyright)!!.setText(it.appNameRes)
            }
            mSplashContainer = root.findViewById<ViewGroup>(R.id.splash_container)!!
            logoArea = root.findViewById<View>(R.id.logo_area)!!
            llLogoArea = root.findViewById<View>(R.id.ll_logo_area)!!
            closeText = root.findViewById<TextView>(R.id.closeText)!!
            // Tapping the skip text reports onShown to the listener.
            closeText.setOnClickListener {
                listener?.onShown()
            }
            // Called last so subclasses receive a root whose fields are all assigned.
            onSplashViewReady(root)
        } catch (e: Exception) {
            // The fragment still returns the inflated root after a failure, possibly with lateinit
            // fields left unset.
            listener?.onFailed("e init " + if (e.message != null) e.message else "")
            AdsUtils.logDebug("showOSAd onCreateView error: " + if (e.message != null) e.message else "")
            e.printStackTrace()
        }
        return root
    }

    abstract  fun onSplashViewReady(rootView: View)

    override fun onResume() {
        super.onResume()
        if (isStopped) {
            listener?.onShown()
        }
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }
}
