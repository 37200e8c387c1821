/*
 * Supplies an AdapterView with one row per entry of GetUserMemberBean's data list, each row
 * inflated from item_ygzhgl and reused through a ViewHolder kept as the row's tag. getView picks
 * one of three sections per row from the entry's state and fills it with name, phone and act text.
 * It decides which action views show from the entry's act and from the "act" value PrefUtil
 * returns for the logged-in user. Every action view carries its row position as a tag. The shared
 * click listeners read that tag back and forward the view and position to the YgzhglObserver given
 * at construction, which carries out the actions.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetUserMemberBean;
import com.dranonex.jcy.observer.YgzhglObserver;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;

public class YgzhglAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to read the user's act through PrefUtil.
     */
    private Context context;
    /**
     * Source of every row. getCount and getView read getData() on each call rather than keeping a
     * copy.
     */
    private GetUserMemberBean list;
    /**
     * Receives every row action. The listeners below call it with the clicked view and the row
     * position.
     */
    private YgzhglObserver ygzhglObserver;
    private boolean isShowNormalTitle = true;

    public YgzhglAdapter(Context context, GetUserMemberBean list, YgzhglObserver ygzhglObserver) {
        this.context = context;
        this.list = list;
        this.ygzhglObserver = ygzhglObserver;
    }

    /**
     * Row count is the data list's size, so an empty list gives zero rows.
     */
    @Override
    public int getCount() {
        return list.getData().size();
    }

    /**
     * Every position gets no item and id 0, so rows can't be identified through these. Entries are
     * read by indexing list.getData() with the position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means there is no recycled row, so one is inflated, bound and given
        // its holder as the tag. Otherwise the holder stored in the tag when that row was first
        // inflated is reused, skipping the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ygzhgl, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }


        // State 1 or 2 shows the first section, 3 the second, and any other value the third. Each
        // branch hides the other two layouts, which a recycled row needs because it may last have
        // shown a different section.
        if (list.getData().get(position).getState()==1||list.getData().get(position).getState()==2) {
            mHolder.layDjh.setVisibility(View.VISIBLE);
            mHolder.layZc.setVisibility(View.GONE);
            mHolder.layYlz.setVisibility(View.GONE);

            mHolder.tvDjhName.setText(list.getData().get(position).getTruename());
            mHolder.tvDjhTel.setText(list.getData().get(position).getTel());
            // tvDjhGw shows the act after the "申请岗位：" prefix, while tvDjhXzyg shows the bare act.
            mHolder.tvDjhGw.setText("申请岗位："+list.getData().get(position).getAct());
            mHolder.tvDjhXzyg.setText(list.getData().get(position).getAct());
            // tvDjhGlfw is shown only when the act contains "销售经理", "区域经理" or "战区经理". INVISIBLE
            // rather than GONE keeps its space in the row.
            if (list.getData().get(position).getAct().contains("销售经理")||
                    list.getData().get(position).getAct().contains("区域经理")||
                    list.getData().get(position).getAct().contains("战区经理")) {
                mHolder.tvDjhGlfw.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvDjhGlfw.setVisibility(View.INVISIBLE);
            }
        } else if (list.getData().get(position).getState()==3) {
            mHolder.layDjh.setVisibility(View.GONE);
            mHolder.layZc.setVisibility(View.VISIBLE);
            mHolder.layYlz.setVisibility(View.GONE);

            mHolder.tvZcName.setText(list.getData().get(position).getTruename());
            mHolder.tvZcTel.setText(list.getData().get(position).getTel());
            mHolder.tvZcGw.setText(list.getData().get(position).getAct());

            //控制显示
            if (PrefUtil.getString(context, "act", "").contains("销售经理")) {//登录用户为销售经理
                mHolder.tvZcCzmm.setVisibility(View.VISIBLE);
                mHolder.tvZcLz.setVisibility(View.VISIBLE);
                mHolder.tvZcSz.setVisibility(View.INVISIBLE);

                mHolder.tvZcQd.setVisibility(View.INVISIBLE);

            } else if (PrefUtil.getString(context, "act", "").contains("管理")) {//登录用户为管理岗位
                mHolder.tvZcCzmm.setVisibility(View.VISIBLE);
                mHolder.tvZcLz.setVisibility(View.VISIBLE);

                mHolder.tvZcSz.setVisibility(View.VISIBLE);
                mHolder.tvZcQd.setVisibility(View.VISIBLE);
                // Each string is a substring test and the first match wins, so an act naming
                // several roles gets the earliest one's treatment. "管理范围" cases show the view,
                // while "迁店" cases set the text but keep it invisible.
                if (list.getData().get(position).getAct().contains("销售经理")) {
                    mHolder.tvZcQd.setVisibility(View.VISIBLE);
                    mHolder.tvZcQd.setText("管理范围");
                } else if (list.getData().get(position).getAct().contains("销售顾问")) {
                    mHolder.tvZcQd.setVisibility(View.INVISIBLE);
                    mHolder.tvZcQd.setText("迁店");
                } else if (list.getData().get(position).getAct().contains("总经理")) {
                    mHolder.tvZcQd.setVisibility(View.INVISIBLE);
                    mHolder.tvZcQd.setText("迁店");
                } else if (list.getData().get(position).getAct().contains("战区经理")) {
                    mHolder.tvZcQd.setVisibility(View.VISIBLE);
                    mHolder.tvZcQd.setText("管理范围");
                } else if (list.getData().get(position).getAct().contains("区域经理")) {
                    mHolder.tvZcQd.setVisibility(View.VISIBLE);
                    mHolder.tvZcQd.setText("管理范围");
                } else if (list.getData().get(position).getAct().contains("管理员")) {
                    mHolder.tvZcQd.setVisibility(View.INVISIBLE);
                    mHolder.tvZcQd.setText("迁店");
                }
            }

            // The summary depends on the row's own act. "销售经理" rows list stores under "管理范围：",
            // "销售顾问" rows list them under "所属门店：", and any other act hides both summary views.
            if (list.getData().get(position).getAct().contains("销售经理")) {
                // A comma in getStorename chooses the multi-line loop. getStore is also split on
                // commas and paired with the names by index.
                if (list.getData().get(position).getStorename().contains(",")) {
                    mHolder.tvZcSummary0.setVisibility(View.VISIBLE);
                    mHolder.tvZcSummary.setVisibility(View.VISIBLE);
                    String[] storearr = list.getData().get(position).getStorename().split(",");
                    String[] shopCodearr = list.getData().get(position).getStore().split(",");
                    String s = "";
                    // This loop runs over the codes, so missing names become empty: store
                    // "01,02,03" with storename "A,B" gives "01 A\n02 B\n03 \n". Names beyond the
                    // last code are dropped.
                    for (int i = 0; i < shopCodearr.length; i++) {
                        // store names may be fewer than store codes
                        s = s + shopCodearr[i] + " " + (i < storearr.length ? storearr[i] : "") + "\n";
                    }
                    mHolder.tvZcSummary0.setText("管理范围：");
                    mHolder.tvZcSummary.setText("" + s);
                } else {
                    // With no comma, the whole store and storename strings go on one line
                    // separated by a space. An empty storename hides both summary views instead.
                    if (StringUtils.isEmpty(list.getData().get(position).getStorename())) {
                        mHolder.tvZcSummary0.setVisibility(View.GONE);
                        mHolder.tvZcSummary.setVisibility(View.GONE);
                    } else {
                        mHolder.tvZcSummary0.setVisibility(View.VISIBLE);
                        mHolder.tvZcSummary.setVisibility(View.VISIBLE);
                        mHolder.tvZcSummary0.setText("管理范围：");
                        mHolder.tvZcSummary.setText(list.getData().get(position).getStore() + " " + list.getData().get(position).getStorename());
                    }
                }
            } else if (list.getData().get(position).getAct().contains("销售顾问")) {
                if (list.getData().get(position).getStorename().contains(",")) {
                    mHolder.tvZcSummary0.setVisibility(View.VISIBLE);
                    mHolder.tvZcSummary.setVisibility(View.VISIBLE);
                    String[] storearr = list.getData().get(position).getStorename().split(",");
                    String[] shopCodearr = list.getData().get(position).getStore().split(",");
                    String s = "";
                    // Unlike the manager branch above, this loop runs over the names: storename
                    // "A,B,C" with store "01,02" gives "01 A\n02 B\n C\n". Codes beyond the last
                    // name are dropped.
                    for (int i = 0; i < storearr.length; i++) {
                        // store codes may be fewer than store names
                        s = s + (i < shopCodearr.length ? shopCodearr[i] : "") + " " + storearr[i] + "\n";
                    }
                    mHolder.tvZcSummary0.setText("所属门店：");
                    mHolder.tvZcSummary.setText("" + s);
                } else {
                    if (StringUtils.isEmpty(list.getData().get(position).getStorename())) {
                        mHolder.tvZcSummary0.setVisibility(View.GONE);
                        mHolder.tvZcSummary.setVisibility(View.GONE);
                    } else {
                        mHolder.tvZcSummary0.setVisibility(View.VISIBLE);
                        mHolder.tvZcSummary.setVisibility(View.VISIBLE);
                        mHolder.tvZcSummary0.setText("所属门店：");
                        mHolder.tvZcSummary.setText(list.getData().get(position).getStore() + " " + list.getData().get(position).getStorename());
                    }
                }
            } else {
                // Hiding the summary here matters for a recycled row that last showed one.
                mHolder.tvZcSummary0.setVisibility(View.GONE);
                mHolder.tvZcSummary.setVisibility(View.GONE);
            }
        } else {
            // Every state other than 1, 2 or 3 lands here.
            mHolder.layDjh.setVisibility(View.GONE);
            mHolder.layZc.setVisibility(View.GONE);
            mHolder.layYlz.setVisibility(View.VISIBLE);

            mHolder.tvLzName.setText(list.getData().get(position).getTruename());
            mHolder.tvLzTel.setText(list.getData().get(position).getTel());
            mHolder.tvLzGw.setText(list.getData().get(position).getAct());

            // This mirrors the second section's summary, except that the "销售经理" loop here runs
            // over the names. Store "01,02,03" with storename "A,B" gives "01 A\n02 B\n", and the
            // third code is dropped.
            if (list.getData().get(position).getAct().contains("销售经理")) {
                if (list.getData().get(position).getStorename().contains(",")) {
                    mHolder.tvYlzSummary0.setVisibility(View.VISIBLE);
                    mHolder.tvYlzSummary.setVisibility(View.VISIBLE);
                    String[] storearr = list.getData().get(position).getStorename().split(",");
                    String[] shopCodearr = list.getData().get(position).getStore().split(",");
                    String s = "";
                    for (int i = 0; i < storearr.length; i++) {
                        // store codes may be fewer than store names
                        s = s + (i < shopCodearr.length ? shopCodearr[i] : "") + " " + storearr[i] + "\n";
                    }
                    mHolder.tvYlzSummary0.setText("管理范围：");
                    mHolder.tvYlzSummary.setText("" + s);
                } else {
                    if (StringUtils.isEmpty(list.getData().get(position).getStorename())) {
                        mHolder.tvYlzSummary0.setVisibility(View.GONE);
                        mHolder.tvYlzSummary.setVisibility(View.GONE);
                    } else {
                        mHolder.tvYlzSummary0.setVisibility(View.VISIBLE);
                        mHolder.tvYlzSummary.setVisibility(View.VISIBLE);
                        mHolder.tvYlzSummary0.setText("管理范围：");
                        mHolder.tvYlzSummary.setText(list.getData().get(position).getStore() + " " + list.getData().get(position).getStorename());
                    }
                }
            } else if (list.getData().get(position).getAct().contains("销售顾问")) {
                if (list.getData().get(position).getStorename().contains(",")) {
                    mHolder.tvYlzSummary0.setVisibility(View.VISIBLE);
                    mHolder.tvYlzSummary.setVisibility(View.VISIBLE);
                    String[] storearr = list.getData().get(position).getStorename().split(",");
                    String[] shopCodearr = list.getData().get(position).getStore().split(",");
                    String s = "";
                    for (int i = 0; i < storearr.length; i++) {
                        // store codes may be fewer than store names
                        s = s + (i < shopCodearr.length ? shopCodearr[i] : "") + " " + storearr[i] + "\n";
                    }
                    mHolder.tvYlzSummary0.setText("所属门店：");
                    mHolder.tvYlzSummary.setText("" + s);
                } else {
                    if (StringUtils.isEmpty(list.getData().get(position).getStorename())) {
                        mHolder.tvYlzSummary0.setVisibility(View.GONE);
                        mHolder.tvYlzSummary.setVisibility(View.GONE);
                    } else {
                        mHolder.tvYlzSummary0.setVisibility(View.VISIBLE);
                        mHolder.tvYlzSummary.setVisibility(View.VISIBLE);
                        mHolder.tvYlzSummary0.setText("所属门店：");
                        mHolder.tvYlzSummary.setText(list.getData().get(position).getStore() + " " + list.getData().get(position).getStorename());
                    }
                }
            } else {
                mHolder.tvYlzSummary0.setVisibility(View.GONE);
                mHolder.tvYlzSummary.setVisibility(View.GONE);
            }
        }

        // Tags and listeners are set on every call for all sections, hidden ones included. A
        // recycled view therefore reports the position it currently shows, not the one it was
        // inflated for.
        mHolder.tvDjhXzyg.setTag(position);
        mHolder.tvDjhXzyg.setOnClickListener(itemDjhGwClick);
        mHolder.tvDjhRz.setTag(position);
        mHolder.tvDjhRz.setOnClickListener(itemDjhRzClick);
        mHolder.tvDjhGlfw.setTag(position);
        mHolder.tvDjhGlfw.setOnClickListener(itemDjhGlfwClick);
        mHolder.tvZcLz.setTag(position);
        mHolder.tvZcLz.setOnClickListener(itemZcLzClick);
        mHolder.tvZcCzmm.setTag(position);
        mHolder.tvZcCzmm.setOnClickListener(itemZcCzmmClick);
        mHolder.tvZcSz.setTag(position);
        mHolder.tvZcSz.setOnClickListener(itemZcSzClick);
        mHolder.tvLzScyg.setTag(position);
        mHolder.tvLzScyg.setOnClickListener(itemLzScygClick);
        mHolder.tvZcQd.setTag(position);
        mHolder.tvZcQd.setOnClickListener(itemZcQdClick);
        return convertView;
    }

    /**
     * The eight listeners are shared by all rows. Each one unboxes the Integer position tag set in
     * getView and forwards it, with the clicked view, to the observer method for that action.
     */
    View.OnClickListener itemDjhGwClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemDjhGw(v, position);
        }
    };

    View.OnClickListener itemDjhRzClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemDjhcRz(v, position);
        }
    };

    View.OnClickListener itemDjhGlfwClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemDjhGlfw(v, position);
        }
    };

    View.OnClickListener itemZcLzClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemZcLz(v, position);
        }
    };

    View.OnClickListener itemZcCzmmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemZcCzmm(v, position);
        }
    };

    View.OnClickListener itemZcSzClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemZcSz(v, position);
        }
    };

    View.OnClickListener itemZcQdClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemZcQd(v, position);
        }
    };

    View.OnClickListener itemLzScygClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ygzhglObserver.itemLzScyg(v, position);
        }
    };


    /**
     * Holds the row's views, filled by the generated YgzhglAdapter$ViewHolder_ViewBinding. Every
     * id must exist in item_ygzhgl, or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.tv_djh_tel)
        TextView tvDjhTel;
        @BindView(R.id.tv_djh_name)
        TextView tvDjhName;
        @BindView(R.id.tv_djh_gw)
        TextView tvDjhGw;
        @BindView(R.id.tv_djh_xzyg)
        TextView tvDjhXzyg;
        @BindView(R.id.tv_djh_glfw)
        TextView tvDjhGlfw;
        @BindView(R.id.tv_djh_rz)
        TextView tvDjhRz;
        @BindView(R.id.lay_djh)
        LinearLayout layDjh;
        @BindView(R.id.tv_zc_tel)
        TextView tvZcTel;
        @BindView(R.id.tv_zc_name)
        TextView tvZcName;
        @BindView(R.id.tv_zc_gw)
        TextView tvZcGw;
        @BindView(R.id.tv_zc_lz)
        TextView tvZcLz;
        @BindView(R.id.tv_zc_czmm)
        TextView tvZcCzmm;
        @BindView(R.id.tv_zc_sz)
        TextView tvZcSz;
        @BindView(R.id.tv_zc_qd)
        TextView tvZcQd;
        @BindView(R.id.lay_zc)
        LinearLayout layZc;
        @BindView(R.id.tv_lz_tel)
        TextView tvLzTel;
        @BindView(R.id.tv_lz_name)
        TextView tvLzName;
        @BindView(R.id.tv_lz_gw)
        TextView tvLzGw;
        @BindView(R.id.tv_lz_scyg)
        TextView tvLzScyg;
        @BindView(R.id.lay_ylz)
        LinearLayout layYlz;
        @BindView(R.id.v_zc_title)
        View vZcTitle;
        @BindView(R.id.v_lz_title)
        View vLzTitle;
        @BindView(R.id.tv_zc_summary)
        TextView tvZcSummary;
        @BindView(R.id.tv_zc_summary0)
        TextView tvZcSummary0;
        @BindView(R.id.tv_ylz_summary)
        TextView tvYlzSummary;
        @BindView(R.id.tv_ylz_summary0)
        TextView tvYlzSummary0;

        /**
         * ButterKnife.bind finds the binding class for this holder and runs its constructor with
         * view as the source. The Unbinder it returns is not kept, so these fields stay set while
         * the holder lives.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
