/*
 * Shows one expandable row per entrustment type, each holding a nested vertical list of the
 * entrustees already attached to that type. onBindViewHolder builds a fresh EntrustShowAdapter
 * over the list returned by the type's getList, so a deletion in the nested list removes the entry
 * from that list. The delete callback then rebinds the outer row so its count is read again.
 * Tapping the header row toggles a checkbox that shows or hides the nested content, and the choose
 * and add buttons pass the row position to the listener set through setOnItemClickListener.
 */
package com.pelterel.activity.user.trustee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.bean.user.TypeEntrustBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托方项list展示
 */
public class AddEntrustListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing rows; the constructor replaces a null argument with an empty list so getItemCount
     * can call size() before any data is set.
     */
    private List<TypeEntrustBean> list;//列表数类型
    Context mContext;


    public AddEntrustListAdapter(Context context, List<TypeEntrustBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_trustee_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        TypeEntrustBean bean = list.get(position);
        String typeName = "";
        // The code stored in typeName is mapped to a label: "1" to property sale, "2" to mortgage,
        // and any other value, including null, to property purchase.
        if ("1".equals(bean.getTypeName())) {
            typeName = "出售房产委托";
        } else if ("2".equals(bean.getTypeName())) {
            typeName = "抵押委托";
        } else {
            typeName = "购买房产委托";
        }
        myViewHolder.tvTypeName.setText(typeName);
        // A type with no entrustee list shows a count of 0 instead of failing; with three attached
        // entrustees the label reads "3".
        myViewHolder.tvEntrustCount.setText(bean.getList() == null?"0":""+bean.getList().size());
        // A new nested adapter is built on every bind over the object returned by getList, so rows
        // removed inside it are removed from that same list.
        EntrustShowAdapter adapter = new EntrustShowAdapter(mContext, bean.getList());
        adapter.setOnDeleteClick(new OnDeleteClick() {
            @Override
            public void onDeleteClick(int index) {
                // Rebinding the outer row reads the list size again, so the count label follows a
                // deletion.
                notifyItemChanged(position);
            }
        });
        // Overriding the default layout params makes each nested row span the full width and wrap
        // its height.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

        };
        // 或者可传入三个参数的构造函数,第一个是context，第二个是orientation,第三个是reverseLayout
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myViewHolder.recyclerView.setLayoutManager(manager);
        myViewHolder.recyclerView.setAdapter(adapter);
        // While a finger is down, the parent is told not to intercept touches so the nested list
        // can scroll inside the outer list; on lift, interception is allowed again.
        myViewHolder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);

                        break;

                    case MotionEvent.ACTION_UP:

                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);

                        break;

                }

                // Returning false leaves the event unconsumed, so the nested RecyclerView still
                // handles its own scrolling and clicks.
                return false;
            }
        });
        // The checkbox state alone decides whether the nested content is visible or gone.
        myViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    myViewHolder.llContent.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.llContent.setVisibility(View.GONE);
                }
            }
        });
        myViewHolder.rlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the type header flips the checkbox, which fires the listener
                // above to expand or collapse the row.
                myViewHolder.checkBox.setChecked(!myViewHolder.checkBox.isChecked());
            }
        });

        myViewHolder.btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons do nothing until a listener has been registered.
                if (onItemClickListener != null) {
                    onItemClickListener.onChoseBtnClick(position);
                }
            }
        });
        myViewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onBtnAddClick(position);
                }
            }
        });

    }


    //刷新数据
    public void setList(List<TypeEntrustBean> list) {
        // Replaces the backing list and redraws every row, so each row also gets a new nested
        // adapter.
        this.list = list;
        notifyDataSetChanged();
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
