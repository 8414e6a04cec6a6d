/*
 * Robolectric tests for a designer's balance screen. designerWithSales builds the data through the
 * backend: a published work, a buyer with an address, and a number of orders marked paid. It then
 * logs the designer in and opens the balance screen from the personal tab. The tests check the
 * totals, the paged deal lists, the card binding and withdrawal flow, and the coupon page.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AccountBalanceFragmentActivityTest {

	/**
	 * These four fields are filled by designerWithSales. sell reuses the buyer, address and work,
	 * so designerWithSales must run before any direct sell call.
	 */
	private String designer;
	private String work;
	private String buyerId;
	private String buyerAddress;

	/** A designer whose work sold (paid) this many times, logged in through the app; returns the balance screen. */
	private AccountBalanceFragmentActivity designerWithSales(int sales) {
		designer = AppDriver.uniqueName("designer");
		work = ShopSteps.publicWork(designer);
		buyerId = AppDriver.registerUser(AppDriver.uniqueName("buyer"), "123456");
		buyerAddress = ShopSteps.addAddress(buyerId, "张三");
		// Orders are placed and paid before the designer logs in and opens the screen, so the
		// first load already includes them.
		sell(sales);
		ShopSteps.loginAs(designer);
		HomeActivity home = AppDriver.open(HomeActivity.class);
		home.findViewById(R.id.iv_personal).performClick();
		AppDriver.idle(200);
		home.findViewById(R.id.rl_balance).performClick();
		AccountBalanceFragmentActivity balance = (AccountBalanceFragmentActivity) ShopSteps.next();
		ShopSteps.settle(balance);
		return balance;
	}

	private void sell(int sales) {
		for (int i = 0; i < sales; i++) {
			// Each order is placed by the stored buyer for the stored work, and the backend marks
			// it paid.
			AppDriver.backend().markPaid(ShopSteps.placeOrder(buyerId, buyerAddress, work));
		}
	}

	@Test
	public void designerBalanceShowsBalanceIncomeAndWithdrawalsAndPullReloads() {
		AccountBalanceFragmentActivity balance = designerWithSales(1);
		// One paid sale shows 10.0 as the balance, the pending funds and the income, with no
		// withdrawals.
		assertEquals("10.0", ShopSteps.text(balance, R.id.tv_account_balance));
		assertEquals("待入账：10.0", ShopSteps.text(balance, R.id.tv_account_funds));
		assertEquals("10.0", ShopSteps.text(balance, R.id.tv_accumulated_income));
		assertEquals("0.0", ShopSteps.text(balance, R.id.tv_accumulated_withdrawal));

		// A second sale followed by a pull-to-refresh must raise the balance from 10.0 to 20.0.
		sell(1);
		ShopSteps.pullToRefresh((android.support.v4.widget.SwipeRefreshLayout) balance.findViewById(R.id.swipeRefreshLayout));
		ShopSteps.settle(balance);
		assertEquals("20.0", ShopSteps.text(balance, R.id.tv_account_balance));
	}

	@Test
	public void incomeAndAccountDetailsListTheDealsPagedOnScroll() {
		// 21 sales fill one 20-item page plus one. The scroll below must load the 21st deal.
		AccountBalanceFragmentActivity balance = designerWithSales(21);
		balance.findViewById(R.id.tv_account_funds).performClick();
		AccountDealInfoActivity income = (AccountDealInfoActivity) ShopSteps.next();
		ShopSteps.settle(income);
		assertEquals("入账明细", ShopSteps.text(income, R.id.tvTopTitle));
		assertEquals(20, income.deals.size());
		assertTrue(income.deals.get(0).Title.startsWith("作品收益"));
		ShopSteps.scrollDown(ShopSteps.recycler(income));
		ShopSteps.settle(income);
		assertEquals(21, income.deals.size());

		// The account details screen uses the same deal list and also shows 20 deals on its first
		// page.
		balance.findViewById(R.id.tv_account_details).performClick();
		AccountDealInfoActivity details = (AccountDealInfoActivity) ShopSteps.next();
		ShopSteps.settle(details);
		assertEquals("账户明细", ShopSteps.text(details, R.id.tvTopTitle));
		assertEquals(20, details.deals.size());
	}

	@Test
	public void withdrawingTheFirstTimeBindsACardThenWithdrawsTheWholeBalance() {
		AccountBalanceFragmentActivity balance = designerWithSales(1);
		balance.findViewById(R.id.btn_withdrawal).performClick();
		AccountWithdrawBindingActivity binding = (AccountWithdrawBindingActivity) ShopSteps.next();
		// The bind button stays disabled until a card type, an account name and a card number are
		// all entered.
		assertFalse(binding.findViewById(R.id.btn_binding).isEnabled());

		binding.findViewById(R.id.tv_card_type).performClick();
		ShopSteps.settle(binding);
		ListView banks = (ListView) ShopSteps.dialog().findViewById(R.id.recycler_view);
		// Picks the bank at list position 1 in the dialog.
		banks.performItemClick(banks.getChildAt(1), 1, 1);
		((EditText) binding.findViewById(R.id.et_input_account_name)).setText("林设计");
		((EditText) binding.findViewById(R.id.et_input_bank_card)).setText("6222");
		assertTrue(binding.findViewById(R.id.btn_binding).isEnabled());
		binding.findViewById(R.id.btn_binding).performClick();
		ShopSteps.settle(binding);
		// A 4-digit card number enables the button but is rejected with the invalid-card toast.
		assertEquals("银行卡号不正确", ShopSteps.toast());

		((EditText) binding.findViewById(R.id.et_input_bank_card)).setText("6222020200001234567");
		binding.findViewById(R.id.btn_binding).performClick();
		ShopSteps.settle(binding);
		// After a valid binding, control returns to the balance screen, which then starts the cash
		// screen showing the bound card.
		ShopSteps.returnTo(balance, binding);
		AccountWithdrawCashActivity cash = (AccountWithdrawCashActivity) ShopSteps.next();
		assertTrue(AppDriver.visibleTexts(cash).toString(), AppDriver.visibleTexts(cash).contains("6222020200001234567"));

		cash.findViewById(R.id.btn_commit).performClick();
		ShopSteps.settle(cash);
		Activity finish = ShopSteps.next();
		// The whole balance, 10.0, is withdrawn. Afterwards the balance reads 0.0 and total
		// withdrawals read 10.0.
		assertTrue(AppDriver.visibleTexts(finish).contains("提现金额：10.0"));
		ShopSteps.back(cash, finish);
		ShopSteps.returnTo(balance, cash);
		ShopSteps.settle(balance);
		assertEquals("0.0", ShopSteps.text(balance, R.id.tv_account_balance));
		assertEquals("10.0", ShopSteps.text(balance, R.id.tv_accumulated_withdrawal));

		// With a balance of 0.0, pressing withdraw gives the insufficient-balance toast.
		balance.findViewById(R.id.btn_withdrawal).performClick();
		assertEquals("余额不足，无法提现", ShopSteps.toast());
	}

	@Test
	public void couponTabListsTheDesignersCoupons() {
		// No sales are needed here. The coupon list is page 1 of the pager, and the extra idle
		// lets its load show.
		AccountBalanceFragmentActivity balance = designerWithSales(0);
		((android.support.v4.view.ViewPager) balance.findViewById(R.id.viewPager)).setCurrentItem(1);
		ShopSteps.settle(balance);
		AppDriver.idle(200);
		assertTrue(AppDriver.visibleTexts(balance).toString(), AppDriver.visibleTexts(balance).contains("满100元可用"));
	}
}
