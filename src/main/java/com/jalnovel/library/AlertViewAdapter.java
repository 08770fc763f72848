/*
 * Feeds a list of alert buttons, one row per label, inflating item_alertbutton and putting the
 * label in tvAlert. A row gets the destructive colour when the destructive list holds an equal
 * string, so two buttons with the same text share the colour.
 */
package com.jalnovel.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The buttons of an alert view listed one under another; the destructive ones in their own
 * colour.
 */
public class AlertViewAdapter extends BaseAdapter {
    private List<String> mDatas;
    private List<String> mDestructive;

    public AlertViewAdapter(List<String> datas, List<String> destructive) {
        mDatas = datas;
        mDestructive = destructive;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row; convertView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, parent, false);
        TextView textView = view.findViewById(R.id.tvAlert);
        String data = mDatas.get(position);
        textView.setText(data);
        // A null destructive list leaves every row in the layout's own text colour.
        if (mDestructive != null && mDestructive.contains(data)) {
            textView.setTextColor(parent.getResources().getColor(R.color.textColor_alert_button_destructive));
        }
        return view;
    }
}
