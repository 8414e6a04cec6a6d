/*
 * Tests the address manager opened from settings. It covers the empty layout versus a list of
 * saved addresses, making a tapped address the default, and deleting with a confirmation. The two
 * static helpers are shared with the add-address form tests, which open their forms from this same
 * manager.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

	/**
	 * Opens settings, taps the address entry and returns the started manager once it has settled;
	 * callers set up the buyer first.
	 */
	static AddressManagerActivity fromSettings() {
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		settings.findViewById(R.id.tv_address_manage).performClick();
		AddressManagerActivity addresses = (AddressManagerActivity) ShopSteps.next();
		ShopSteps.settle(addresses);
		return addresses;
	}

	/**
	 * i is a child index of the ListView, which matches the adapter position only while the list
	 * sits at its top.
	 */
	static View row(AddressManagerActivity addresses, int i) {
		return ((ListView) addresses.findViewById(R.id.listView)).getChildAt(i);
	}

	@Test
	public void settingsAddressEntryShowsTheEmptyLayoutThenTheSavedAddresses() {
		String me = ShopSteps.buyer();
		AddressManagerActivity addresses = fromSettings();
		assertEquals(View.VISIBLE, addresses.findViewById(R.id.linearLayout1).getVisibility());
		// Leaving and reopening the manager is what makes it load the two addresses added
		// meanwhile.
		addresses.onBackPressed();

		ShopSteps.addAddress(me, "张三");
		ShopSteps.addAddress(me, "李四");
		addresses = fromSettings();
		assertEquals(View.GONE, addresses.findViewById(R.id.linearLayout1).getVisibility());
		assertTrue(AppDriver.visibleTexts(addresses).toString(), AppDriver.visibleTexts(addresses).contains("张三  13800001111"));
		assertTrue(AppDriver.visibleTexts(addresses).contains("李四  13800001111"));
		assertTrue(AppDriver.visibleTexts(addresses).contains("北京市北京市东城区长安街1号"));
	}

	@Test
	public void tappingAnotherAddressMakesItTheDefaultFirstOne() {
		String me = ShopSteps.buyer();
		ShopSteps.addAddress(me, "张三");
		ShopSteps.addAddress(me, "李四");
		AddressManagerActivity addresses = fromSettings();
		// Row text is name, two spaces, phone, so the first piece of split(" ") is the name.
		String first = ShopSteps.text(row(addresses, 0), R.id.tv_name_phone).split(" ")[0];
		String second = ShopSteps.text(row(addresses, 1), R.id.tv_name_phone).split(" ")[0];

		ListView list = (ListView) addresses.findViewById(R.id.listView);
		// A plain item click on row 1 is what makes it the default.
		list.performItemClick(row(addresses, 1), 1, 0);
		ShopSteps.settle(addresses);
		// The chosen address moves to row 0, and the manager stays open.
		assertTrue(ShopSteps.text(row(addresses, 0), R.id.tv_name_phone).startsWith(second));
		assertFalse(addresses.isFinishing());
		String server = AppDriver.post(ShopSteps.url("Address/List"), "UserId", me);
		// On the server the new default is listed ahead of the old one.
		assertTrue(server.indexOf(second) < server.indexOf(first));
	}

	@Test
	public void deletingAnAddressAsksThenRemovesItOnTheServer() {
		String me = ShopSteps.buyer();
		ShopSteps.addAddress(me, "张三");
		AddressManagerActivity addresses = fromSettings();
		// The tap on the row's relativeLayout1 only opens the confirmation dialog; the positive
		// button then deletes.
		row(addresses, 0).findViewById(R.id.relativeLayout1).performClick();
		assertTrue(ShopSteps.dialogTexts().toString(), ShopSteps.dialogTexts().contains("确定删除这个地址吗？"));
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);
		ShopSteps.settle(addresses);
		assertEquals("删除成功", ShopSteps.toast());
		assertEquals(View.VISIBLE, addresses.findViewById(R.id.linearLayout1).getVisibility());
		assertFalse(AppDriver.post(ShopSteps.url("Address/List"), "UserId", me).contains("张三"));
	}
}
