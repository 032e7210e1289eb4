/*
 * Loads the cached chapter list of the fragment's current source as a Cursor, on the loader's
 * background thread.
 */
package com.lordarex.mibook.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.Source;

class ChapterCursorLoader extends CursorLoader {
    final ChapterListFragment fragment;

    ChapterCursorLoader(ChapterListFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public Cursor loadInBackground()
    {
        // Reads sourceName and sourceId from the fragment when the load runs, so both must be set
        // before the loader starts. The source is looked up by name and then queried with both
        // values.
        return MiConfigSingleton.getInstance().bookManager.getSource(fragment.sourceName).loadCachedChapterList(new Source(fragment.sourceName, fragment.sourceId)).getCursor();
    }
}
