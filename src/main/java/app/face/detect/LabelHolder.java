/*
 * Mutable holder for a single text string in a public field.
 */
package app.face.detect;

public class LabelHolder {
    public String text;
}
