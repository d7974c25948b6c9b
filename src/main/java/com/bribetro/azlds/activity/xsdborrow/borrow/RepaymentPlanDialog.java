/*
 * Shows a repayment plan in a dialog: a heading line with the period, the paid total and the total
 * interest, above a list with one row per installment. Views are bound in onCreate, which Dialog
 * runs on first show, so showRepaymentPlan and setCloseListener must be called after show().
 * Outside touches are disabled, leaving the close image as the dialog's own way out.
 */
package com.bribetro.azlds.activity.xsdborrow.borrow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.utils.ViewHolder;
import com.bribetro.azlds.volley.response.BorrowLoanResponse;

import java.util.List;

public class RepaymentPlanDialog extends Dialog {

    private TextView interestText;
    private ImageView closeImage;
    private ListView repaymentList;
    private Context context;

    public RepaymentPlanDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public RepaymentPlanDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repayment_plan_dialog);
        interestText = (TextView) findViewById(R.id.zlx_txt);
        closeImage = (ImageView) findViewById(R.id.close_img);
        repaymentList = (ListView) findViewById(R.id.repayment_list);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Builds a fresh adapter on each call, so a second call replaces the rows. Both amounts pass
     * through CommonUtils.formatAmount, with totalInterest converted to text first.
     */
    public void showRepaymentPlan(Context context, String paidTotal, String periods, double totalInterest, List<BorrowLoanResponse.BorrowLoanInfo.RepayPlan> repayPlans) {
        interestText.setText(String.format(context.getResources().getString(R.string.borrow_jmlx),
                periods, CommonUtils.formatAmount(paidTotal), CommonUtils.formatAmount(totalInterest + "")));

        RepaymentAdapate repaymentAdapate = new RepaymentAdapate(context, repayPlans);
        repaymentList.setAdapter(repaymentAdapate);
        repaymentAdapate.notifyDataSetChanged();
    }

    /**
     * The close image always dismisses first and then runs the given listener, if one was given;
     * returns this for chaining.
     */
    public RepaymentPlanDialog setCloseListener(final View.OnClickListener listener) {
        if (listener != null) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClick(v);
                }
            });
        } else {
            closeImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Adapts the given repay plan list, one row per RepayPlan in list order.
     */
    class RepaymentAdapate extends BaseAdapter {

        private List<BorrowLoanResponse.BorrowLoanInfo.RepayPlan> repayPlans;
        private Context context;


        public RepaymentAdapate(Context context, List<BorrowLoanResponse.BorrowLoanInfo.RepayPlan> repayPlans) {
            this.context = context;
            this.repayPlans = repayPlans;
        }

        @Override
        public int getCount() {
            return repayPlans.size();
        }

        @Override
        public Object getItem(int i) {
            return repayPlans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled row views are reused, and item_repayment is inflated only when none is
            // given.
            view = view == null ? LayoutInflater.from(context).inflate(R.layout.item_repayment, null) : view;
            TextView monthIndexTv = (TextView) ViewHolder.getView(view, R.id.monthIndex_txt);
            TextView repayAmountTv = (TextView) ViewHolder.getView(view, R.id.repayAmount_txt);
            BorrowLoanResponse.BorrowLoanInfo.RepayPlan plan = repayPlans.get(i);
            // Each row shows the installment number and the repay amount behind a yuan sign.
            monthIndexTv.setText("第" + plan.getMonthIndex() + "期");
            repayAmountTv.setText("￥" + plan.getRepayAmount());
            return view;
        }
    }
}
