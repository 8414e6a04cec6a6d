/*
 * Routes taps on designer-list rows by view id, reading positions from tags stored on each view
 * under its own id. Tapping the row opens the designer's profile, and tapping a work thumbnail
 * stores that design's id in ObjectSlots slot 90 and opens DesignerProductDetailActivity. Tapping
 * the follow button hands the designer to fragment.toggleFollow. Each case checks the position
 * against fragment.designers, so a stale tag left after the list shrank is ignored.
 */
package app.design;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Designer;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;

import app.util.AppUtils2;
import app.util.ObjectSlots;

class DesignerListClickListener implements View.OnClickListener {

    final DesignerListFragment fragment;

    DesignerListClickListener(DesignerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frameLayout1:
             // 跳转到设计师站
                int pos = (Integer) v.getTag(R.id.frameLayout1);
                if (fragment.designers.size() > pos) {
                    Designer de = fragment.designers.get(pos);
                    AppUtils2.openUserProfile(fragment.homeActivity, de.DesignerUserId, de.IsDesigner);
                }
                break;

            case R.id.ivIcon0:
                // A thumbnail carries two tags: the row position under ll_designer_list and the
                // image index within that row under ivIcon0.
                final int pos2 = (Integer) v.getTag(R.id.ll_designer_list);
                final int pos3 = (Integer) v.getTag(R.id.ivIcon0);
                if (fragment.designers.size() > pos2) {
                    final Designer de = fragment.designers.get(pos2);
                    if (de.Images != null && de.Images.size() > pos3) {
                    	// The design id is put into slot 90 before the launch; swapping these two
                    	// steps would start the activity before the id is stored.
                    	ObjectSlots.put(90, de.Images.get(pos3).DesignId);
                    	fragment.launchActivity(DesignerProductDetailActivity.class);
                    }
                }
                break;

            case R.id.fl_attention:
                final int pos4 = (Integer) v.getTag(R.id.fl_attention);
                if (fragment.designers.size() > pos4) {
                	fragment.toggleFollow(pos4, fragment.designers.get(pos4));
                }
                break;

            default:
                break;
        }
    }
}
