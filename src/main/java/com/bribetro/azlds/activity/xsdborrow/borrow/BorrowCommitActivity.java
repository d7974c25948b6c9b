/*
 * Shows the outcome of a submitted loan: it reads the BorrowLoanInfo passed under
 * "borrowLoanInfo", displays the applied amount and the receiving bank card, and the button only
 * closes the screen.
 */
package com.bribetro.azlds.activity.xsdborrow.borrow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.volley.response.BorrowLoanResponse.BorrowLoanInfo;

/**
 * 
 * 提交申请界面
 */
public class BorrowCommitActivity extends BaseActivity{

	private TextView borrowMoneyText,//借款金额
					 bankNameText;//银行卡信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_borrow_commit);
		bindViews();
		initData();
	}
	
	//绑定控件
	private void bindViews() {
		setTitleText(getResources().getString(R.string.borrow_title_commint));
		
		borrowMoneyText = (TextView)findViewById(R.id.borrow_money_txt);
		bankNameText = (TextView)findViewById(R.id.bank_name_txt);
		findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BorrowCommitActivity.this.finish();
			}
		});
	}
	
	//初始化数据
	private void initData() {
		// BorrowConfirmActivity puts this extra after a successful confirm; if it is absent, info
		// is null and the next line throws.
		BorrowLoanInfo info = (BorrowLoanInfo) getIntent().getSerializableExtra("borrowLoanInfo");
		borrowMoneyText.setText(info.getApplyAmount() + "元");
		// Only the exact value "CR" shows as a credit card; every other type shows as a debit
		// card.
		String cardType = info.getCardType().equals("CR") ? "信用卡" : "借记卡";
		bankNameText.setText(info.getBankName() + " " + cardType + "（" + info.getBankAccountNo() + "）");
	}

}
