/*
 * Only the internal volume id resolves, to a new location rooted at the app's files folder; every
 * other id, including null, yields null. The constructor registers a receiver for mount, unmount
 * and removal broadcasts and turns each one into a dispatch of a null message on the
 * storage-changed signal, on the thread that runs the receiver.
 */
package com.melrilio.td.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds the storage locations by volume id and signals when media is mounted or unmounted.
 */
@Singleton
public class StorageUtils {

    /** The volume id of the app's internal files folder. */
    public static final String INTERNAL = "internal";

    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file URI as data, so without the file scheme the filter would
        // match none of these actions.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /**
     * @return the location of the volume, or null when no such volume is known
     */
    public StorageLocation getLocation(String volumeId) {
        return INTERNAL.equals(volumeId) ? new StorageLocation(_context.getFilesDir()) : null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
