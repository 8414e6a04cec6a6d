/*
 * Drives the photo strip of the design screen: three fixed tiles for gallery, camera and print
 * effect, then the photos selected in the shared PhotoPicker, then a clear-all tile. Tile taps go
 * to PhotoClickListener, which starts the gallery or the camera. The host activity forwards
 * results to onActivityResult, which posts a ResultRunnable that refreshes the strip and saves the
 * selection to ObjectCache. The constructor restores that saved selection when the picker is
 * empty, and ThumbnailProcessor shrinks each loaded photo to the tile size.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.PhotoInfo;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import app.data.PhotoPicker;
import app.ui.callback.ImageLoadProgressListener;
import app.util.FileUtils;
import app.util.ObjectCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoAdapter extends RecyclerView.Adapter {

    private View.OnTouchListener touchListener;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private View.OnClickListener clickListener;
	/**
	 * Target file of the current camera capture, set in launchCamera and read when the result
	 * arrives.
	 */
	private File cameraFile;
	private File tempFile;
	DesignActivity activity;
	/**
	 * ObjectCache key under which the selection list is saved and restored.
	 */
	private final String storageKey = "UsedPhotoInfo";
	/**
	 * Tile edge in pixels, read by ThumbnailProcessor.
	 */
	int thumbSize;
	private BitmapProcessor processor;

	static class PhotoHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;

		public PhotoHolder(View v) {
			super(v);
			this.imageView = (ImageView) v.findViewById(R.id.ivIcon0);
		}
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindPhotoHolder((PhotoHolder) holder, position);
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int itemViewType) {
		return this.createPhotoHolder(parent, itemViewType);
	}

	public PhotoAdapter(DesignActivity context,
			View.OnTouchListener touchListener) {
		super();
		this.processor = new ThumbnailProcessor(this);
		// The same processor runs both before an image goes into the memory cache and after it is
		// read back.
		this.options = (new DisplayImageOptions.Builder()).cacheInMemory(true)
				.preProcessor(this.processor).postProcessor(this.processor)
				.build();
		this.clickListener = new PhotoClickListener(this);
		this.activity = context;
		this.touchListener = touchListener;
		this.thumbSize = context.getResources().getDimensionPixelOffset(
				R.dimen.design_bar_grid_wh);
		this.inflater = LayoutInflater.from(context);
		// Runs last so the options, listener and inflater are ready before the first refresh.
		this.loadSavedPhotos();
	}

	private void loadSavedPhotos() {
		// A selection already in the picker wins; the saved list is only restored into an empty
		// picker, replacing its contents.
		if (PhotoPicker.getInstance().getSelectedPhotos().size() > 0) {
			this.refreshList();
		} else {
			Object cached = ObjectCache.getInstance(
					this.activity.getApplicationContext()).get(
					this.storageKey);
			// Anything stored under the key that is not an ArrayList is ignored.
			if (cached != null && cached instanceof ArrayList) {
				PhotoPicker.getInstance().clearSelected();
				PhotoPicker.getInstance().getSelectedPhotos()
						.addAll((ArrayList) cached);
				this.refreshList();
			}
		}
	}

	public int getItemCount() {
		// Example: with 0 selected there are 3 tiles and no clear tile; with 2 selected there are
		// 6: the 3 fixed tiles, two photos and the clear tile.
		return PhotoPicker.getInstance().getSelectedCount() == 0 ? 3
				: PhotoPicker.getInstance().getSelectedCount() + 4;
	}

	public void bindPhotoHolder(PhotoHolder holder, int position) {
		// Removes the touch listener that a recycled photo tile may carry, since only photo tiles
		// use one.
		holder.imageView.setOnTouchListener(null);
		if (position == 0) {
			// 图片库
			holder.imageView.setImageResource(R.drawable.gallery_photo);
			// The tag under ivIcon0 is the action code PhotoClickListener switches on: 0 gallery,
			// 1 camera, 2 print effect, 3 clear.
			holder.imageView.setTag(R.id.ivIcon0, 0);
			holder.imageView.setOnClickListener(this.clickListener);
		} else if (position == 1) {
			// 手机拍摄
			holder.imageView.setImageResource(R.drawable.gallery_camera);
			holder.imageView.setTag(R.id.ivIcon0, 1);
			holder.imageView.setOnClickListener(this.clickListener);
		} else if (position == 2) {
			// 打印效果 ic_print_effect
			holder.imageView.setImageResource(R.drawable.ic_print_effect);
			holder.imageView.setTag(R.id.ivIcon0, 2);
			holder.imageView.setOnClickListener(this.clickListener);
		} else {
			// Converts to a selection index: with 2 selected, position 3 gives index 0, position 4
			// gives 1 and position 5 gives 2, which equals the count and so shows the clear tile.
			position = position - 3;
			int selectedCount = PhotoPicker.getInstance().getSelectedCount();
			if (selectedCount > 0) {
				if (selectedCount > position) {
					// Photo tiles keep their index under a separate tag key and get the activity's
					// touch listener instead of a click action.
					holder.imageView.setTag(R.id.view_1, position);
					holder.imageView.setOnTouchListener(this.touchListener);
					// Empties the recycled view before the asynchronous load so the previous photo
					// is not shown in the meantime.
					holder.imageView.setImageDrawable(null);
					ImageLoader.getInstance().displayImage(
							((PhotoInfo) PhotoPicker.getInstance().getSelectedPhotos()
									.get(position)).toPath(),
							holder.imageView,
							this.options,
							new ImageLoadProgressListener());
				} else if (selectedCount == position) {
					holder.imageView.setImageResource(R.drawable.gallery_clear);
					holder.imageView.setTag(R.id.ivIcon0, 3);
					holder.imageView.setOnClickListener(this.clickListener);
				}
			}
		}
	}

	public PhotoHolder createPhotoHolder(ViewGroup parent, int itemViewType) {
		// Every row uses the same layout, so the view type is ignored.
		return new PhotoHolder(this.inflater.inflate(R.layout.item_effect_photo, null));
	}

	@SuppressLint("SimpleDateFormat")
	private String createFileName() {
		// The quoted IMG is a literal prefix; the rest is the current local date and time down to
		// seconds, with .jpg appended.
		return (new SimpleDateFormat("\'IMG\'_yyyy_MM_dd_HHmmss")).format(
				new Date(System.currentTimeMillis())).concat(".jpg");
	}

	final void launchCamera() {
		// The request code 1 used below is what onActivityResult and ResultRunnable match to treat
		// the result as a camera capture.
		this.cameraFile = FileUtils.getCacheFileInDir(this.activity,
				"GDCamera", this.createFileName());
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera writes the full image to this file instead of returning it in the result
		// intent.
		intent.putExtra("output", Uri.fromFile(this.cameraFile));
		this.activity.startActivityForResult(intent, 1);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 from the camera (request 1) means canceled, so the file prepared for the
		// capture is discarded.
		if (resultCode == 0 && requestCode == 1) {
			if (this.cameraFile != null) {
				this.cameraFile.delete();
			}

			if (this.tempFile != null) {
				this.tempFile.delete();
			}
		}

		// Every positive request code shows a loading indicator and defers handling to a posted
		// ResultRunnable, which dismisses it.
		if (requestCode > 0) {
			this.activity.showLoadingCancelable(false);
			(new Handler()).post(new ResultRunnable(this, requestCode));
		}
	}

	final void onCameraPhotoTaken() {
		if (this.cameraFile != null) {
			// A file deleted on cancel, or left empty by the camera, has length 0 and is removed
			// instead of added.
			if (this.cameraFile.length() > 0L) {
				// The capture is added to the media store before getLastPhoto is queried, and a
				// non-null result is added to the recent list.
				FileUtils.insertImageToMediaStore(this.activity,
						this.cameraFile.getPath());
				PhotoInfo photo = PhotoPicker.getInstance().getLastPhoto(
						this.activity.getApplicationContext());
				if (photo != null) {
					PhotoPicker.getInstance().addToRecent(photo);
					this.notifyDataSetChanged();
				}
			} else {
				this.cameraFile.delete();
			}
		}
	}

	final void saveUsedPhotos() {
		// An empty selection removes the key so a later start does not restore photos that were
		// cleared.
		if (PhotoPicker.getInstance().getSelectedPhotos().size() > 0) {
			ObjectCache.getInstance(this.activity.getApplicationContext())
					.put(this.storageKey,
							PhotoPicker.getInstance().getSelectedPhotos());
		} else {
			ObjectCache.getInstance(this.activity.getApplicationContext())
					.remove(this.storageKey);
		}
	}


	final void refreshList() {
		this.notifyDataSetChanged();
	}

	final void clearUsedPhotos() {
		// Clears both the in-memory selection and the saved copy, so neither path can bring the
		// photos back.
		PhotoPicker.getInstance().clearSelected();
		ObjectCache.getInstance(this.activity.getApplicationContext()).remove(
				this.storageKey);
		this.notifyDataSetChanged();
	}

	public void release() {
		this.cameraFile = null;
		this.tempFile = null;
		this.processor = null;
		this.options = null;
	}
}
