package dialog;

/**
 * Confirm/cancel answers. MatrixImageView reports through Callback whether a photo change is kept
 * (onConfirm) or not (onCancel).
 */
public final class ConfirmDialog {

	public interface Callback {
		void onCancel();

		void onConfirm();
	}

	private ConfirmDialog() {
	}
}
