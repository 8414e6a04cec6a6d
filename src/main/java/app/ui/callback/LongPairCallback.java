/*
 * Reports progress as a current amount against a maximum, both as long values.
 */
package app.ui.callback;

public interface LongPairCallback {
	void onProgress(long progress, long max);
}
