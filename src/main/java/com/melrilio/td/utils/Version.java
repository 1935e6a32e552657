/*
 * An immutable two-part version ordered by major, then minor, with equals and hashCode agreeing
 * with that order.
 */
package com.melrilio.td.utils;

/**
 * A major.minor version, such as the page's API version "1.2".
 */
public class Version implements Comparable<Version> {

    private final int _major;
    private final int _minor;

    public Version(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    /**
     * Parses "major[.minor]"; a missing minor part is 0.
     *
     * @throws NumberFormatException when a part is not a number
     */
    public static Version fromString(String version) {
        // Splits on a literal dot: "1.2" gives 1 and 2, "3" gives 3.0, and any part after the
        // second, as in "1.2.3", is ignored.
        String[] parts = version.trim().split("\\.");
        return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @Override
    public int compareTo(Version other) {
        // Parts compare as numbers, not text, so 1.10 comes after 1.9.
        return _major != other._major ? Integer.compare(_major, other._major) : Integer.compare(_minor, other._minor);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Version && compareTo((Version) obj) == 0;
    }

    @Override
    public int hashCode() {
        return _major * 31 + _minor;
    }

    @Override
    public String toString() {
        return _major + "." + _minor;
    }
}
