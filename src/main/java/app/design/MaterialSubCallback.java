/*
 * Handles a later-page response for MaterialFragment: on success it updates nextPage and
 * isLastPage and appends the returned photos after the cached ones. It always clears subRequest so
 * the scroll listener can request again, and ends the loading dialog and the refresh spinner.
 */
package app.design;

import com.lanvinor.mtdesign.http.model.response.IMateriaSubRes;
import app.http.JsonResponseHandler;

class MaterialSubCallback extends JsonResponseHandler<IMateriaSubRes> {
    final MaterialFragment fragment;

    MaterialSubCallback(MaterialFragment fragment, Class<IMateriaSubRes> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, IMateriaSubRes result, String responseString) {
        switch (resultCode) {
            default:
                break;
            case 9990:
              if (result != null && result.isSuccess() && result.Value != null) {
                  if (result.Value.List != null && result.Value.List.size() > 0) {
                      if (fragment.material.LibraryNum > 15) {
                          fragment.nextPage++;
                          fragment.isLastPage = false;
                      } else {
                          fragment.isLastPage = true;
                      }
                  } else {
                      // An empty list marks the last page; appendItems then returns without
                      // changing anything.
                      fragment.isLastPage = true;
                  }
                  fragment.appendItems(result.Value.List);
              }
                break;
        }

        fragment.subRequest = null;
        fragment.dismissLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
