/*
 * Shows the chapter table of contents for one book source as a single-choice list and reports the
 * tapped chapter to the hosting activity. newInstance stores the source name, source id and
 * current chapter index in the arguments. onViewCreated reads them back, attaches an empty
 * ChapterAdapter and starts a loader, whose ChapterCursorLoader queries the cached chapters. The
 * resulting cursor is swapped into the adapter, and the list scrolls to the current chapter. A
 * button flips the adapter's order, and taps are mapped back to source order before they are
 * reported.
 */
package com.lordarex.mibook.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.mibook.R;
import com.lordarex.mibook.callback.LayoutChangeListener;
import com.lordarex.mibook.ui.adapter.ChapterAdapter;

public class ChapterListFragment extends BaseFragment
        implements
        LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener {
    private ListView listView;

    /**
     * Package-visible so ReverseOrderClickListener can toggle the order; null until loadChapters
     * runs.
     */
    ChapterAdapter chapterAdapter;
    /**
     * Read by ChapterCursorLoader on its background thread; set in onViewCreated before the loader
     * starts.
     */
    String sourceName;
    String sourceId;

    /**
     * Position of the chapter being read; it is passed to the adapter and used as the list's
     * selection.
     */
    private int chapterIndex;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks interface passes untyped values. Only ChapterCursorLoader is
        // ever created here, so these casts hold.
        onChaptersLoaded((Loader<Cursor>) loader, (Cursor) data);
    }

    public static ChapterListFragment newInstance(String sourceName, String sourceId, int chapterIndex) {
        ChapterListFragment fragment = new ChapterListFragment();
        Bundle args = new Bundle();
        // These keys must match the ones that onViewCreated reads back.
        args.putString("SourceId", sourceId);
        args.putString("SourceName", sourceName);
        args.putInt("intent_reading_chapter_index", chapterIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public ChapterListFragment() {
        setTitle("目录");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reading_dir, container, false);
        listView = (ListView) v.findViewById(android.R.id.list);
        TextView emptyText = (TextView) v.findViewById(R.id.empty_text);
        emptyText.setText("目录为空");
        // The list shows emptyText by itself whenever its adapter reports no rows.
        listView.setEmptyView(emptyText);

        ImageView reverseOrderImage = (ImageView) v.findViewById(R.id.iv_reverse_order);
        reverseOrderImage.setOnClickListener(new ReverseOrderClickListener(this));

        return v;
    }

    /**
     * Returns the list inflated in onCreateView; it is null before then.
     */
    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        getListView().setFastScrollEnabled(true);
        getListView().setOnItemClickListener(this);
        sourceId = getArguments().getString("SourceId");
        sourceName = getArguments().getString("SourceName");
        chapterIndex = getArguments().getInt("intent_reading_chapter_index");

        // The adapter must exist before initLoader, because a loader that already holds data
        // delivers it at once to onChaptersLoaded.
        loadChapters();

        // Uses the activity's loader manager with id 0, so a loader with that id that already
        // exists in the activity is reused.
        getActivity().getSupportLoaderManager().initLoader(0, null, this);
    }

    private void loadChapters() {
        chapterAdapter = new ChapterAdapter(getActivity(), null, chapterIndex);
        getListView().setAdapter(chapterAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity owner = getActivity();
        // Taps do nothing when the fragment is detached or the activity is not a
        // LayoutChangeListener.
        if (owner != null && owner instanceof LayoutChangeListener) {
            int index = position;
            // In reverse order, row 0 is the last chapter. With 10 chapters, row 2 maps to 10 - 2
            // - 1 = 7.
            if (chapterAdapter.isReverse()) {
                index = chapterAdapter.getCount() - position - 1;
            }
            ((LayoutChangeListener) owner).onLayoutChanged(index, 0, 0, 201);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new ChapterCursorLoader(this, getActivity());
    }

    @Override
    public void onLoaderReset(Loader cursorLoader) {
        // Removes the cursor when the loader resets so the adapter stops using it.
        chapterAdapter.swapCursor(null);
    }

    public void onChaptersLoaded(Loader<Cursor> cursorLoader, Cursor cursor) {
        chapterAdapter.swapCursor(cursor);
        // Runs for every load result, so each reload scrolls back to the chapter being read.
        getListView().setSelection(chapterIndex);
    }
}
