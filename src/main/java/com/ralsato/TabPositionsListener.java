/*
 * Callback interface that receives a list of TabPosition values through one method.
 */
package com.ralsato;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TabPositionsListener {

    void setTabPositions(@NotNull List<TabPosition> tabPositions);

}
