/*
 * Confirm-dialog callback where cancelling refreshes the owner's star level and confirming asks
 * the owner's activity to go ahead with printing.
 */
package com.lanvinor.mtdesign.view.widget.design;

import dialog.ConfirmDialog;

class PrintActionCallback implements ConfirmDialog.Callback {
    final StyleRegionView owner;

    PrintActionCallback(StyleRegionView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    	this.owner.updateStarLevel();
    }

    @Override
    public void onConfirm() {
        // Skipped when the owner has no activity attached.
        if (this.owner.activity != null) {
            this.owner.activity.confirmPrint(true);
        }
    }
}
