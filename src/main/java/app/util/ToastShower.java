/*
 * Runnable that shows message as a toast, reusing the one Toast kept in ToastUtils.toast under
 * ToastUtils.toastLock, so a new message replaces the shown text instead of queueing another
 * toast.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * 显示Toast实现类
 * 
 */
final class ToastShower implements Runnable
	{
		/**
		 * 要显示内容
		 */
		final String message;
		/**
		 * 显示时长
		 */
		final int duration;
		/**
		 * 上下文
		 */
		final Context context;

		/**
		 * 构造
		 * 
		 * @param msg
		 * @param duration
		 * @param context
		 */
		ToastShower(String msg, int duration, Context context)
			{
				this.message = msg;
				this.duration = duration;
				this.context = context;
			}

		@Override
		public void run()
			{
				synchronized (ToastUtils.toastLock)
					{
						if (ToastUtils.toast != null)
							{
								// API 14及以下先取消当前Toast再重设内容
								if (android.os.Build.VERSION.SDK_INT <= 14)
									ToastUtils.toast.cancel();
								ToastUtils.toast.setText(message);
								ToastUtils.toast.setDuration(duration);
                
							}
						else
							{
								// The first run creates the shared Toast; later runs only change
								// its text and duration.
								ToastUtils.toast = Toast.makeText(context, message, duration);
							}

						ToastUtils.toast.show();
					}
			}
	}
