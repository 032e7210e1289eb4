/*
 * Checks that the app's suggestion provider stores a query saved through the platform
 * SearchRecentSuggestions and returns it when its suggestion path is queried. The platform saves
 * on a background thread, so the query is retried in a short loop until a row appears or the tries
 * run out.
 */
package com.lordarex.mibook.application;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.lordarex.mibook.AppBuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider the manifest registers keeps the queries that search saves (job 33). */
@RunWith(RobolectricTestRunner.class)
public class KeywordsSuggestionProviderTest {

  @Test
  public void aSavedQueryIsSuggestedBack() throws Exception {
    SearchRecentSuggestions suggestions = new SearchRecentSuggestions(RuntimeEnvironment.getApplication(),
        KeywordsSuggestionProvider.AUTHORITY, KeywordsSuggestionProvider.MODE);
    suggestions.saveRecentQuery("斗破苍穹", null);

    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    // The URI uses the build's provider authority rather than the constant passed above, so the
    // test also fails if those two name different providers.
    Uri uri = Uri.parse("content://" + AppBuildInfo.SUGGESTION_PROVIDER + "/"
        + SearchManager.SUGGEST_URI_PATH_QUERY);
    String found = null;
    // At most 50 tries 20 ms apart, about one second, ending at the first row found.
    for (int i = 0; i < 50 && found == null; i++) {
      // One empty selection argument asks the provider for its recent queries without a typed
      // filter.
      try (Cursor cursor = resolver.query(uri, null, null, new String[] {""}, null)) {
        if (cursor != null && cursor.moveToFirst()) {
          found = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY));
        }
      }
      Thread.sleep(20);
    }
    assertEquals("斗破苍穹", found);
  }
}
