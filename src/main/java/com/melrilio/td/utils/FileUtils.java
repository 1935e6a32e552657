/*
 * Only wraps new File(path); nothing is created on disk, and the path is used as given.
 */
package com.melrilio.td.utils;

import java.io.File;

import javax.inject.Inject;

/**
 * Creates files, so that callers can be given others in tests.
 */
public class FileUtils {

    @Inject
    public FileUtils() {
    }

    public File createFile(String path) {
        return new File(path);
    }
}
