package app.linkage

/** The linkage side that a child view offers its parent: the LinkageProvider contract. */
typealias ILinkage = LinkageProvider
