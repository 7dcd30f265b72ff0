/*
 * Declares a Hilt component through DefineComponent, with Singleton as its scope annotation.
 */
package app.di.singleton;

import dagger.hilt.DefineComponent;
import javax.inject.Singleton;

@Singleton
@DefineComponent
public interface SingletonComponentMarker {
}
