/*
 * An immutable pair of article index and tile index, compared field by field so two separately
 * built positions with the same numbers are equal; BEGINNING marks an unread folio.
 */
package com.melrilio.td.model;

/**
 * A reading position in a folio: the article in focus and the tile within it.
 */
public class ScrollPosition {

    /**
     * A folio not read yet: a position no reader can be at, before the first tile of article 0
     * (its focus index is 0; a negative tile scrolls to the top).
     */
    public static final ScrollPosition BEGINNING = new ScrollPosition(0, -1);

    private final int _focusIndex;
    private final int _tileIndex;

    public ScrollPosition(int focusIndex, int tileIndex) {
        _focusIndex = focusIndex;
        _tileIndex = tileIndex;
    }

    /** The index of the article in focus. */
    public int getFocusIndex() {
        return _focusIndex;
    }

    public int getTileIndex() {
        return _tileIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false with no separate null check.
        if (!(obj instanceof ScrollPosition)) {
            return false;
        }
        ScrollPosition other = (ScrollPosition) obj;
        return _focusIndex == other._focusIndex && _tileIndex == other._tileIndex;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since equal fields give equal hashes: position 2#5 hashes to 2*31+5
        // = 67.
        return _focusIndex * 31 + _tileIndex;
    }

    @Override
    public String toString() {
        // Prints the focus index, then the tile index, so BEGINNING shows as 0#-1.
        return _focusIndex + "#" + _tileIndex;
    }
}
