/*
 * Handles taps on PhotoAdapter's fixed tiles and its clear tile, choosing the action from the
 * integer code the adapter stores under the ivIcon0 tag. Each tap except print effect is also
 * reported as a MobclickAgent analytics event.
 */
package app.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.AlbumPhotoActivity;

import app.data.PhotoPicker;
import app.util.FileUtils;
import app.util.ObjectSlots;
import app.util.ToastUtils;
import constant.AppConfig;

class PhotoClickListener implements View.OnClickListener {
 	final PhotoAdapter owner;
 	
 	PhotoClickListener(PhotoAdapter owner) {
 		this.owner = owner;
 	}
 	
     public void onClick(View v) {
         // Each tile bound with this listener carries an Integer under this key; codes outside 0
         // to 3 do nothing.
         int tag = ((Integer) v.getTag(R.id.ivIcon0)).intValue();
         switch(tag) {
             case 0:
                 // 图片库
                 ObjectSlots.put(20, 0);
                 PhotoPicker.getInstance().refresh(owner.activity.getApplicationContext());
                 // Request code 20 is the one ResultRunnable answers by refreshing the strip and
                 // saving the selection.
                 owner.activity.launchActivity(AlbumPhotoActivity.class, true, 20);
                 MobclickAgent.onEvent(owner.activity.getApplicationContext(), "400011");  // 点击图片库
                 break;
             case 1:
                 // 手机拍摄 
                 if(FileUtils.isExternalStorageMounted()) {
                 	// When storage is not mounted, a toast is shown and no capture file is
                 	// created.
                 	owner.launchCamera();
                 } else {
                     ToastUtils.showToast(owner.activity, R.string.user_prompt_sdcard);
                 }
                 MobclickAgent.onEvent(owner.activity.getApplicationContext(), "400010");  // 点击手机拍摄
                 break;
             case 2:
                 // 打印效果
                 owner.activity.openWebPage(AppConfig.printEffectUrl, R.string.print_effect);
                 break;
             case 3:
             	owner.clearUsedPhotos();
                 MobclickAgent.onEvent(owner.activity.getApplicationContext(), "400013"); // 点击删除所有图片
                 break;
         }
     }
 }
