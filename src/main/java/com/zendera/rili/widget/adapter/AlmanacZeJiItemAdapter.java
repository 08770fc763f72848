/*
 * Shows a grid or list of almanac date-picking entries as icon and text tiles. onCreateViewHolder
 * chooses one of two layouts by the bigMargin flag. onBindViewHolder maps each entity's numeric
 * type to an icon and wires a click. A click on type 0 opens ZheJiActivity, and any other type
 * opens ZhejiResultActivity for the entity's title. Each click branch reports its own analytics
 * event through Uploader.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AlmanacZejIEntity;
import com.zendera.rili.ui.ZheJiActivity;
import com.zendera.rili.ui.ZhejiResultActivity;
import com.zendera.rili.widget.RoundImageView;

import java.util.List;

public class AlmanacZeJiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AlmanacZejIEntity> mList;
    /**
     * This flag is read only when holders are created and bound. Set it before the RecyclerView
     * builds holders, because holders that already exist keep the layout they were inflated with.
     */
    private boolean bigMargin = false;

    public AlmanacZeJiItemAdapter(Context context, List<AlmanacZejIEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setBigMargin(boolean margin){
        bigMargin = margin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is fixed per holder at creation time. Toggling bigMargin later only affects
        // holders inflated after the change.
        View inflate ;
        if(bigMargin){
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_almanac_zeji_big_item, parent, false);
        }else {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_almanac_zeji_item, parent, false);
        }
        return new ToolViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and ignored. A failing row simply keeps
        // whatever the holder last showed.
        try {
            final AlmanacZejIEntity entity = mList.get(position);
            if(entity != null){
                // res stays 0 when type falls outside 0 to 7, so no icon resource from the switch
                // is applied.
                int res = 0;
                switch (entity.type){
                    case 0:
                        res = R.mipmap.zjr_all;
                        break;
                    case 1:
                        res = R.mipmap.zjr_jiehun;
                        break;
                    case 2:
                        res = R.mipmap.zjr_ruzai;
                        break;
                    case 3:
                        res = R.mipmap.zjr_kaishi;
                        break;
                    case 4:
                        res = R.mipmap.zjr_qiuyi;
                        break;
                    case 5:
                        res = R.mipmap.zjr_gaiwu;
                        break;
                    case 6:
                        res = R.mipmap.zjr_jisi;
                        break;
                    case 7:
                        res = R.mipmap.zjr_huiyou;
                        break;
                }
                if(bigMargin){
                    holder.itemView.getLayoutParams();
                }
                ((ToolViewHolder) holder).mIcon.setImageResource(res);
                ((ToolViewHolder) holder).mTv_content.setText(entity.content);
                // The listener is replaced on every bind, so a recycled holder always acts on the
                // entity it currently shows rather than an earlier one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 0 uses the all-purpose icon and opens the general picker with a
                        // fixed source label. Every other type opens the result screen directly
                        // for entity.title, with false as the second argument.
                        if(entity.type != 0){
                            ZhejiResultActivity.startActivity(mContext,entity.title,false);
                            Uploader.onEventUnify(mContext, "jsrl_almanac_clickviewjiriitem");
                        }else {
                            ZheJiActivity.startActivity(mContext,"黄历页面工具栏");
                            Uploader.onEventUnify(mContext, "jsrl_almanac_clickviewjiri");
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the icon and label views once per inflated item so binds don't search the view tree
     * again.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIcon;
        private TextView mTv_content;

        public ToolViewHolder(View view) {
            super(view);
            this.mIcon = (RoundImageView) view.findViewById(R.id.tool_tool_icon);
            this.mTv_content = (TextView) view.findViewById(R.id.tool_tool_textView);
        }
    }
}
