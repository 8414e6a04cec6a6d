package app.adapter;

import android.text.style.ForegroundColorSpan;

/**
 * Span that draws the highlighted part of a style description in its own colour.
 */
public class HighlightSpan extends ForegroundColorSpan {

    public HighlightSpan(int color) {
        super(color);
    }
}
