/*
 * Feeds a list of AppItem objects to a list view as radio-button rows, reusing row views through
 * an AppViewHolder kept in each view's tag. The list is held by reference: setData swaps it and
 * refreshes. A caller that changes the list later must call notifyDataSetChanged itself.
 */
package com.hihonor.motionsettings.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * Raw list. An entry that is not an AppItem is returned as an unfilled row instead of failing.
     */
    private List mData = new ArrayList(10);

    public AppListAdapter(Context context) {
        MotionLog.i("ApplicationListAdapter", "ApplicationListAdapter");
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List data) {
        MotionLog.i("ApplicationListAdapter", "ApplicationListAdapter setAdapterData");
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are not used; every row reports 0, so rows are identified by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;
        View localConvertView = convertView;
        // A row is inflated only when no recycled view is offered. Its holder goes into the tag so
        // reuse skips the view lookups.
        if (localConvertView == null) {
            localConvertView = mInflater.inflate(R.layout.item_single_icon_with_right_radio_button,
                    parent, false);
            viewHolder = new AppViewHolder(localConvertView);
            localConvertView.setTag(viewHolder);
        } else {
            Object tagObj = localConvertView.getTag();
            if (tagObj instanceof AppViewHolder) {
                viewHolder = (AppViewHolder) tagObj;
            } else {
                viewHolder = null;
            }
        }
        // A recycled view without a holder tag is returned unchanged rather than filled.
        if (viewHolder == null) {
            return localConvertView;
        }
        Object dataObj = mData.get(position);
        AppItem data;
        if (dataObj instanceof AppItem) {
            data = (AppItem) dataObj;
        } else {
            data = null;
        }
        if (data == null) {
            return localConvertView;
        }
        viewHolder.iconView.setImageDrawable(data.getIcon());
        viewHolder.appName.setText(data.getTitle());
        viewHolder.checkBox.setChecked(data.isChecked());
        return localConvertView;
    }
}
