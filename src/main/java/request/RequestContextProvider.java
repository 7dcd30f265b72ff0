package request;

import app.di.binding.Provider2;

/** Supplies the request context (app name, os, region...) of the material requests. */
public interface RequestContextProvider extends Provider2 {
}
