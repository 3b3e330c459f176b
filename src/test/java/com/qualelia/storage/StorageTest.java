/*
 * Robolectric tests of SettingsDatabase and FavoritesDatabase on the application context. The
 * first test checks that getValue returns the latest row of a name and an empty string for an
 * unknown name. The second stores one favourite row under the catalogue keys, then checks
 * isFavorite, the mapping back to Movie, and removeFavorite.
 */
package com.qualelia.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.qualelia.model.Movie;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsValueIsTheLastRowOfThatNameOrEmpty() {
        SettingsDatabase settings = new SettingsDatabase(context);
        // Two rows share one name, and getValue must pick the later "1", not the first "0".
        settings.insertRow("paimandipagi", setting("STATUS", "0"), null);
        settings.insertRow("paimandipagi", setting("STATUS", "1"), null);
        // A row under another name checks that the lookup filters by name.
        settings.insertRow("paimandipagi", setting("PLAYDOWNLOAD", "2"), null);

        assertEquals("1", settings.getValue("STATUS"));
        // There is no BANNER row, so the expected value is the empty string, not null.
        assertEquals("", settings.getValue("BANNER"));
        settings.close();
    }

    @Test
    public void favoriteIsStoredMappedToAMovieAndRemoved() {
        FavoritesDatabase favorites = new FavoritesDatabase(context);
        ContentValues row = new ContentValues();
        // The id is stored as an int, while isFavorite and removeFavorite take it as the string
        // "7".
        row.put("unid", 7);
        row.put("unmee", "Title");
        row.put("ratun", "8.1");
        row.put("contun", "1200");
        row.put("unthum", "poster.png");
        row.put("detum", "Detail");
        row.put("descun", "Description");
        favorites.insertRow("anakbongsu", row, null);

        assertTrue(favorites.isFavorite("7"));
        assertFalse(favorites.isFavorite("8"));
        List<Movie> movies = favorites.getFavorites();
        assertEquals(1, movies.size());
        Movie movie = movies.get(0);
        assertEquals(7, movie.getId());
        assertEquals("Title", movie.getTitle());
        assertEquals("8.1", movie.getRating());
        assertEquals("1200", movie.getViewCount());
        assertEquals("poster.png", movie.getPoster());
        assertEquals("Detail", movie.getDetail());
        assertEquals("Description", movie.getDescription());

        favorites.removeFavorite("7");
        assertFalse(favorites.isFavorite("7"));
        assertTrue(favorites.getFavorites().isEmpty());
        favorites.close();
    }

    /**
     * Builds a settings row with the same column names that persivormuls.saveSettings uses.
     */
    private static ContentValues setting(String name, String value) {
        ContentValues row = new ContentValues();
        row.put("Tipe", name);
        row.put("IDIkeh", value);
        return row;
    }
}
