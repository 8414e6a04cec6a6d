/*
 * Covers the Chinese address form: adding with a region chosen on the wheel picker, editing,
 * deleting from the form, and the order of save checks. Forms are reached through the manager that
 * AddressManagerActivityTest.fromSettings opens. Each successful save or delete is checked three
 * ways: the toast, the manager's list after returning, and the server's Address/List response for
 * the buyer.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvinor.mtdesign.R;

import kankan.wheel.widget.WheelView;
import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AddAddressInfoCNActivityTest {

	/**
	 * Overwrites all four text fields in one call, so every validation case starts from a known
	 * state.
	 */
	private static void type(AddAddressInfoCNActivity form, String name, String phone, String zip, String address) {
		((EditText) form.findViewById(R.id.et_name)).setText(name);
		((EditText) form.findViewById(R.id.etPhone)).setText(phone);
		((EditText) form.findViewById(R.id.et_zip_code)).setText(zip);
		((EditText) form.findViewById(R.id.et_address)).setText(address);
	}

	/** The user drags a wheel of the region picker up as far as it goes (to its last item). */
	private static void dragToEnd(WheelView wheel) {
		// All three events share one start time: down at y 400, a move 100 ms later to y -100000,
		// and the release 2 s after the down. The move runs far past the wheel's length, so the
		// wheel can only stop at its end.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, -100000, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, -100000, 0));
	}

	private static AddAddressInfoCNActivity addForm(AddressManagerActivity addresses) {
		addresses.findViewById(R.id.ids_add).performClick();
		AddAddressInfoCNActivity form = (AddAddressInfoCNActivity) ShopSteps.next();
		ShopSteps.settle(form);
		return form;
	}

	@Test
	public void addingAnAddressWithAPickedRegionSavesItAndListsIt() {
		String me = ShopSteps.buyer();
		AddressManagerActivity addresses = AddressManagerActivityTest.fromSettings();
		AddAddressInfoCNActivity form = addForm(addresses);
		// A new form starts with the first region preselected.
		assertEquals("北京市 北京市 东城区", ShopSteps.text(form, R.id.tvContent));

		form.findViewById(R.id.linearLayout1).performClick();
		android.app.Dialog picker = ShopSteps.dialog();
		// Only the first wheel is dragged to its end; confirming must then write the region
		// asserted below into the form.
		dragToEnd((WheelView) picker.findViewById(R.id.wheelView1));
		picker.findViewById(R.id.ids_confirm).performClick();
		assertEquals("四川省 成都市 锦江区", ShopSteps.text(form, R.id.tvContent));

		type(form, "王五", "13912345678", "610000", "天府大道100号");
		form.findViewById(R.id.btnTopRightBtn).performClick();
		ShopSteps.settle(form);
		assertEquals("地址添加成功", ShopSteps.toast());
		// A successful add sets result code 999 on the form.
		assertEquals(999, shadowOf(form).getResultCode());
		ShopSteps.returnTo(addresses, form);
		// In the manager's list the region parts are joined without spaces and followed by the
		// street.
		assertTrue(AppDriver.visibleTexts(addresses).contains("四川省成都市锦江区天府大道100号"));
		String server = AppDriver.post(ShopSteps.url("Address/List"), "UserId", me);
		assertTrue(server, server.contains("\"Area\":\"四川省\"") && server.contains("\"ZipCode\":\"610000\""));
	}

	@Test
	public void editingAnAddressSavesTheNewFields() {
		String me = ShopSteps.buyer();
		// The address is created on the server before the manager opens, so it loads as row 0.
		ShopSteps.addAddress(me, "张三");
		AddressManagerActivity addresses = AddressManagerActivityTest.fromSettings();
		// The row's edit icon opens this form prefilled from that address.
		AddressManagerActivityTest.row(addresses, 0).findViewById(R.id.ivIcon0).performClick();
		AddAddressInfoCNActivity form = (AddAddressInfoCNActivity) ShopSteps.next();
		ShopSteps.settle(form);
		assertEquals("张三", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
		assertEquals("北京市 北京市 东城区", ShopSteps.text(form, R.id.tvContent));

		((EditText) form.findViewById(R.id.et_name)).setText("张小三");
		form.findViewById(R.id.btnTopRightBtn).performClick();
		ShopSteps.settle(form);
		assertEquals("地址修改成功", ShopSteps.toast());
		ShopSteps.returnTo(addresses, form);
		// The row shows name and phone separated by two spaces.
		assertTrue(AppDriver.visibleTexts(addresses).toString(), AppDriver.visibleTexts(addresses).contains("张小三  13800001111"));
		assertTrue(AppDriver.post(ShopSteps.url("Address/List"), "UserId", me).contains("\"FirstName\":\"张小三\""));
	}

	@Test
	public void deletingFromTheEditFormAsksThenRemovesTheAddress() {
		String me = ShopSteps.buyer();
		ShopSteps.addAddress(me, "张三");
		AddressManagerActivity addresses = AddressManagerActivityTest.fromSettings();
		AddressManagerActivityTest.row(addresses, 0).findViewById(R.id.ivIcon0).performClick();
		AddAddressInfoCNActivity form = (AddAddressInfoCNActivity) ShopSteps.next();
		ShopSteps.settle(form);

		// The form's own delete first asks for confirmation; only the positive button sends the
		// delete.
		form.findViewById(R.id.ids_delete).performClick();
		assertTrue(ShopSteps.dialogTexts().contains("确定删除这个地址吗？"));
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);
		ShopSteps.settle(form);
		assertEquals("删除成功", ShopSteps.toast());
		ShopSteps.returnTo(addresses, form);
		// With its only address gone, the manager shows its empty layout.
		assertEquals(View.VISIBLE, addresses.findViewById(R.id.linearLayout1).getVisibility());
		assertFalse(AppDriver.post(ShopSteps.url("Address/List"), "UserId", me).contains("张三"));
	}

	@Test
	public void savingToastsTheFirstMissingOrBadField() {
		ShopSteps.buyer();
		AddAddressInfoCNActivity form = addForm(AddressManagerActivityTest.fromSettings());
		// Each row holds name, phone, zip, address and the expected toast, with one bad field, in
		// the order save checks them. A single space counts as a missing phone, and the six-digit
		// "139123" is under the 10-digit minimum. A five-digit zip fails the six-digit rule.
		String[][] cases = {{"", "13912345678", "610000", "路1号", "请输入收货人名字"},
				{"王五", " ", "610000", "路1号", "请输入联系电话"},
				{"王五", "139123", "610000", "路1号", "联系电话至少10位"},
				{"王五", "13912345678", "", "路1号", "请输入邮政编码"},
				{"王五", "13912345678", "61000", "路1号", "邮政编码应为6位数字"},
				{"王五", "13912345678", "610000", "", "请输入详细地址"}};
		// Because type rewrites all four fields per case, a fault from the previous case never
		// lingers.
		for (String[] c : cases) {
			type(form, c[0], c[1], c[2], c[3]);
			form.findViewById(R.id.btnTopRightBtn).performClick();
			assertEquals(c[4], ShopSteps.toast());
		}
		// No case passed, so the form never finished.
		assertFalse(form.isFinishing());
	}
}
