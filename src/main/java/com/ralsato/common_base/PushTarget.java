package com.ralsato.common_base;

/**
 * A screen that ContinueEditPushUtils watches while it is in the background.
 */
public interface PushTarget {
}
