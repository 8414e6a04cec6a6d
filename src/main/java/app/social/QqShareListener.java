/*
 * Shows a toast for a QQ share result: the SDK's error message on failure, a fixed success string
 * on completion, and nothing on cancel.
 */
package app.social;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lanvinor.mtdesign.R;

import app.util.ToastUtils;

class QqShareListener implements IUiListener {

    final QqShareManager shareManager;

    QqShareListener(QqShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(shareManager.activity, uiError.errorMessage);
    }

    @Override
    public void onComplete(Object o) {
        ToastUtils.showToast(shareManager.activity, R.string.share_success);
    }

    @Override
    public void onCancel() {
    }
}
