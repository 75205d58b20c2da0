/*
 * Binds CollectionEntry records to collapsible list rows. Each row shows an entry's search, title,
 * save time, part and baike text plus its solution steps numbered in order; tapping the arrow area
 * expands the content, tapping the content collapses it. Views are cached in a ViewHolder kept in
 * the row's tag so recycled rows skip lookups.
 */
package com.pelnerio.faultcode.ui.collection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.faultcode.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds the caller's list reference as given by setDataList; the adapter keeps no copy.
     */
    List<CollectionEntry> list;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<CollectionEntry> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter is safe to attach before setDataList.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the entry itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One per inflated row, stored as its tag and fetched again when the row is recycled.
     */
    class ViewHolder {
        TextView tv_search,tv_title,tv_savetime,tv_part,tv_baike,tv_solution;
        LinearLayout ll_arrow,ll_content;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is not attached here; ListView attaches the
            // returned view.
            convertView = View.inflate(context, R.layout.item_lv_collection_adapter, null);
            holder.tv_search=(TextView)convertView.findViewById(R.id.tv_search_collection_activity);
            holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title_collection_activity);
            holder.tv_savetime=(TextView)convertView.findViewById(R.id.tv_savetime_collection_activity);
            holder.tv_part=(TextView)convertView.findViewById(R.id.tv_part_collection_activity);
            holder.tv_baike=(TextView)convertView.findViewById(R.id.tv_baike_collection_activity);
            holder.tv_solution=(TextView)convertView.findViewById(R.id.tv_solution_collection_activity);

            // These listeners are attached only when a row is inflated and capture that row's own
            // views; a row shown for another entry starts collapsed again (below).
            final LinearLayout ll_arrow=(LinearLayout)convertView.findViewById(R.id.ll_arrow_collection_activity);
            final LinearLayout ll_content=(LinearLayout)convertView.findViewById(R.id.ll_content_collection_activity);
            holder.ll_arrow=ll_arrow;
            holder.ll_content=ll_content;

            ll_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_arrow.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                }
            });

            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_arrow.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.ll_arrow.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.GONE);
        }


        // Each text is read fresh from the entry at this position, overwriting whatever a recycled
        // row showed.
        holder.tv_search.setText(list.get(position).getSearch());
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_savetime.setText(list.get(position).getSavetime());
        holder.tv_part.setText(list.get(position).getPart());
        holder.tv_baike.setText(list.get(position).getBaike());

        ArrayList<String> solutionList=list.get(position).getList();
        // For solutions ["A", "B"] the text is "步骤(1)\nA\n步骤(2)\nB\n"; an empty list leaves the
        // text empty.
        StringBuilder sb=new StringBuilder("");

        for (int i = 0; i < solutionList.size(); i++) {
            sb.append("步骤("+(i+1)+")\n"+solutionList.get(i)+"\n");
        }
        holder.tv_solution.setText(sb.toString());

        return convertView;
    }
}
