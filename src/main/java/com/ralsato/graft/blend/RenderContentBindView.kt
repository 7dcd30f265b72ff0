package com.ralsato.graft.blend

/**
 * The controllers' name for RenderHost: the view that shows a RenderContent (null before one is
 * attached) and the view itself.
 */
typealias RenderContentBindView = RenderHost
