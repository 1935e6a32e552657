/*
 * Carries a readable message for a manifest that cannot be read, with the underlying parse or
 * number error kept as the cause when there is one.
 */
package com.melrilio.td.foliomodel.parser;

/**
 * A folio or article manifest that cannot be read.
 */
public class FolioReaderException extends Exception {

    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
