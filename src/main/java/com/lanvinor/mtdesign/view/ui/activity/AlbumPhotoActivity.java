/*
 * Shows the photos of one album in a grid. The album index comes from slot 20 and pick mode from
 * slot 21. Each onResume fetches the album again from PhotoPicker by index; if there is none, the
 * screen goes back. PhotoAdapter reads the activity's `album` field directly, so after a new fetch
 * only notifyDataSetChanged is needed. Each cell is one third of the screen width after spacing,
 * and it shows a second image when PhotoPicker marks that photo as selected.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import app.album.AlbumBucket;
import app.data.PhotoPicker;
import app.ui.BaseActivity;
import app.util.DensityUtils;
import app.util.ObjectSlots;
import com.lanvinor.mtdesign.http.model.PhotoInfo;

/**
 * 앨범안에 사진
 */
public class AlbumPhotoActivity extends BaseActivity {
    //앨범
    AlbumBucket album;
    private GridView photoGridView;

    /**
     * Holds no copy of the photos; it reads `album` every time it counts or draws.
     */
    PhotoAdapter photoAdapter;

    //뭐앨범인가
    private int albumIndex;
    boolean pickMode;

    private View.OnClickListener clickListener = new AlbumPhotoClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_grid);
        // A missing or non-Integer value leaves albumIndex at 0.
        Object obj = ObjectSlots.take(20);
        if (obj != null && obj instanceof Integer) {
            albumIndex = (int) obj;
        }

        obj = ObjectSlots.take(21);
        if (obj != null && obj instanceof Boolean) {
            pickMode = (boolean) obj;
        }

        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDefaultLoading();
        // Fetched again on every resume, so changes to the selection or the album show up on
        // return. The result can be null.
        album = PhotoPicker.getInstance().getAlbum(getApplicationContext(), albumIndex);
        if (album == null) {
            onBackPressed();
        } else {
            // The title is set only when an album was found. dismissLoading below runs in both
            // cases.
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }

            ((TextView) findViewById(R.id.tvTopTitle)).setText(album.name);
        }
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        // Starts AlbumFilesListActivity before the default back handling, so leaving this screen
        // by back or by a missing album opens the album list. The list takes over this screen's
        // caller, so the pick made there (999) reaches the editor.
        startActivity(new Intent(this, AlbumFilesListActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        super.onBackPressed();
    }

    //위젯 얻기
    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

        // In pick mode, the top-right button keeps its space but is hidden and gets no listener.
        if (pickMode) {
            findViewById(R.id.btnTopRightBtn).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
        }

        photoGridView = (GridView) findViewById(R.id.gridView);
        photoGridView.setOnItemClickListener(new AlbumPhotoItemClickListener(this));
        photoAdapter = new PhotoAdapter();
        photoGridView.setAdapter(photoAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void handleEvent(String key, Object value) {
    }

    class PhotoAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(AlbumPhotoActivity.this);

        class PhotoViewHolder {
            ImageView leftImage;
            ImageView rightImage;
        }

        //사이즈 크기
        private final int itemSize;

        /**
         * default_case_small is shown in the cell until the image has loaded.
         */
        private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_case_small).displayer(new SimpleBitmapDisplayer()).build();

        //Adapter的LayoutParams
        private RelativeLayout.LayoutParams itemLayoutParams;

        /**
         * For example, on a 1080 px wide screen where 16 dp comes to 48 px, itemSize = (1080 - 48)
         * / 3 = 344 px.
         */
        public PhotoAdapter() {
            //GridView는 3열
            float spacing = DensityUtils.dpToPx(AlbumPhotoActivity.this, 16.0F);

            //한장 사진의 폭
            itemSize = (int) ((getResources().getDisplayMetrics().widthPixels - spacing) / 3);

            // A single LayoutParams object is shared by every cell's left image, so all cells are
            // square at itemSize.
            itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);

        }

        @Override
        public int getCount() {
            // Returns 0 while the album or its photo list is null, so the grid then draws nothing.
            return album == null || album.photos == null ? 0 : album.photos.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows have no item object and no stable id; the position is the only link from a row
            // to album.photos.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder viewHolder = null;

            // Each row view is inflated once, and its two image views are stored in the tag so
            // recycled views skip findViewById.
            if (convertView == null) {
                viewHolder = new PhotoViewHolder();
                convertView = inflater.inflate(R.layout.item_photo_card, null);
                viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.ivIcon0);
                viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.ivIcon1);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PhotoViewHolder) convertView.getTag();
            }

            int currCount = getCount();

            // If the position is past the current count, the recycled view is returned as it was.
            if (currCount > 0 && position < currCount) {
                final PhotoInfo photoInfo = album.photos.get(position);

                //이미지자리
                viewHolder.leftImage.setLayoutParams(itemLayoutParams);

                // The image loads asynchronously from the photo's path into the left view.
                ImageLoader.getInstance().displayImage(photoInfo.toPath(), viewHolder.leftImage, displayOptions);
                // The overlay image is shown only when PhotoPicker reports this LibraryId as
                // selected.
                viewHolder.rightImage.setVisibility(
                        PhotoPicker.getInstance().isSelected(photoInfo.LibraryId) ? View.VISIBLE : View.GONE);
            }

            return convertView;
        }
    }
}
