package app.di.binding

import request.RequestContextProvider

/** What MaterialRequestContextProvider implements: the request-context provider the repositories take. */
typealias MaterialRequestContextSource = RequestContextProvider
