package app.font.picker;

/**
 * Told which entry of the font list is chosen.
 */
public interface FontIndexCallback {
    /**
     * index is the position of the chosen entry in the font list.
     */
    void onIndexSelected(int index);
}
