package com.ralbenex.newcrop.util;

/**
 * Declares no members, so it holds no behaviour or state.
 */
public final class EmptyUtils {
}
