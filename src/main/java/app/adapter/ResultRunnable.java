/*
 * Finishes a request that PhotoAdapter posted after an activity result: it dismisses the loading
 * indicator, then for the camera or album request codes updates the strip and saves the selection.
 */
package app.adapter;

class ResultRunnable implements Runnable {
	
	final PhotoAdapter owner;
	final int action;
	
	ResultRunnable(PhotoAdapter owner, int action) {
		this.owner = owner;
		this.action = action;
	}
	
	public void run() {
		owner.activity.dismissLoading();
		if(action == 1) {
			// 拍照返回
			owner.onCameraPhotoTaken();
			owner.saveUsedPhotos();
		} else if (action == 20) {
			owner.refreshList();
			owner.saveUsedPhotos();
		} else if (action == 22) {
            owner.refreshList();
            owner.saveUsedPhotos();
        }
	}
}
