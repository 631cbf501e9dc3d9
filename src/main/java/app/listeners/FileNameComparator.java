package app.listeners;

import com.selrorex.makeold.activity.StickerScreen;

import java.util.Comparator;

public class FileNameComparator implements Comparator<String> {
    public final String separator;

    public FileNameComparator(StickerScreen stickerScreen, String separator) {
        this.separator = separator;
    }

    // Orders names by the number between the separator and the file extension
    @Override
    public int compare(String name1, String name2) {
        // The separator is a regex. Example with "_": "s_12.png" gives 12 and "s_9.png" gives 9,
        // so 9 sorts first. A name with no separator throws.
        return Integer.compare(Integer.parseInt(name1.split(this.separator)[1].split("\\.")[0]), Integer.parseInt(name2.split(this.separator)[1].split("\\.")[0]));
    }
}
