package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

/**
 * The favourites kept on the device: each favourite photo's path is a key whose value is the same
 * path.
 */
public class FavouriteDatabase {
    public final SharedPreferences preferences;
    // The favourite photos that still exist, newest first, as of the last refresh.
    public final ArrayList<File> files = new ArrayList<>();

    public FavouriteDatabase(Context context) {
        // A preferences file named "favourites", private to this app.
        preferences = context.getSharedPreferences("favourites", Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        // apply writes in the background, but reads through the same preferences see the change at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void clear(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }

    public long count() {
        // Counts every stored path, including those whose files are gone.
        return preferences.getAll().size();
    }

    public void refresh() {
        ArrayList<File> favourites = new ArrayList<>();
        // Every key counts as a favourite path; the values are never read here.
        for (String path : preferences.getAll().keySet()) {
            File file = new File(path);
            if (file.isFile()) {
                favourites.add(file);
            }
        }
        AppConstants.sortNewestFirst(favourites);
        // Cleared and refilled in place, so every holder of this list sees the new contents.
        files.clear();
        files.addAll(favourites);
    }

    public int getCount() {
        return files.size();
    }
}
