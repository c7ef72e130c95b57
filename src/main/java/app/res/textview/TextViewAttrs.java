/*
 * Holds a three-element attribute id array and an UNSET value of zero.
 */
package app.res.textview;

public final class TextViewAttrs {
    public static final int[] HwTextView = {2130903251, 2130903252, 2130903253};
    public static final int UNSET = 0;
}
