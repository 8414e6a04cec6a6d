/*
 * Handles the banner (top list) reply for ProductListFragment. It replaces topList, feeds the
 * banner view and redraws the adapter header.
 */
package app.design;

import app.http.JsonResponseHandler;

import com.lanvinor.mtdesign.http.model.response.ITopListRes;

/**
 * 首页轮播图回调类
 */
class TopListCallback extends JsonResponseHandler<ITopListRes> {
    final ProductListFragment fragment;

    TopListCallback(ProductListFragment context, Class<ITopListRes> t) {
        super(t);
        fragment = context;
    }

    @Override
    public void onResult(int code, ITopListRes res, String msg) {
        switch (code) {
            case 9990: {
                if (res != null && res.isSuccess()) {
                    // topLoaded is set only when the response reports success; on any other reply
                    // the next refresh fetches again.
                    fragment.topLoaded = true;
                    fragment.topList.clear();
                    // A successful reply with no Value still clears the old banners, leaving
                    // topList empty.
                    if (res.Value != null) {
                        fragment.topList.addAll(res.Value);
                    }
                    if (fragment.bannerView != null) {
                        fragment.bannerView.setBanners(fragment.topList);
                    }
                    fragment.currentAdapter().updateHeader();
                }
                break;
            }
        }
        // Cleared in every case so that loadCarousels can send again.
        fragment.carouselRequest = null;
    }
}
