/*
 * DesignDescPageListener.onConfirm posts this 500 ms after the style popup closes. It adds the
 * stored SKU index to the cart and then plays the cart animation.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class DelayedRefreshRunnable implements Runnable {
    final DesignDescPageListener outer;
    final int position;

    DelayedRefreshRunnable(DesignDescPageListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        this.outer.activity.addToCart(position);
        this.outer.activity.playCartAnimation();
    }
}
