/*
 * Shows one trade record passed in through the intent. initView reads the serialized entity stored
 * under EXTRA_ENTITY and writes its pay status, fee, last modification date and pay type name into
 * the bound TextViews.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.TradeJournalEntity;
import com.lanrilia.gxqcdc.utils.Utils;

public class TradingOrderDetailActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_takeback_status)
    TextView tv_takeback_status;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;

    /**
     * Callers must put a TradeJournalEntity.EntityEntity under this key, because initView casts
     * and dereferences it without a null check.
     */
    public static final String EXTRA_ENTITY = "entity";


    @Override
    protected int getContentView() {
        return R.layout.activity_trading_order_detail;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.trading_order_detail));
        TradeJournalEntity.EntityEntity entity = (TradeJournalEntity.EntityEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);
        // Any record not marked as paid is shown as refunded.
        tv_takeback_status.setText(entity.isPay() ? "已付款" : "已退款");
        // Double.toString always prints a decimal part, so a fee of 10 appears as 10.0.
        tv_balance.setText(Double.toString(entity.getFee()));
        tv_date.setText(entity.getLastModifiedDateStr());
        tv_pay_type.setText(Utils.getPayTypeName(entity.getPayType()) + "支付");
    }

    @Override
    protected void initListeners() {

    }
}
