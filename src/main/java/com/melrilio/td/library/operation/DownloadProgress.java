package com.melrilio.td.library.operation;

/**
 * Class for keeping track of download progress.
 */
public class DownloadProgress {

	/**
	 * Constructs a DownloadProgress object with the specified size.
	 * 
	 * @param totalBytes
	 *            The size in bytes.
	 */
	public DownloadProgress(long totalBytes) {
		_totalBytes = totalBytes;
	}

	/**
	 * Sets the download progress. The caller is responsible for making sure
	 * that the download progress only increases.
	 * 
	 * @param bytesDownloaded The number of bytes downloaded.
	 */
	protected void setBytesDownloaded(long bytesDownloaded) {
		_bytesDownloaded = bytesDownloaded;
	}

	public long getTotalBytes() {
		return _totalBytes;
	}

	public long getBytesDownloaded() {
		return _bytesDownloaded;
	}
	
	public long getBytesValidated() {
		return _bytesValidated;
	}
	
	public long getBytesExtracted() {
		return _bytesExtracted;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XORing its high and low halves. For example, 2^32 + 5
		// becomes 1 ^ 5 = 4.
		result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
		result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
		result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
		result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass rather than instanceof, so a subclass instance never equals a plain
		// DownloadProgress with the same counts.
		if (getClass() != obj.getClass())
			return false;
		DownloadProgress other = (DownloadProgress) obj;
		if (_bytesDownloaded != other._bytesDownloaded)
			return false;
		if (_bytesExtracted != other._bytesExtracted)
			return false;
		if (_bytesValidated != other._bytesValidated)
			return false;
		if (_totalBytes != other._totalBytes)
			return false;
		return true;
	}

	/**
	 * Writes into newProgress, and each null argument keeps this object's value. override(p, null,
	 * 500L, null, null) gives p this total with 500 bytes downloaded.
	 */
	protected void override(DownloadProgress newProgress, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated) {
		newProgress._totalBytes = totalBytes != null ? totalBytes : _totalBytes;
		newProgress._bytesDownloaded = bytesDownloaded != null ? bytesDownloaded : _bytesDownloaded;
		newProgress._bytesValidated = bytesValidated != null ? bytesValidated : _bytesValidated;
		newProgress._bytesExtracted = bytesExtracted != null ? bytesExtracted : _bytesExtracted;
	}

	/**
	 * All counters start at 0. Validated and extracted bytes change only through override.
	 */
	private long _totalBytes = 0;
	private long _bytesDownloaded = 0;
	private long _bytesValidated = 0;
	private long _bytesExtracted = 0;
}
