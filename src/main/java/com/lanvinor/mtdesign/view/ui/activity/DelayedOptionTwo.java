/*
 * ProductOptionListener.onConfirm posts this 500 ms after the picker closes for action type 2, and
 * it passes confirmType to prepareOrder.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class DelayedOptionTwo implements Runnable {

    final ProductOptionListener listener;
    final int confirmType;

    DelayedOptionTwo(ProductOptionListener listener, int confirmType) {
        this.listener = listener;
        this.confirmType = confirmType;
    }

    @Override
    public void run() {
        listener.activity.prepareOrder(confirmType);
    }
}
