/*
 * Opens a FileInputStream on the given file; the caller must close the stream, and a missing file
 * throws FileNotFoundException.
 */
package com.melrilio.td.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.inject.Inject;

/**
 * Opens streams.
 */
public class StreamFactory {

    @Inject
    public StreamFactory() {
    }

    public FileInputStream createFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
