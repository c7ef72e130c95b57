/*
 * Declares an empty marker interface with no members to implement.
 */
package com.hihonor.motionsettings.swing;

public interface SwingGuideMarker {
}
