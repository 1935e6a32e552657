/*
 * An immutable root folder with paths derived from it; the library path is built anew on each call
 * and never created here.
 */
package com.melrilio.td.utils;

import java.io.File;

/**
 * A storage volume the app keeps folios on. Its root holds the library folder.
 */
public class StorageLocation {

    private final File _root;

    public StorageLocation(File root) {
        _root = root;
    }

    public File getRoot() {
        return _root;
    }

    /** The folder holding one folder per library folio. */
    public File getLibraryDir() {
        return new File(_root, "library");
    }

    public boolean canWrite() {
        // A missing root, or a root that is a plain file, counts as unwritable.
        return _root.isDirectory() && _root.canWrite();
    }
}
