package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import com.lanvinor.mtdesign.http.model.response.ICartShopAddRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.http.JsonResponseHandler;

class DesignDescCartAddCallback extends JsonResponseHandler<ICartShopAddRes>
{
    final DesignDescActivity activity;
    final int quantity;

    DesignDescCartAddCallback(DesignDescActivity activity, Class responseClass, int quantity)
    {
        super(responseClass);
        this.activity = activity;
        this.quantity = quantity;
    }

    @Override
    public void onResult(int code, ICartShopAddRes response, String message)
    {
        // On every code the count view is shown again and cartAddHandler cleared. Only a successful
        // 9990 reply adds quantity to the session points and shows the new total.
        this.activity.countView.setVisibility(View.VISIBLE);
        this.activity.cartAddHandler = null;

        switch (code)
        {
            case 9990:
                if (response != null && response.isSuccess())
                {
                    UserSession.getInstance().addPoints(this.quantity);
                    this.activity.countView.setText(Integer.toString(UserSession.getInstance().getPoints()));
                }
                break;
        }
    }
}
