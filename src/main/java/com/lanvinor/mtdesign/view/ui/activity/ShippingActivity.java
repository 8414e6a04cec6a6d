/*
 * Runs the screen for picking a shipping method. The current shipping type id and rate come from
 * ObjectSlots. The list shows the logistics options for the country of the first saved address,
 * and a log-out event closes the screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AddressInfo;

import app.adapter.LogisticsAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class ShippingActivity extends BaseActivity {
    int shippingTypeId;
    private float shippingRate;

    private ListView listView;
    private LogisticsAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_shipping );
        // The taken array must hold an Integer at index 0 and a Float at index 1. A null element
        // fails on unboxing, and any other type throws ClassCastException.
        Object[] slotObjects = ( Object[] ) ObjectSlots
                .take( 33 );
        shippingTypeId = ( Integer ) slotObjects[0];
        shippingRate = ( Float ) slotObjects[1];
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ( ( TextView ) findViewById( R.id.tvTopTitle ) ).setText( R.string.shipping );
        findViewById( R.id.ivTopLeftImg ).setOnClickListener( backClickListener );
        listView = ( ListView ) findViewById( R.id.listView );
        listView.setOnItemClickListener( new ShippingItemClickListener( ShippingActivity.this ) );
        // Only the address at index 0 is used. Without one, no adapter is set and the list stays
        // empty.
        AddressInfo info = AddressDataManager.getInstance().getAddress( 0 );
        if ( info != null ) {
            // The adapter gets the current type id and rate along with the country's logistics
            // list.
            adapter = new LogisticsAdapter( ShippingActivity.this,
                                            AddressDataManager.getInstance()
                                                    .getLogisticsList( info.CountryId ),
                                            shippingTypeId, shippingRate );
            listView.setAdapter( adapter );

        }


    }

    @Override
    protected void initData() {

    }

    private View.OnClickListener backClickListener = new ShippingBackClickListener( ShippingActivity.this );

    @Override
    protected void handleEvent( String action, Object args ) {
        // Logging out closes this screen.
        if ( action.equals( "global_account_exit" ) ) {
            onBackPressed();
        }
    }

}
