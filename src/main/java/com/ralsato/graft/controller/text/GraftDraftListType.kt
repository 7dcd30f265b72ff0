/*
 * Holds the generic type List<GraftDraft> at runtime by subclassing the Gson TypeToken.
 */
package com.ralsato.graft.controller.text

import com.ralsato.graft.blend.draft.GraftDraft
import com.google.gson.reflect.TypeToken

class GraftDraftListType : TypeToken<List<GraftDraft>>() {
}
