package com.ralsato.common_base;

/**
 * This interface declares no members, so implementing it adds no behavior.
 */
public interface MarkerContract {
}
