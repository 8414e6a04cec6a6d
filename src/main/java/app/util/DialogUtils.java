/*
 * Shows a modal loading dialog built from a styled AlertDialog with a custom layout and an
 * optional message; showLoadingDialog only forwards to showProcessDialog.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

/*
 * Dialog分装类
 */
public class DialogUtils {
	
	/**
	 * 加载耗时的动画Dialog
	 * 
	 * @param cancelable
	 *            能否返回
	 * @return
	 */
	public static Dialog showProcessDialog(Context context, String content,
			boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
		dialog.show();
		// The layout is set after show() so that it replaces the content the AlertDialog builds
		// when it is first shown.
		dialog.setContentView(R.layout.process_dialog_loading);
		if (!TextUtils.isEmpty(content)) {
			TextView tvContent = (TextView)dialog.getWindow().findViewById(R.id.tvContent);
			tvContent.setText(content);
			tvContent.setVisibility(View.VISIBLE);
		}
		dialog.setCanceledOnTouchOutside(false);
		// Touches outside never dismiss the dialog, and BACK dismisses it only when cancelable is
		// true.
		dialog.setOnKeyListener(new BackKeyListener(cancelable));
		return dialog;
	}

	/**
	 * 加载耗时的动画Dialog
	 * 
	 * @param cancelable
	 *            能否返回
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context, String content,
			boolean cancelable) {
		return showProcessDialog(context, content, cancelable);
	}
}
