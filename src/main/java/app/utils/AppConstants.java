package app.utils;

import android.Manifest;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Values shared between the screens, which hand them on through these statics instead of intent
 * extras.
 */
public class AppConstants {
    public static final String VIEW_MODE_KEY = "view_mode";
    public static final String MY_PHOTOS_FRAGMENT = "MyPhotosFragment";
    public static final String APP_FOLDER = "MakeOld";
    // The permission that reading and saving the user's photos needs on this version of Android.
    public static final String STORAGE_PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static String selectedFont;
    // Which list the full-screen viewer shows: "MyPhotosFragment" or "FavouriteFragment".
    public static String fromScreen;
    public static ArrayList<File> myPhotos = new ArrayList<>();
    public static ArrayList<File> favouritePhotos = new ArrayList<>();
    // The photo that the viewer opens at.
    public static int selectedPosition;

    // The folder that the result screen saves into and My Photos lists.
    public static File getPhotosFolder() {
        // Under the shared Pictures directory; the folder may not exist yet.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_FOLDER);
    }

    // The saved photos, newest first.
    public static ArrayList<File> listPhotos() {
        ArrayList<File> photos = new ArrayList<>();
        // Only plain files are listed; subfolders are left out.
        File[] files = getPhotosFolder().listFiles(File::isFile);
        // listFiles gives null when the folder is missing or unreadable, and the list is then
        // empty.
        if (files != null) {
            photos.addAll(Arrays.asList(files));
        }
        sortNewestFirst(photos);
        return photos;
    }

    public static void sortNewestFirst(ArrayList<File> files) {
        // Latest modification time first. Equal times fall back to the names in descending order,
        // so the order stays the same between calls.
        files.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
    }
}
