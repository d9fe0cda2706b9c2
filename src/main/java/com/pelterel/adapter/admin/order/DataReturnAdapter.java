/*
 * Feeds an ExpandableListView that lists returned attachment groups and, under each one, editable
 * child entries. groupObjects and childObjects are parallel lists: childObjects.get(g) holds the
 * children of group g, and every child row index reads from them. Each child row shows the entry's
 * files in a three-column grid through a fresh DataReturnFileAdapter and has a refusal reason
 * EditText. A TextWatcher writes that reason back into the child bean, so callers can read the
 * edited reasons from the same lists they passed in. Row views are reused through holders stored
 * in the view tag.
 */
package com.pelterel.adapter.admin.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.pelterel.R;
import com.pelterel.bean.admin.DataReturnDetailBean;
import com.pelterel.bean.admin.DataReturnImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataReturnAdapter extends BaseExpandableListAdapter {
    /**
     * Replaced on every child bind, so it holds only the adapter of the child row bound most
     * recently.
     */
    private DataReturnFileAdapter adapter;

    static class GroupViewHolder {
        TextView tv_name;
        ImageView iv_groupIndicator;
    }

    static class ChildViewHolder {
        RecyclerView rec_data;
        EditText et_refusereason;
        /**
         * Kept in the holder so the next bind of this reused row can detach it.
         */
        TextWatcher watcher;
    }

    private List<DataReturnDetailBean.AttachBean> groupObjects;
    private List<List<DataReturnDetailBean.AttachBean.ListBeanX>> childObjects;

    /**
     * The lists are stored, not copied, so edits made by the watcher show up in the caller's
     * lists. childs must have an entry for every group index.
     */
    public DataReturnAdapter(List<DataReturnDetailBean.AttachBean> groups, List<List<DataReturnDetailBean.AttachBean.ListBeanX>> childs) {
        this.groupObjects = groups;
        this.childObjects = childs;
    }

    @Override
    public int getGroupCount() {
        return groupObjects.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childObjects has fewer entries than there are groups.
        return childObjects.get(groupPosition).size();
    }

    @Override
    public DataReturnDetailBean.AttachBean getGroup(int groupPosition) {
        return groupObjects.get(groupPosition);
    }

    @Override
    public DataReturnDetailBean.AttachBean.ListBeanX getChild(int groupPosition, int childPosition) {

        return childObjects.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are bare positions: groups are numbered 0, 1, 2 and so on, and child ids repeat in
        // every group, so child 0 of any group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Because the ids come from positions, false tells the list not to keep rows tied to ids
        // when the data changes.
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // 复用convertView
        if (view == null) {
            // On first use a row is inflated, its views are bound into a new holder, and the
            // holder is stored in the tag for the rows that reuse it.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_data_return_group, viewGroup, false);
            holder = new GroupViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.tv_name.setText(groupObjects.get(groupPosition).getName());
        // The indicator image is set on every bind, so a reused row never keeps the open or closed
        // image of the group it showed before.
        if (isExpanded) {
            holder.iv_groupIndicator.setImageResource(R.mipmap.icon_expandable_open);
        } else {
            holder.iv_groupIndicator.setImageResource(R.mipmap.icon_expandable_close);
        }
        return view;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // 复用convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_return_child, parent, false);
            holder = new ChildViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A new three-column grid manager is attached on every bind, including when the row is
        // reused.
        GridLayoutManager gd = new GridLayoutManager(parent.getContext(), 3);
        holder.rec_data.setLayoutManager(gd);
        List<DataReturnImage> ps=new ArrayList<>();
        // The type must be non-null, since equals is called on it.
        String type = childObjects.get(groupPosition).get(childPosition).getType();
        if (type.equals("identityinfo")){
            for (int i=0;i<childObjects.get(groupPosition).get(childPosition).getData().size();i++){
                DataReturnImage p=new DataReturnImage();
                p.setType(type);
                p.setError(childObjects.get(groupPosition).get(childPosition).getData().get(i).getError());
                p.setName(childObjects.get(groupPosition).get(childPosition).getData().get(i).getName());
                p.setPdf(childObjects.get(groupPosition).get(childPosition).getData().get(i).getPdf());
                ps.add(p);
            }
        }else if (type.equals("contract")){

            for (int a=0;a<childObjects.get(groupPosition).get(childPosition).getData().size();a++){
                for (int i=0;i<childObjects.get(groupPosition).get(childPosition).getData().get(a).getList().size();i++){
                    DataReturnImage p=new DataReturnImage();
                    p.setType(type);
                    p.setError(childObjects.get(groupPosition).get(childPosition).getData().get(a).getList().get(i).getError());
                    p.setName(childObjects.get(groupPosition).get(childPosition).getData().get(a).getList().get(i).getName());
                    p.setPdf(childObjects.get(groupPosition).get(childPosition).getData().get(a).getList().get(i).getPdf());
                    ps.add(p);
                }
            }
        }

        // The file grid gets the child's raw data list and its type string.
        adapter = new DataReturnFileAdapter(childObjects.get(groupPosition).get(childPosition).getData());
        adapter.setType(childObjects.get(groupPosition).get(childPosition).getType());
        holder.rec_data.setAdapter(adapter);
        // The tag records which group and child this EditText shows right now; the watcher reads
        // it when the text changes.
        Map<String ,Integer>map=new HashMap<>();
        map.put("groupPosition",groupPosition);
        map.put("childPosition",childPosition);
        holder.et_refusereason.setTag(map);
        // A reused EditText drops the watcher of its previous bind before the new one is added.
        // Only the watcher whose captured positions match the current tag writes back.
        if (holder.watcher != null) {
            holder.et_refusereason.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Map<String, Integer> o = (Map<String,Integer>)holder.et_refusereason.getTag();
                int groupPosition1=o.get("groupPosition");
                int childPosition1=o.get("childPosition");
                if (groupPosition1==groupPosition&&childPosition1==childPosition){
                    // Empty text is stored when the model holds a reason, so clearing the field
                    // clears the reason in the model.
                    if (!StringUtils.isEmpty(editable.toString()) || !StringUtils.isEmpty(childObjects.get(groupPosition).get(childPosition).getRefusereason())){
                        List<DataReturnDetailBean.AttachBean.ListBeanX> children = childObjects.get(groupPosition);
                        DataReturnDetailBean.AttachBean.ListBeanX attachBean = children.get(childPosition);
                        attachBean.setRefusereason(editable.toString());
                        children.set(childPosition, attachBean);
                        childObjects.set(groupPosition, children);
                    }

                }

            }
        };
        // The watcher is added before setText, so setting the text runs afterTextChanged at once
        // with matching positions. For a model reason "abc", that writes "abc" back and leaves it
        // unchanged. When both the model reason and the text are empty, nothing is written.
        holder.et_refusereason.addTextChangedListener(holder.watcher);
        // Setting the model's value here also replaces whatever text the reused EditText showed
        // for its previous child.
        holder.et_refusereason.setText(childObjects.get(groupPosition).get(childPosition).getRefusereason());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable, so a tap on a child row does not select it as a list
        // item.
        return false;
    }

}
