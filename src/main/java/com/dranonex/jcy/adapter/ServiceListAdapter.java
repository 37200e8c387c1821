/*
 * Binds a list of service records to chat-style rows in a list view. Each record can show up to
 * four incoming bubbles (text, video or location, picture, voice) and up to three reply views
 * (text, picture, card). getView reuses recycled row views through a ViewHolder and shows or hides
 * each bubble according to which fields of the record are non-empty. It also loads images with
 * Glide and rebinds the click listeners for the current record. Each row view owns its own
 * MediaPlayer, and the holder1 field ties rows together so that starting one voice clip stops and
 * resets whichever row played last.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.activity.PicsActivity;
import com.dranonex.jcy.common.GlobalContant;
import com.dranonex.jcy.model.ServiceBean;
import com.dranonex.jcy.utils.LargePopUtil;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.VoicePlayingBgUtil;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

public class ServiceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy. getCount and getView read it on every call, so
     * it must stay non-null.
     */
    private List<ServiceBean.ListBean> list;
    private LayoutInflater layoutInflater;
    /**
     * Created with no arguments, so it is bound to the Looper of the thread that builds the
     * adapter. Every row's VoicePlayingBgUtil shares this one Handler.
     */
    private Handler handler = new Handler();
    /**
     * Points to the holder of the row that most recently started a voice clip and is shared by all
     * rows. It can be the same holder that is tapped next.
     */
    private ViewHolder holder1;

    public ServiceListAdapter(Context context, List<ServiceBean.ListBean> historyList) {
        this.context = context;
        this.list = historyList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list by reference and makes the list view re-run getView for visible rows.
     * Later changes made to that list are seen on the next refresh.
     */
    public void updateData(List<ServiceBean.ListBean> historyList) {
        this.list = historyList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always equals list.size(), since a size is never negative, so an empty list gives zero
        // rows.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so the same id names a different record once updateData
        // changes the order.
        return pos;
    }

    //Lview加载优化
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A view is inflated only when the list view has none to recycle. The findViewById
        // lookups, the owner avatars and the player are set up then and kept in the tag for later
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.activity_service_item, parent, false);
            holder.rl_left_text = convertView.findViewById(R.id.rl_left_text);
            holder.tv_left_text = convertView.findViewById(R.id.tv_left_text);
            holder.iv_left_text = convertView.findViewById(R.id.iv_left_text);
            holder.tv_left_text_msg = convertView.findViewById(R.id.tv_left_text_msg);
            holder.rl_left_other = convertView.findViewById(R.id.rl_left_other);
            holder.tv_left_other = convertView.findViewById(R.id.tv_left_other);
            holder.iv_left_other = convertView.findViewById(R.id.iv_left_other);
            holder.iv_left_other_pic = convertView.findViewById(R.id.iv_left_other_pic);
            holder.rl_left_pic = convertView.findViewById(R.id.rl_left_pic);
            holder.tv_left_pic = convertView.findViewById(R.id.tv_left_pic);
            holder.iv_left_pic = convertView.findViewById(R.id.iv_left_pic);
            holder.iv_left_pic_pic = convertView.findViewById(R.id.iv_left_pic_pic);
            holder.rl_left_radio = convertView.findViewById(R.id.rl_left_radio);
            holder.tv_left_radio = convertView.findViewById(R.id.tv_left_radio);
            holder.iv_left_radio = convertView.findViewById(R.id.iv_left_radio);
            holder.iv_left_radio_pic = convertView.findViewById(R.id.iv_left_radio_pic);
            holder.rl_right_text = convertView.findViewById(R.id.rl_right_text);
            holder.tv_right_text_return = convertView.findViewById(R.id.tv_right_text_return);
            holder.iv_right_text = convertView.findViewById(R.id.iv_right_text);
            holder.rl_right_pic = convertView.findViewById(R.id.rl_right_pic);
            holder.iv_right_pic = convertView.findViewById(R.id.iv_right_pic);
            holder.iv_right_pic_pic = convertView.findViewById(R.id.iv_right_pic_pic);
            holder.rl_right_grmp = convertView.findViewById(R.id.rl_right_grmp);
            holder.iv_grmp = convertView.findViewById(R.id.iv_grmp);
            holder.tv_right_grmp_name = convertView.findViewById(R.id.tv_right_grmp_name);
            holder.tv_right_grmp_num = convertView.findViewById(R.id.tv_right_grmp_num);
            holder.iv_right_text_pic = convertView.findViewById(R.id.iv_right_text_pic);


            //本人头像
            Glide.with(context).load(PrefUtil.getString(context, GlobalContant.HEADIMG, ""))
                    .error(R.drawable.ic_per_cub)
                    .placeholder(R.drawable.ic_per_cub)
                    .thumbnail(0.1f)//加载头像应该压缩处理
                    .into(holder.iv_right_text);
            Glide.with(context).load(PrefUtil.getString(context, GlobalContant.HEADIMG, ""))
                    .error(R.drawable.ic_per_cub)
                    .placeholder(R.drawable.ic_per_cub)
                    .thumbnail(0.1f)//加载头像应该压缩处理
                    .into(holder.iv_right_pic);
            Glide.with(context).load(PrefUtil.getString(context, GlobalContant.HEADIMG, ""))
                    .error(R.drawable.ic_per_cub)
                    .placeholder(R.drawable.ic_per_cub)
                    .thumbnail(0.1f)//加载头像应该压缩处理
                    .into(holder.iv_right_text_pic);

            // One player per inflated view, reused for whatever position the view is later bound
            // to.
            holder.mediaPlayer = new MediaPlayer();
            holder.playingBgUtil = new VoicePlayingBgUtil(handler);
            holder.playingBgUtil.setImageView(holder.iv_left_radio_pic);
            holder.playingBgUtil.setModelType(1);//设置小视图的播放动画
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // the sender avatar, bound for the item of this row
        //图片加载优化---Glide

        Glide.with(context).load(list.get(position).getHeadimgurl())
                .error(R.drawable.ic_per_cub)
                .placeholder(R.mipmap.ic_launcher)
                .thumbnail(0.5f)//加载头像应该压缩处理
                .into(holder.iv_left_text);
        Glide.with(context).load(list.get(position).getHeadimgurl())
                .error(R.drawable.ic_per_cub)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.iv_left_other);
        Glide.with(context).load(list.get(position).getHeadimgurl())
                .error(R.drawable.ic_per_cub)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.iv_left_pic);
        Glide.with(context).load(list.get(position).getHeadimgurl())
                .error(R.drawable.ic_per_cub)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.iv_left_radio);

        // These values are read once per bind. voice, imgurl and response_img are captured by the
        // click listeners set below, so each bind installs listeners for the current record.
        List<String> ms = list.get(position).getMs();
        String ms_end = "";
        String mtype = list.get(position).getMtype();
        String voice = list.get(position).getVoice();
        String video = list.get(position).getVideo();
        String imgurl = list.get(position).getImgurl();
        String local = list.get(position).getLocal();
        String response = list.get(position).getResponse();
        String response_img = list.get(position).getResponeImg();

        // The message type text labels every incoming bubble, whichever of them end up visible.
        holder.tv_left_text.setText(mtype);
        holder.tv_left_other.setText(mtype);
        holder.tv_left_pic.setText(mtype);
        holder.tv_left_radio.setText(mtype);

        // The text bubble is shown only for a non-empty list that is not a single empty string. A
        // null list, an empty list or a list holding only an empty string hides it.
        if (ms != null) {
            if (ms.size() == 1) {
                if (TextUtils.isEmpty(ms.get(0))) {
                    holder.rl_left_text.setVisibility(View.GONE);
                } else {
                    holder.rl_left_text.setVisibility(View.VISIBLE);
                    holder.tv_left_text_msg.setText(ms.get(0));
                }
            } else if (ms.size() > 1) {
                holder.rl_left_text.setVisibility(View.VISIBLE);
                // Joins the lines with a newline between them and none after the last. For
                // example, the three lines a, b and c give a, newline, b, newline, c.
                for (int i = 0; i < ms.size(); i++) {
                    if (i == ms.size() - 1) {
                        ms_end += ms.get(i);
                    } else {
                        ms_end += ms.get(i) + "\n";
                    }
                }
                holder.tv_left_text_msg.setText(ms_end);

            } else {
                holder.rl_left_text.setVisibility(View.GONE);
            }
        } else {
            holder.rl_left_text.setVisibility(View.GONE);
        }


        //语音信息
        if (!TextUtils.isEmpty(voice)) {
            holder.rl_left_radio.setVisibility(View.VISIBLE);
        } else {
            holder.rl_left_radio.setVisibility(View.GONE);
        }

        //位置信息/视频信息
        if (!TextUtils.isEmpty(video) | !TextUtils.isEmpty(local)) {
            holder.rl_left_other.setVisibility(View.VISIBLE);
        } else {
            holder.rl_left_other.setVisibility(View.GONE);
        }

        //图片信息
        if (!TextUtils.isEmpty(imgurl)) {
            holder.rl_left_pic.setVisibility(View.VISIBLE);
        } else {
            holder.rl_left_pic.setVisibility(View.GONE);
        }

        //服务器返回值状态
        //文字信息的返回如果是个人名片，显示名片视图
        if (!TextUtils.isEmpty(response)) {
            // A non-empty response picks exactly one right-side view: the card view when the text
            // contains the card marker, otherwise the text view holding the response. An empty
            // response hides both.
            if (response.contains("个人名片")) {
                holder.rl_right_grmp.setVisibility(View.VISIBLE);
                holder.rl_right_text.setVisibility(View.GONE);
            } else {
                holder.rl_right_grmp.setVisibility(View.GONE);
                holder.rl_right_text.setVisibility(View.VISIBLE);
                holder.tv_right_text_return.setText(response);
            }
        } else {
            holder.rl_right_text.setVisibility(View.GONE);
            holder.rl_right_grmp.setVisibility(View.GONE);

        }

        //图片信息的返回
        if (!TextUtils.isEmpty(response_img)) {
            holder.rl_right_pic.setVisibility(View.VISIBLE);
            Glide.with(context).load(response_img).
                    error(R.mipmap.none_pic)
                    .placeholder(R.mipmap.ic_launcher)
                    .thumbnail(0.1f)//缩略图
                    .into(holder.iv_right_pic_pic);
        } else {
            holder.rl_right_pic.setVisibility(View.GONE);
        }


        // Switching on a String calls mtype.hashCode(), so mtype must be non-null. Only the
        // picture, accident-estimate and video types load an image here; every other case leaves
        // the views as they are.
        switch (mtype) {
            case "语音信息":
                break;
            case "文字信息":
                break;
            case "图片信息":
                // imgurl must be non-null for this type. A comma marks several URLs, for example
                // a.jpg,b.jpg, which shows the stack icon instead of loading either image.
                if (imgurl.contains(",")) {
                    Glide.with(context).load(R.mipmap.many_pics).thumbnail(0.1f)
                            .into(holder.iv_left_pic_pic);
                } else {
                    Glide.with(context).load(imgurl).
                            error(R.mipmap.none_pic)
                            .placeholder(R.mipmap.ic_launcher)
                            .thumbnail(0.1f)//缩略图
                            .into(holder.iv_left_pic_pic);
                }
                break;
            case "视频信息":
                // Video rows get a fixed image in the shared other bubble rather than a frame from
                // the video.
                Glide.with(context).load(R.mipmap.video_pic).into(holder.iv_left_other_pic);
                break;
            case "位置信息":
                break;
            case "救援服务":
                break;
            case "事故估价":
                // Same rule as the picture type, with imgurl again required to be non-null.
                if (imgurl.contains(",")) {
                    Glide.with(context).load(R.mipmap.many_pics).thumbnail(0.1f)
                            .into(holder.iv_left_pic_pic);
                } else {
                    Glide.with(context).load(imgurl).
                            error(R.mipmap.none_pic)
                            .placeholder(R.mipmap.ic_launcher)
                            .thumbnail(0.1f)//缩略图
                            .into(holder.iv_left_pic_pic);
                }
                break;
            case "续保服务":
                break;
            case "维修预约":
                break;
            default:
                break;
        }

        final ViewHolder finalHolder = holder;

        // Listeners are replaced on every bind, so a recycled view plays the voice string of the
        // record it now shows.
        holder.rl_left_radio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    //停止上一个正在播放的语音
                    if (holder1 != null) {
                        holder1.playingBgUtil.stopPlay();
                        holder1.mediaPlayer.reset();
                    }

                    // MediaPlayer accepts a data source only in the Idle state, which a new player
                    // or one just reset is in.
                    finalHolder.mediaPlayer.setDataSource(voice);
                    // The source is prepared off the UI thread, and plays once it is ready.
                    finalHolder.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            finalHolder.playingBgUtil.voicePlay();
                        }
                    });
                    finalHolder.mediaPlayer.prepareAsync();
                    // holder1 is recorded only once the source is set, so an IOException leaves
                    // the previous row as the one to stop next time.
                    holder1 = finalHolder;



                } catch (IOException e) {
                    e.printStackTrace();
                    // back to Idle, so the next tap can set its source again
                    finalHolder.mediaPlayer.reset();
                }

            }
        });


        holder.iv_left_pic_pic.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Several comma-separated URLs open PicsActivity with the whole string as the pics
                // extra, while a single URL opens the popup directly.
                if (imgurl.contains(",")) {

                    Intent intent = new Intent(context, PicsActivity.class);
                    intent.putExtra("pics", imgurl);
                    context.startActivity(intent);
                } else {
                    LargePopUtil.showPopupWindow(context, imgurl);
                }
            }
        });

        holder.iv_right_pic_pic.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opens the reply picture whose URL was captured at bind time.
                LargePopUtil.showPopupWindow(context, response_img);
            }
        });

        // Set again on every bind, but it always targets this view's own holder, stopping its
        // animation when the clip ends.
        holder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                finalHolder.playingBgUtil.stopPlay();
            }
        });


        holder.rl_right_grmp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.e("-----Hit --", "--个人名片H5--");
            }
        });


        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById. In each group the rl_ layout is the
     * part whose visibility getView toggles. The player and animation helper belong to the
     * inflated view and travel with it on reuse.
     */
    class ViewHolder {

        private RelativeLayout rl_left_text;
        private ImageView iv_left_text;
        private TextView tv_left_text;
        private TextView tv_left_text_msg;


        private RelativeLayout rl_left_other;
        private ImageView iv_left_other;
        private TextView tv_left_other;
        //视频的元素和定位的元素一样，用于加入图片
        private ImageView iv_left_other_pic;


        private TextView tv_left_pic;
        private RelativeLayout rl_left_pic;
        private ImageView iv_left_pic;
        private ImageView iv_left_pic_pic;


        private TextView tv_left_radio;
        private RelativeLayout rl_left_radio;
        private ImageView iv_left_radio;
        private ImageView iv_left_radio_pic;

        private ImageView iv_right_text;
        private RelativeLayout rl_right_text;
        private TextView tv_right_text_return;


        private RelativeLayout rl_right_pic;
        private ImageView iv_right_pic;
        private ImageView iv_right_pic_pic;
        private ImageView iv_right_text_pic;

        private RelativeLayout rl_right_grmp;
        private ImageView iv_grmp;
        private TextView tv_right_grmp_name;
        private TextView tv_right_grmp_num;

        /**
         * Owned by this holder's view. The voice bubble's click listener sets its source and
         * prepares it, and holder1 lets another row's tap stop and reset it.
         */
        private MediaPlayer mediaPlayer;
        /**
         * Drives the playing animation on iv_left_radio_pic, posting through the adapter's shared
         * Handler.
         */
        private VoicePlayingBgUtil playingBgUtil;

    }
}
