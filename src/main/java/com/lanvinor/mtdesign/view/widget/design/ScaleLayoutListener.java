package com.lanvinor.mtdesign.view.widget.design;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.os.Build;
import android.view.ViewTreeObserver;

class ScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TSPrintFrameLayout layout;
    final MatrixImageView view;
    final TSPrintFrameLayout.PagePhoto pagePhoto;

    ScaleLayoutListener(TSPrintFrameLayout layout, MatrixImageView view, TSPrintFrameLayout.PagePhoto photo) {
        this.layout = layout;
        this.view = view;
        pagePhoto = photo;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Only handle the first layout pass
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Scale the editor matrix translation to the output size
        float ratio = layout.marginScale * layout.scale;
        float[] mEditorValue = new float[9];
        Matrix mEditorMatrix = pagePhoto.matrix;
        mEditorMatrix.getValues(mEditorValue);
        mEditorMatrix.postTranslate(mEditorValue[Matrix.MTRANS_X] * (ratio - 1f), mEditorValue[Matrix.MTRANS_Y] * (ratio - 1f));
        view.applyDisplayMatrix(mEditorMatrix);
        layout.pendingCount--;
        // Only the last pic view to lay out schedules completion, after one second.
        if (layout.pendingCount <= 0) {
            // All pic layers were done.
            // Delay it a second to make sure all photo scaling was finished.
            view.postDelayed(new CompletionRunnable(this), 1000);
        }
    }
}
