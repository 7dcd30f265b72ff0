package com.ralsato.autooperation

/** Base of the user data (membership and pay status) that the tag rules read. */
open class AutoOperationData : StabilityMarker()
