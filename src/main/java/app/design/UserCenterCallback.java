/*
 * Fills the user screen from the user-center response. On result code 9990 with a successful,
 * non-null value, it stores the designer flag and redraws the avatar. It also sets the fan,
 * follow, cart and order counts, and shows cash for designers or the coupon count for others in
 * the balance field. It then copies the introduction into the view, into the fragment's userIntro
 * and into the child intro fragments. The loading dialog is dismissed for every result.
 */
package app.design;

import com.lanvinor.mtdesign.R;
import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;

/**
 * 个人中心请求回调
 */
class UserCenterCallback extends JsonResponseHandler<IUserCenterRes> {

    final UserFragment fragment;

    UserCenterCallback(UserFragment fragment, Class<IUserCenterRes> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int vcResultCode, IUserCenterRes result, String message) {
        switch (vcResultCode) {
            case 9990:
                if (result != null && result.isSuccess() && result.Value != null) {
                    // Stored before drawing, so setHeadImage here and the later redraw in
                    // AvatarUploadCallback both use the server's flag.
                    fragment.isDesigner = result.Value.isDesigner();
                    int dim = fragment.hostActivity.getResources().getDimensionPixelOffset(R.dimen.avatar_wh2);
                    fragment.avatarLayout.setHeadImage(dim, result.Value.getHeadUrl(),
                            fragment.isDesigner, true);
                    fragment.fansCountView.setText("" + result.Value.getFansNum());
                    fragment.attentionCountView.setText("" + result.Value.getFollowNum());
                    fragment.cartCountView.setText("" + result.Value.getCartNum());
                    fragment.orderCountView.setText("" + result.Value.getOrderNum());
                    if (result.Value.isDesigner()) {
                        fragment.balanceView.setText("" + result.Value.getCash());
                    } else {
                        fragment.balanceView.setText("" + result.Value.getCouponNum());
                    }
                    fragment.introView.setText(result.Value.getUserIntroduction());
                    fragment.userIntro = result.Value.getUserIntroduction();
                    fragment.notifyIntroChanged(fragment.userIntro);
                }
                break;
        }
        fragment.dismissLoading();
    }
}
