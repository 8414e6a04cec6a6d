/*
 * Text-response handler for one subject page of MallActivity. The raw body is parsed by the
 * SubjectCache singleton, and the subjects shown are read back from that cache rather than from
 * the parsed response.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.loopj.android.http.TextHttpResponseHandler;

import app.data.SubjectCache;

import cz.msebera.android.httpclient.Header;

import com.lanvinor.mtdesign.http.model.response.ISubjectRes;

/**
 * Loads one page of subjects as text. Success, failure and cancel all clear subjectHandler, the
 * loading dialog and the refresh state; only success updates the footer.
 */
class MallSubjectHandler extends TextHttpResponseHandler {

    final MallActivity activity;
    /**
     * The page this handler was created for. activity.subPage takes this value only after a
     * successful parse, so MallMoreListener's subPage + 1 asks for the same page again after a
     * failure.
     */
    final int pageIndex;

    MallSubjectHandler(MallActivity act, int requestPage) {
        activity = act;
        pageIndex = requestPage;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2) {
        // A null body, or a parse result that is null or unsuccessful, changes no data, but the
        // cleanup below still runs.
        if (arg2 != null) {
            ISubjectRes res = SubjectCache.getInstance().parseResponse(arg2);
            if (res != null && res.isSuccess()) {
                activity.listView.setLastUpdated(System.currentTimeMillis());
                activity.subjects = SubjectCache.getInstance().getSubjects();
                activity.subPage = pageIndex;
                // Page 1 replaces the adapter's items. A later page adds activity.subjects, the
                // list the cache returns after parsing, to what the adapter already holds.
                if (activity.subPage == 1) {
                    activity.subjectAdapter.setItems(activity.subjects);
                } else {
                    activity.subjectAdapter.addItems(activity.subjects);
                }
                // true once the last page has been loaded
                activity.listHasMore = pageIndex >= res.Value.PageModel.PageCount ? true : false;
            }
        }
        activity.subjectHandler = null;
        activity.dismissLoading();
        activity.listView.onRefreshComplete();
        activity.updateListFooter();
    }

    /**
     * Failure ends the refresh and frees subjectHandler, but leaves subPage, listHasMore and the
     * footer as they were.
     */
    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        activity.subjectHandler = null;
        activity.dismissLoading();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onCancel() {
        activity.subjectHandler = null;
        activity.dismissLoading();
        activity.listView.onRefreshComplete();
    }

}
