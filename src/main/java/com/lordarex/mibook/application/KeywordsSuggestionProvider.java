/*
 * Stores recent search queries for suggestions; SearchEngineManager writes to it with this same
 * AUTHORITY and MODE, so the two must stay in agreement.
 */
package com.lordarex.mibook.application;

import android.content.SearchRecentSuggestionsProvider;

public class KeywordsSuggestionProvider extends SearchRecentSuggestionsProvider {
	
	public final static String AUTHORITY = "com.lordarex.ttbookhd.application.KeywordsSuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public KeywordsSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

}
