/*
 * Lists subjects in a ListView, each row showing a name and an icon loaded by URL. It reuses
 * ListBaseAdapter's list storage and recycles rows through a holder kept in the view tag. Icons
 * are cached in memory and on disk. An ImageLoadProgressListener is attached to each load.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ISubjectRes;
import app.ui.callback.ImageLoadProgressListener;

import java.util.List;

public class SubjectAdapter extends ListBaseAdapter<ISubjectRes.ISubjectMode.Subject> {
    public SubjectAdapter(Context context, List<ISubjectRes.ISubjectMode.Subject> items) {
        super(context, items);
    }

    public final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SubjectViewHolder vh;
        // A new row caches its child views in a holder stored as the tag; a recycled row reads
        // that holder back.
        if (null == view) {
            vh = new SubjectViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_subject, null);

            vh.iconImage = (ImageView)view.findViewById(R.id.ivIcon0);
            vh.nameText = (TextView)view.findViewById(R.id.tvName);
            vh.progressBar = (ProgressBar)view.findViewById(R.id.processBar);
            view.setTag(vh);
        } else {
            vh = (SubjectViewHolder)view.getTag();
        }

        // Positions past the list, or null subjects, leave the row's name and icon untouched.
        if (position < items.size()) {
            ISubjectRes.ISubjectMode.Subject subject = items.get(position);
            if (subject != null) {
                vh.nameText.setText(subject.Name);
                // Clears the recycled row's old icon before the new load, so the previous
                // subject's picture is not shown meanwhile.
                vh.iconImage.setImageDrawable(null);
                // A new listener object is created for every bind.
                ImageLoader.getInstance().displayImage(subject.ImgFileUrl,
                        vh.iconImage, imageOptions, new ImageLoadProgressListener());
            }
        }

        return view;
    }

    /**
     * Holds the row's child views, so getView looks them up only once per inflated row.
     */
    class SubjectViewHolder {
        ImageView iconImage;
        ProgressBar progressBar;
        TextView nameText;
    }
}
