package app.decoration;

import android.graphics.drawable.ColorDrawable;

/**
 * A one-colour drawable with an intrinsic height, used as a list divider. Without a height the
 * divider is one pixel high.
 */
public class HeightColorDrawable extends ColorDrawable {

    private final int height;

    public HeightColorDrawable(int color) {
        this(color, 1);
    }

    public HeightColorDrawable(int color, int height) {
        super(color);
        this.height = height;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
