/*
 * Shows the albums found by PhotoPicker in a list so the user can open one. Whether the screen is
 * in pick mode comes from slot 21. The album list is reloaded every time the screen resumes. A
 * result of 999 from request code 20 or 21 is passed on to this screen's caller, and then the
 * screen closes.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import app.adapter.AlbumAdapter;
import app.data.PhotoPicker;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

/**
 *手机里面所有的그룹리스트,여기에 앨범 있음
 */
public class AlbumFilesListActivity extends BaseActivity {

    private ListView albumListView;
    AlbumAdapter folderAdapter;
    boolean pickMode = false;

    private View.OnClickListener backListener = new AlbumFilesListBackListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        Object obj = ObjectSlots.take(21);
        // A missing or non-Boolean value leaves pickMode false.
        if (obj != null && obj instanceof Boolean) {
            pickMode = (boolean) obj;
        }

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(backListener);
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.choose_album);
        albumListView = (ListView) findViewById(R.id.listView);
        albumListView.setOnItemClickListener(new AlbumFilesListItemClickListener(this));
        folderAdapter = new AlbumAdapter(this);
        albumListView.setAdapter(folderAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleEvent(String key, Object value) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. Any other result leaves this screen open.
        if (resultCode == 999 && requestCode == 20) {
            setResult(999);
            finish();
        } else if (resultCode == 999 && requestCode == 21) {
            setResult(999);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The albums load on the main thread between showing and dismissing the indicator.
        showDefaultLoading();
        if (folderAdapter != null) {
            // Reloading here rather than in initData picks up albums that changed while the screen
            // was in the background.
            folderAdapter.setAlbums(PhotoPicker.getInstance().loadAlbums(getApplicationContext()));
            folderAdapter.notifyDataSetChanged();
        }
        dismissLoading();
    }

}
