/*
 * Template for list dialogs: initView builds an adapter with one text row per item, attaches it to
 * the ListView, and only then calls load, so a subclass's reply handler finds the adapter already
 * set. Subclasses supply rowText and load.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.ListView;

import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.utils.RUtils;

/**
 * A dialog listing what the aggregator's server answers, one text row per item.
 */
public abstract class ListDialog<T> extends BaseDialogFragment {
    protected CommonAdapter<T> adapter;

    protected abstract String rowText(T item);

    /** Asks the server for the items and hands them to the adapter. */
    protected abstract void load();

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_list";
    }

    @Override
    public void initView(View v) {
        ListView listView = v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_dialog_lv"));
        // A new adapter is made each time the view is built, so rows from an earlier view are
        // dropped.
        adapter = new CommonAdapter<T>(mContext, RUtils.addRInfo(mContext, "layout", "fendatro_item_text")) {
            @Override
            public void convert(ViewHolder holder, T item, int position, View v) {
                holder.setText(RUtils.addRInfo(mContext, "id", "fendatro_item_tv"), rowText(item));
            }
        };
        listView.setAdapter(adapter);
        load();
    }
}
