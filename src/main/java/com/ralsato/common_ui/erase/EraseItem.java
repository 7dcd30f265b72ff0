/*
 * Final class with no members whose only role is implementing EraseMarker.
 */
package com.ralsato.common_ui.erase;

public final class  EraseItem implements EraseMarker {

}
