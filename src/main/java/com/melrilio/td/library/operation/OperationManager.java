/*
 * Holds the one shared list of running operations. Operation.start adds each operation before its
 * work is handed off, and the end of the work removes it.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.signal.collection.SignalingArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the operations that are running.
 */
@Singleton
public class OperationManager {

    private final SignalingArrayList<Operation<?>> _currentOperations = new SignalingArrayList<Operation<?>>();

    @Inject
    public OperationManager() {
    }

    public SignalingArrayList<Operation<?>> getCurrentOperations() {
        return _currentOperations;
    }
}
