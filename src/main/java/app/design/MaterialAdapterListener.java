/*
 * Forwards the adapter's selection-changed events to MaterialFragment, so its complete button
 * shows the new selected-photo count.
 */
package app.design;

import app.adapter.MaterialAdapter;

class MaterialAdapterListener implements MaterialAdapter.OnSelectionChangedListener {
    final MaterialFragment fragment;

    MaterialAdapterListener(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        fragment.updateCompleteButton();
    }
}
