package com.ralsato;

import java.util.List;

import v6.u2cf;

public interface TabPositionsListener {

    /**
     * Receives the positions of all tabs as one list.
     */
    void setTabPositions(@u2cf List<TabPosition> tabPositions);

}
