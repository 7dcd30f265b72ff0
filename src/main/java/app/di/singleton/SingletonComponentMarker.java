package app.di.singleton;

import app.meta.markers.RootComponentMarker;
import javax.inject.Singleton;

@Singleton
@RootComponentMarker
public interface SingletonComponentMarker {
}
