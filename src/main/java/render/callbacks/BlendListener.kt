package render.callbacks

import com.ralsato.graft.RenderCallbackListener

/** The name the render content's listeners outside the blend screen implement. */
interface BlendListener : RenderCallbackListener
