/*
 * Turns a client event into one informational log line. createLogBuilder gives a fresh builder,
 * its chained setters fill in the fields, and send formats them. Nothing is validated, and fields
 * that were never set appear as null in the line.
 */
package com.melrilio.td.logging;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports client events. The logging server is not part of this program: an event is written as
 * one log line.
 */
@Singleton
public class LoggingService {

    public enum ClientEvent { VIEWER_ARTICLE_ERROR }

    public enum ClientEventErrorType { MISSING_DATA, XML_PARSE }

    public enum ClientEventUnderlyingReason { CANNOT_LOAD_ARTICLE }

    @Inject
    public LoggingService() {
    }

    /**
     * Each call returns a new builder, so events built at the same time don't share fields.
     */
    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    /**
     * Collects the fields of one client event.
     */
    public static class LogBuilder {

        private String _issueId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _errorType;
        private String _articleId;
        private ClientEventUnderlyingReason _underlyingReason;

        public LogBuilder setIssueId(String issueId) {
            _issueId = issueId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType errorType) {
            _errorType = errorType;
            return this;
        }

        public LogBuilder setArticleId(String articleId) {
            _articleId = articleId;
            return this;
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason underlyingReason) {
            _underlyingReason = underlyingReason;
            return this;
        }

        public void send() {
            // Example: an event with only the event, error type and article id set logs
            // clientEvent=VIEWER_ARTICLE_ERROR errorType=XML_PARSE reason=null issueId=null
            // articleId=a1. send leaves the fields as they are, so calling it again writes the
            // same line.
            DpsLog.i(DpsLogCategory.LOGGING, "clientEvent=%s errorType=%s reason=%s issueId=%s articleId=%s",
                    _clientEvent, _errorType, _underlyingReason, _issueId, _articleId);
        }
    }
}
