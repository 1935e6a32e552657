package com.melrilio.td.library.operation;

import com.melrilio.td.model.Folio;

/**
 * Coordinates the folio downloads.
 */
public interface DownloadManager {

	/**
	 * Clears any downloads that are on the queue (that are not running).
	 */
	public void clearDownloadQueueExceptTop();

	/**
	 * Monitors the given download.
	 * @param download	The download
	 */
	void monitor(BaseFolioDownload<?> download);

	/**
	 * Informs the download manager that we've archived a folio to remove it
	 * from the download queue
	 * @param folio The archived folio
	 */
	void informOfArchive(Folio folio);
}
