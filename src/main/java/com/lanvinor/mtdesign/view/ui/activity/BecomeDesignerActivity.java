/*
 * Lets the user apply to become a designer through a popup form with name, email and phone fields.
 * A single click listener, BecomeDesignerClickListener, handles the back icon, the open button and
 * the popup's cancel and commit buttons. setWindowDimmed changes the activity window's alpha, and
 * the popup's dismiss listener sets it back to full. initReceiver checks the fields in a fixed
 * order and, once all pass, posts the form to designerRegisterUrl.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import app.util.DensityUtils;
import app.util.ToastUtils;
import constant.AppConfig;
import com.lanvinor.mtdesign.http.model.request.IBecomeDesignerReq;
import com.lanvinor.mtdesign.http.model.response.IBecomeDesignerRes;

public class BecomeDesignerActivity extends BaseActivity {

    /**
     * Created once in initViews and reused each time the form opens; the field references below
     * point into its content view.
     */
    PopupWindow popupWindow;

    private View.OnClickListener clickListener = new BecomeDesignerClickListener(this);
    private EditText nameInput;
    private EditText emailInput;
    private EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_designer);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.become_designer);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.tv_become_designer).setOnClickListener(clickListener);
        getLayoutInflater();
        final View popupViewInfo = LayoutInflater.from(this).inflate(R.layout.popwin_become_designer, null);
        popupViewInfo.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        popupViewInfo.findViewById(R.id.tv_commit).setOnClickListener(clickListener);

        nameInput = (EditText) popupViewInfo.findViewById(R.id.et_name);
        emailInput = (EditText) popupViewInfo.findViewById(R.id.et_email);
        phoneInput = (EditText) popupViewInfo.findViewById(R.id.et_phone);

        // For example, on a 1080 px wide screen where 40 dp comes to 120 px, the width is 960 px;
        // the height wraps the content.
        popupWindow = new PopupWindow(popupViewInfo, DensityUtils.getScreenWidth(this) - (int) DensityUtils.dpToPx(this, 40.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Focusable so the EditText fields inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        // Whatever way the popup closes, the dismiss listener restores full window alpha.
        popupWindow.setOnDismissListener(new DismissListener());
    }

    @Override
    protected void initData() {

    }

    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowDimmed(false);
        }

    }

    /**
     * With no window this does nothing. Otherwise alpha is 0.7 when dimmed and 1.0 when not.
     */
    public void setWindowDimmed(boolean isDimmed) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isDimmed) {
            lp.alpha = 0.7F;
        } else {
            lp.alpha = 1.0F;
        }
        window.setAttributes(lp);
    }

    final void initReceiver() {
        // Fields are trimmed, so input that is only whitespace counts as empty.
        final String name = nameInput.getText().toString().trim();
        final String email = emailInput.getText().toString().trim();
        final String phone = phoneInput.getText().toString().trim();
        // Only the first failing check shows a toast. For example, an empty name with a bad email
        // shows only the no_name message.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(BecomeDesignerActivity.this, R.string.no_name);
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(BecomeDesignerActivity.this, R.string.no_email);
        } else if (!AppUtils2.isValidEmail(email)) {
            ToastUtils.showToast(BecomeDesignerActivity.this, R.string.email_format_error);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(BecomeDesignerActivity.this, R.string.no_phone);
        } else if (phone.length() != 11) {
            ToastUtils.showToast(BecomeDesignerActivity.this, R.string.phone_format);
        } else {
            // The request is sent only after every check has passed;
            // BecomeDesignerResponseCallback receives this activity and the response.
            showDefaultLoading();
            final IBecomeDesignerReq serverReq = new IBecomeDesignerReq(name, email, phone);
            AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.designerRegisterUrl,
                    serverReq, new BecomeDesignerResponseCallback(this, IBecomeDesignerRes.class));
        }
    }

    @Override
    protected void handleEvent(String key, Object value) {
    }

}
