/*
 * Base for the app's fragments. It gives them the same loading-dialog and launchActivity helpers
 * as BaseActivity, routed through the host activity. It also logs onDestroyView and onDestroy
 * under the concrete class's simple name. Every launchActivity overload ends in one method, which
 * needs the host to be a BaseActivity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.util.ActivityNavigator;
import app.util.DialogUtils;
import app.util.Logger;

public class BaseFragment extends Fragment {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass.
     */
    private String tag = getClass().getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(tag + "-> onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(tag + "-> onDestroy");
    }

    public Dialog loadingDialog = null;

    public Dialog showDefaultLoading() {
        return showLoadingDialog("", true);
    }

    public Dialog showLoadingById(int strId) {
        return showLoadingDialog(getString(strId), true);
    }

    public Dialog showLoadingByIdCancelable(int strId, boolean cancelable) {
        return showLoadingDialog(getString(strId), cancelable);
    }

    public Dialog showLoadingCancelable(boolean cancelable) {
        return showLoadingDialog("", cancelable);
    }

    /**
     * Any dialog already showing is dismissed first, keeping at most one per fragment.
     */
    public Dialog showLoadingDialog(String message, boolean cancelable) {
        dismissLoading();
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), message, cancelable);
        return loadingDialog;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 跳转
     * 
     * @param tClass
     *            要跳转的activity
     * @param args
     *            要传递的参数
     * @param forResult
     *            是否返回获取结果
     * @param requestCode
     * @param finishCurrent
     *            是否结束当前页面
     * @param anim
     *            动画
     */
    public void launchActivity(Class<?> tClass, Bundle args, boolean forResult, int requestCode,
            boolean finishCurrent, byte anim) {
        // The cast throws ClassCastException if the host is not a BaseActivity. A null host, as
        // when the fragment is detached, turns the call into a no-op.
        BaseActivity parentActivity = (BaseActivity) getActivity();
        if (tClass != null && parentActivity != null) {
            Intent itt = new Intent();
            itt.setClass(parentActivity, tClass);
            if (args != null) {
                itt.putExtras(args);
            }
            if (forResult) {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                this.startActivityForResult(itt, requestCode);
            } else {
                this.startActivity(itt);
            }
            dismissLoading();
            if (finishCurrent) {
                // finishCurrent finishes the whole host activity, not just this fragment.
                parentActivity.finish();
            }
            ActivityNavigator.applyOpenTransition(parentActivity, anim);
        }
    }

    /**
     * 使用默认转场跳转
     * 
     * @param tClass
     * @param args
     *            参数
     * @param finishCurrent
     *            表示是否关闭当前activity
     */
    public void launchActivity(Class<?> tClass, Bundle args, boolean finishCurrent) {
        launchActivity(tClass, args, false, 0, finishCurrent, (byte) 1);
    }

    public void launchActivity(Class<?> tClass, Bundle args, boolean finishCurrent, byte anim) {
        launchActivity(tClass, args, false, 0, finishCurrent, anim);
    }

    /**
     * 使用默认转场跳转
     * 
     * @param tClass
     */
    public void launchActivity(Class<?> tClass) {
        launchActivity(tClass, null, false, 0, false, (byte) 1);
    }

    public void launchActivity(Class<?> tClass, boolean forResult, int requestCode) {
        launchActivity(tClass, forResult, requestCode, (byte) 1);
    }

    public void launchActivity(Class<?> tClass, boolean forResult, byte anim) {
        // When forResult is true, the result is requested with requestCode 0.
        launchActivity(tClass, null, forResult, 0, false, anim);
    }

    public void launchActivity(Class<?> tClass, boolean forResult, int requestCode, byte anim) {
        launchActivity(tClass, null, forResult, requestCode, false, anim);
    }

    public void launchActivity(Class<?> tClass, byte anim) {
        launchActivity(tClass, null, false, 0, false, anim);
    }

}
