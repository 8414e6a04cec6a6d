/*
 * Opens SubjectActivity for a tapped subject, handing the Subject over through ObjectSlots slot
 * 11.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import app.util.ObjectSlots;

import com.lanvinor.mtdesign.http.model.response.ISubjectRes;

class MallSubjectClickListener implements AdapterView.OnItemClickListener {

    final MallActivity activity;

    MallSubjectClickListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Nothing happens until gridAdapter exists and at least one subject has loaded.
        if (activity.gridAdapter == null || activity.subjects == null || activity.subjects.size() == 0) {
            return;
        }
        // the list has one header row before the subjects
        ISubjectRes.ISubjectMode.Subject subject = activity.subjects.get(position - 1);
        // A null entry at that index opens nothing.
        if (subject != null) {
            ObjectSlots.put(11, subject);
            activity.launchActivity(SubjectActivity.class);
        }
    }
}
