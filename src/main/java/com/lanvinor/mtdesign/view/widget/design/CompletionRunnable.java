/*
 * Posted by ScaleLayoutListener once every pic layer has been scaled; it hands control back to the
 * layout's notifyCompletion.
 */
package com.lanvinor.mtdesign.view.widget.design;

class CompletionRunnable implements Runnable {
    final ScaleLayoutListener scaleListener;

    CompletionRunnable(ScaleLayoutListener globalListener) {
        this.scaleListener = globalListener;
    }

    @Override
    public void run() {
        scaleListener.layout.notifyCompletion();
    }
}
