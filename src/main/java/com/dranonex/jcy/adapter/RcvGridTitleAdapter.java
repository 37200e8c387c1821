/*
 * RecyclerView adapter that mixes visitor cells with date title rows in one grid. Titles are kept
 * in a map from adapter position to text, and the visitors come from the bean's item list. The
 * item count is visitors plus titles, each position is either a title or a visitor, and the
 * visitor index is found by subtracting the titles before it. When the grid uses a
 * GridLayoutManager, titles span the whole row while visitors take one cell each.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.PersonLineBean;
import com.dranonex.jcy.observer.NewDialogPersonLineObserver;

import java.util.TreeMap;

/**
 * 客流网格：日期标题占满一行，访客每行三个；点击访客回调其在 items 中的位置（不计标题）
 */
public class RcvGridTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_PERSON = 1;
    private Context context;
    private PersonLineBean personLineBean;
    private NewDialogPersonLineObserver observer;
    /** 适配器位置 -> 标题 */
    private TreeMap<Integer, String> titles = new TreeMap<>();

    public RcvGridTitleAdapter(Context context, PersonLineBean personLineBean, NewDialogPersonLineObserver observer) {
        this.context = context;
        this.personLineBean = personLineBean;
        this.observer = observer;
    }

    /**
     * Clears every title so the grid shows only visitor cells.
     */
    public void removeTitle() {
        titles.clear();
        notifyDataSetChanged();
    }

    /** position 为标题在适配器中的位置（其前面的标题已计入） */
    public void addTitle(int position, String title) {
        titles.put(position, title);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Titles are extra rows, so the total is visitors plus titles.
        return personLineBean.getData().getItems().size() + titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return titles.containsKey(position) ? TYPE_TITLE : TYPE_PERSON;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only for a GridLayoutManager; with another layout manager titles are
        // just ordinary rows.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A title takes the full span count, for example 3 when the grid has three
                    // columns, so it sits on a row of its own.
                    return titles.containsKey(position) ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_person_line_title : R.layout.item_person_line;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (titles.containsKey(position)) {
            ((TextView) holder.itemView.findViewById(R.id.tv_person_line_title)).setText(titles.get(position));
            return;
        }
        // Titles before this position are subtracted to get the visitor index. For example, with
        // titles at 0 and 4, position 5 has headMap {0, 4} of size 2, giving index 3.
        final int index = position - titles.headMap(position).size();
        PersonLineBean.DataBean.ItemsBean person = personLineBean.getData().getItems().get(index);
        ((TextView) holder.itemView.findViewById(R.id.tv_person_name)).setText(person.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_person_time)).setText(person.getCreateddate().substring(11, 16));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index in the items list, not the adapter position, so the observer
                // can look up the visitor directly.
                observer.itemPersonClick(v, index);
            }
        });
    }
}
