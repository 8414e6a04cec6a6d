/*
 * Handles the first-page material response for MaterialFragment. On a successful result it takes
 * the first entry of the list as the fragment's material, uses LibraryNum to decide whether more
 * pages exist, and rebuilds the item cache. Whatever the outcome, it clears the fragment's request
 * so the next load can be posted, and ends the loading dialog and the refresh spinner.
 */
package app.design;

import com.lanvinor.mtdesign.http.model.response.IMateriaRes;
import app.http.JsonResponseHandler;

class MaterialCallback extends JsonResponseHandler<IMateriaRes> {
    final MaterialFragment fragment;

    MaterialCallback(MaterialFragment fragment, Class<IMateriaRes> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, IMateriaRes result, String responseString) {
        switch (resultCode) {
            default:
                break;
            case 9990:
              if (result != null && result.isSuccess() && result.Value != null) {
                  if (result.Value.List != null && result.Value.List.size() > 0) {
                      fragment.material = result.Value.List.get(0);
                      // More than 15 library entries means later pages exist; for example,
                      // LibraryNum 40 moves nextPage from 1 to 2, which lets the scroll listener
                      // fetch further pages.
                      if (fragment.material.LibraryNum > 15) {
                          fragment.nextPage++;
                          fragment.isLastPage = false;
                      } else {
                          fragment.isLastPage = true;
                      }
                      fragment.bindMaterialInfo();
                      fragment.resetItems(fragment.material.Library);
                  } else {
                      fragment.isLastPage = true;
                  }
                  if (fragment.adapter != null) {
                      fragment.adapter.setNoMore(fragment.isLastPage);
                  }
              }
                break;
        }

        fragment.request = null;
        fragment.dismissLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
