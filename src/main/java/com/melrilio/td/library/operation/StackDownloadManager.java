/*
 * Keeps downloads on a stack and runs at most one at a time on the background executor. monitor
 * pushes a download and tries to start one; each download's work-done signal clears the running
 * slot and pops the next. Every method that touches the stack or the running slot holds this
 * object's monitor. That includes the handler, which runs on the thread that finishes the
 * download.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.MainApplication;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.model.Folio;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Runs the monitored downloads one at a time, the newest first.
 */
public class StackDownloadManager implements DownloadManager {

    @Inject
    BackgroundExecutor _executor;

    private final Deque<BaseFolioDownload<?>> _waiting = new ArrayDeque<BaseFolioDownload<?>>();
    private BaseFolioDownload<?> _running;

    private final Signal.Handler<Object> _doneHandler = new Signal.Handler<Object>() {
        @Override
        public void onDispatch(Object operation) {
            synchronized (StackDownloadManager.this) {
                _running = null;
                startNext();
            }
        }
    };

    public StackDownloadManager(MainApplication application) {
        application.getApplicationGraph().inject(this);
    }

    @Override
    public synchronized void clearDownloadQueueExceptTop() {
        // Only waiting downloads are cancelled; the running one goes on. Cancelled downloads never
        // start, so their handlers never fire.
        for (BaseFolioDownload<?> download : _waiting) {
            download.cancel();
        }
        _waiting.clear();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public synchronized void monitor(BaseFolioDownload<?> download) {
        ((Signal) download.getWorkDoneSignal()).addOnce(_doneHandler);
        _waiting.push(download);
        startNext();
    }

    @Override
    public synchronized void informOfArchive(Folio folio) {
        for (Iterator<BaseFolioDownload<?>> it = _waiting.iterator(); it.hasNext(); ) {
            BaseFolioDownload<?> download = it.next();
            if (download.getFolio() == folio) {
                download.cancel();
                it.remove();
            }
        }
        // The running download is only asked to stop. Its work-done signal still arrives and
        // advances the stack.
        if (_running != null && _running.getFolio() == folio) {
            _running.cancel();
        }
    }

    private void startNext() {
        if (_running == null && !_waiting.isEmpty()) {
            _running = _waiting.pop();
            try {
                _running.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.e(DpsLogCategory.DOWNLOAD, e);
                _running = null;
                startNext();
            }
        }
    }
}
