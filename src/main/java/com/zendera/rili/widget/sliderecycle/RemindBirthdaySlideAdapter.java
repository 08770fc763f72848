package com.zendera.rili.widget.sliderecycle;

import android.content.Context;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.utils.Tools;

import java.util.Calendar;

/**
 * The birthday list with the sliding delete/share/edit menu: rows as in the anniversary list
 * (lunar date, solar month.day, days to go, section headers), with the star sign of the birthday
 * in place of the weekday.
 */
public class RemindBirthdaySlideAdapter extends RemindMemoriseSlideAdapter {

    public RemindBirthdaySlideAdapter(Context context, IonSlidingViewClickListener listener) {
        super(context, listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (mDatas.size() > position && mDatas.get(position) != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mDatas.get(position).getStartTime());
            TextView star = (TextView) viewHolder.itemView.findViewById(R.id.item_remind_star);
            star.setText(Tools.getStar(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        }
    }
}
