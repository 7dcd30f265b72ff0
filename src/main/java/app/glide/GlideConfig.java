/*
 * Registers this library with Glide's annotation processor; it adds no custom configuration.
 */
package app.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;

@GlideModule
public class GlideConfig extends LibraryGlideModule {
}
