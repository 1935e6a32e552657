/*
 * Shows the view model's displayable folios in a list, one row per folio with a title and a folio
 * number, and opens the tapped folio in FolioActivity by its id. Typing in the filter field stores
 * the text as the view model's constraint and asks for an asynchronous update. The view model's
 * changed signal then brings refresh back onto the UI thread, which refills the adapter. onCreate
 * subscribes to that signal, fills the list once from what the view model already holds, and
 * starts a library update; onDestroy unsubscribes.
 */
package com.melrilio.td;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.library.HtmlLibraryView;
import com.melrilio.td.library.model.LibraryViewModel;
import com.melrilio.td.library.operation.Operation;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.model.Folio;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.utils.DpsActivity;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The library screen: the displayable folios (title and number a row), a filter field, and a tap
 * that opens a folio. It reads the library folder when it starts. Its action bar switches between
 * the list and the library page, and signs out.
 */
public class LibraryActivity extends DpsActivity {

    @Inject LibraryViewModel _viewModel;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;

    private ArrayAdapter<Folio> _adapter;
    private HtmlLibraryView _libraryPage;

    /**
     * The changed signal can follow an asynchronous update, so the refill is posted to the UI
     * thread, where the adapter must be changed.
     */
    private final Signal.Handler<Void> _changedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void message) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    /**
     * Field injection happens here, before onCreate, so the injected members are ready when
     * onCreate uses them; it relies on the application graph that MainApplication.onCreate built.
     */
    public LibraryActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library);
        // The row layout is the platform's two-line item. text1 is named as the field the adapter
        // fills itself, and getView then overwrites both lines with the folio's title and number.
        _adapter = new ArrayAdapter<Folio>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Folio folio = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(folio.getMagazineTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(folio.getFolioNumber());
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.folio_list);
        list.setAdapter(_adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the folio's id goes into the intent, under the key folioId.
                startActivity(new Intent(LibraryActivity.this, FolioActivity.class)
                        .putExtra("folioId", _adapter.getItem(position).getId()));
            }
        });
        ((EditText) findViewById(R.id.filter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The constraint is set before the update is asked for, so the update filters by
                // the new text; the list itself changes later, through the changed signal.
                _viewModel.setFilterConstraint(s.toString());
                _viewModel.updateDisplayableFoliosAsync();
            }
        });
        // Subscribing before the first refresh and before the library update starts means no
        // change dispatched by that update is missed.
        _viewModel.getChangedSignal().add(_changedHandler);
        refresh();
        try {
            // A DoubleStartException is only logged, so the screen still opens with whatever
            // folios the view model already has.
            _operationFactory.createLibraryUpdate().start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.library, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.library_page_button:
            // The page is made the first time it is shown.
            boolean showPage = _libraryPage == null || _libraryPage.getVisibility() != View.VISIBLE;
            if (_libraryPage == null) {
                _libraryPage = new HtmlLibraryView(this);
                // addContentView lays the page over the existing layout at full size rather than
                // replacing that layout.
                addContentView(_libraryPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            _libraryPage.setVisibility(showPage ? View.VISIBLE : View.GONE);
            findViewById(R.id.library_list).setVisibility(showPage ? View.GONE : View.VISIBLE);
            item.setTitle(showPage ? R.string.folio_list : R.string.library_page);
            return true;
        case R.id.sign_out_button:
            try {
                _operationFactory.createSignOut().start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.e(DpsLogCategory.LIBRARY, e);
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the handler stops the signal from calling refresh on this destroyed activity,
        // which the handler refers to.
        _viewModel.getChangedSignal().remove(_changedHandler);
    }

    private void refresh() {
        // The adapter is rebuilt from scratch each time; when the view model has no list yet
        // (null), the list is left empty.
        _adapter.clear();
        if (_viewModel.getDisplayableFolios() != null) {
            _adapter.addAll(_viewModel.getDisplayableFolios());
        }
    }
}
