/*
 * Lists questions with yes and no radio buttons. Each question gets one PenRecordBean, kept in a
 * map keyed by the question. A tap writes the answer into that question's record.
 * getPenRecordBeans returns the records in the order of the current data, for the caller to
 * collect the answers.
 */
package com.pelterel.adapter.user;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.GoodsDateilBean;
import com.pelterel.bean.user.PenRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PenRecordAdapter extends BaseQuickAdapter<GoodsDateilBean.ProblemBean, BaseViewHolder> {

    /**
     * Rebuilt from records each time a new record is created. It is returned by reference, so
     * callers see later rebuilds.
     */
    private List<PenRecordBean> penRecordBeans = new ArrayList<>();

    /**
     * Keyed by the ProblemBean itself, so HashMap lookups depend on that class's equals and
     * hashCode.
     */
    private Map<GoodsDateilBean.ProblemBean, PenRecordBean> records = new HashMap<>();


    public PenRecordAdapter( List<GoodsDateilBean.ProblemBean> data) {
        super(R.layout.item_pen_record, data);

        penRecordBeans.clear();
    }

    public List<PenRecordBean> getPenRecordBeans() {
        return penRecordBeans;
    }

    @Override
    protected void convert( BaseViewHolder holder,  GoodsDateilBean.ProblemBean item) {

        // Numbering starts from the layout position plus one. For example, position 0 shows "1、"
        // followed by the question text.
        holder.setText(R.id.tv_txt,(holder.getLayoutPosition() + 1) + "、" + item.getVal());

        RadioButton rbtnYes = holder.getView(R.id.rbtn_yes);
        RadioButton rbtnNo = holder.getView(R.id.rbtn_no);

        // One record is kept per question and reused on every bind of that question.
        PenRecordBean existing = records.get(item);
        if (existing == null) {
            existing = new PenRecordBean();
            existing.setTxt(item.getVal());
            records.put(item, existing);
            // Questions no longer in the data are dropped before the list is rebuilt in data
            // order. A question that has never been bound has no record yet, so it does not
            // appear.
            records.keySet().retainAll(getData());
            penRecordBeans.clear();
            for (GoodsDateilBean.ProblemBean problem : getData()) {
                PenRecordBean record = records.get(problem);
                if (record != null) {
                    penRecordBeans.add(record);
                }
            }
        }
        final PenRecordBean penRecordBean = existing;

        // Each bind replaces the listeners, so a recycled button always writes to the record of
        // the question now shown.
        rbtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes and no are set together, so after any tap exactly one of them is true.
                penRecordBean.setYes(true);
                penRecordBean.setNo(false);
            }
        });

        rbtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penRecordBean.setYes(false);
                penRecordBean.setNo(true);
            }
        });

        // Records are kept in the order of the current data.
    }

}
