/*
 * Declares an empty marker interface, with no methods or constants.
 */
package com.hihonor.uikit.hweffect.engine;

public interface ShadowMarker {
}
