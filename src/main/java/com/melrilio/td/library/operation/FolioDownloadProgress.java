/*
 * Only gives DownloadProgress a type of its own, taking the expected total size, which may be -1.
 */
package com.melrilio.td.library.operation;

/**
 * The progress of a {@link FolioDownload}: bytes copied and bytes unpacked.
 */
public class FolioDownloadProgress extends DownloadProgress {

    public FolioDownloadProgress(long totalBytes) {
        super(totalBytes);
    }
}
