package app.font.picker.loader;

/**
 * Told about the font screen's fonts; it asks nothing of its implementations.
 */
public interface FontCallback {
}
