/*
 * Exercises the international address form, which the address manager's add button opens while the
 * app config points at its test environment. One test picks a country and a province from the
 * spinners, fills the text fields and saves. It then checks the toast, the row shown on return and
 * the country and area the server stored. The other test walks the save validation one field at a
 * time.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;
import android.widget.Spinner;

import com.lanvinor.mtdesign.R;

import constant.AppConfig;
import start.AppDriver;

/** The international address form, which the app opens in its test environment. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressInfoActivityTest {

	/**
	 * Before each test the config is switched to the test environment, under which the add button
	 * leads to this form instead of the Chinese one.
	 */
	@Before
	public void testEnvironment() {
		AppConfig.currentEnv = AppConfig.envTest;
	}

	/**
	 * The environment is a shared static, so it is put back to release after each test to keep
	 * later tests unaffected.
	 */
	@After
	public void releaseEnvironment() {
		AppConfig.currentEnv = AppConfig.envRelease;
	}

	private static void type(AddAddressInfoActivity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Taps add on the manager, takes the next started screen as the form, and idles 100 ms so
	 * pending work runs before the caller touches it.
	 */
	private static AddAddressInfoActivity addForm(AddressManagerActivity addresses) {
		addresses.findViewById(R.id.ids_add).performClick();
		AddAddressInfoActivity form = (AddAddressInfoActivity) ShopSteps.next();
		AppDriver.idle(100);
		return form;
	}

	@Test
	public void addingAnAddressInAnotherCountryWithItsProvinceSavesItAndListsIt() {
		String me = ShopSteps.buyer();
		AddressManagerActivity addresses = AddressManagerActivityTest.fromSettings();
		AddAddressInfoActivity form = addForm(addresses);
		((Spinner) form.findViewById(R.id.sp_country)).setSelection(1);
		// The country is picked first and the idle lets the province spinner follow it; both
		// index-1 entries must then appear as country and state in the listed row.
		AppDriver.idle(100);
		((Spinner) form.findViewById(R.id.sp_province)).setSelection(1);
		AppDriver.idle(100);
		type(form, R.id.edt_first_name, "John");
		type(form, R.id.edt_last_name, "Smith");
		type(form, R.id.edt_city, "New York");
		type(form, R.id.edt_address1, "5th Avenue 1");
		type(form, R.id.edt_phone, "2125550100");
		form.findViewById(R.id.btnTopRightBtn).performClick();
		ShopSteps.settle(form);

		assertEquals("地址添加成功", ShopSteps.toast());
		ShopSteps.returnTo(addresses, form);
		// The listed row joins country and state with two spaces, then appends city and street
		// with no separator.
		assertTrue(AppDriver.visibleTexts(addresses).toString(),
				AppDriver.visibleTexts(addresses).contains("美国  纽约州New York5th Avenue 1"));
		String server = AppDriver.post(ShopSteps.url("Address/List"), "UserId", me);
		// The server copy must carry country id 1 and the picked state in its Area field.
		assertTrue(server, server.contains("\"CountryId\":\"1\"") && server.contains("\"Area\":\"纽约州\""));
	}

	@Test
	public void savingToastsTheFirstMissingField() {
		ShopSteps.buyer();
		AddAddressInfoActivity form = addForm(AddressManagerActivityTest.fromSettings());
		int[] fields = {R.id.edt_first_name, R.id.edt_last_name, R.id.edt_city, R.id.edt_area, R.id.edt_address1,
				R.id.edt_phone};
		String[] toasts = {"请输入收货人名字", "请输入收货人姓氏", "请输入所在城市", "请输入省/州", "请输入详细地址", "请输入联系电话"};
		// Each pass taps save while fields i onward are still empty, expects the toast for field
		// i, then fills it with "x" so the next tap stops at the following field; the first tap,
		// with nothing filled, must give the first-name prompt.
		for (int i = 0; i < fields.length; i++) {
			form.findViewById(R.id.btnTopRightBtn).performClick();
			assertEquals(toasts[i], ShopSteps.toast());
			type(form, fields[i], "x");
		}
		// No tap got past validation, so the form is still open.
		assertFalse(form.isFinishing());
	}
}
