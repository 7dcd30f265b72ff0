package com.ralsato.common_base;

/**
 * This interface declares no members; screens marked with it get the continue-editing push.
 */
public interface MarkerContract extends PushTarget {
}
