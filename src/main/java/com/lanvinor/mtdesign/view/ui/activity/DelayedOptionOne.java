/*
 * ProductOptionListener.onConfirm posts this 500 ms after the picker closes for action type 1, and
 * it passes confirmType to addToCart.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class DelayedOptionOne implements Runnable {

    final ProductOptionListener listener;
    final int confirmType;

    DelayedOptionOne(ProductOptionListener listener, int confirmType) {
        this.listener = listener;
        this.confirmType = confirmType;
    }

    @Override
    public void run() {
        listener.activity.addToCart(confirmType);
    }
}
