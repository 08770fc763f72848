/*
 * Supplies a fixed two-row RecyclerView. Row 0 inflates test_shen into a holder that does nothing
 * more. Row 1 inflates a layout holding a ViewPager, whose pages come from a GongdeFragmentAdapter
 * built on the FragmentManager given to the constructor.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.ui.fragment.GongdeFragmentAdapter;

public class ShenGongdeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * The two view-type values are only compared with each other and with getItemViewType's
     * result, so they only need to differ.
     */
    private int  shen=10010;  //  神部分
    private int  rank=10011; // 排行榜部分

    public ShenGongdeAdapter(Context context,  FragmentManager fragmentManager){
        this.context=context;
        this.fragmentManager=fragmentManager;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than shen, including the default from super for positions past 1, gets a
        // RankHolder.
        if(shen == viewType){

            View view= LayoutInflater.from(context).inflate(R.layout.test_shen,parent,false);
            ShenHolder holder=new ShenHolder(view);

            return  holder;
        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.test_viewpager,parent,false);
            RankHolder holder=new RankHolder(view);

            return  holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return  shen;
            case 1:
                return  rank;
        }
        return super.getItemViewType(position);
    }

    /**
     * Nothing to bind, because both rows are fully set up when their holders are created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public class ShenHolder extends RecyclerView.ViewHolder {

        public ShenHolder(View itemView) {
            super(itemView);

        }
    }


    public class RankHolder  extends RecyclerView.ViewHolder{
        public ViewPager viewpager;
        public RankHolder(View itemView) {
            super(itemView);

            viewpager = (ViewPager) itemView.findViewById(R.id.viewpager);

            // Each created RankHolder builds its own pager adapter, and all of them share the
            // constructor's FragmentManager.
            GongdeFragmentAdapter adapter = new GongdeFragmentAdapter(fragmentManager);
            viewpager.setAdapter(adapter);
        }
    }
}
