/*
 * Shows the picked images for the feedback screen, followed by an add button while fewer than six
 * are picked. View type 1 is a photo row and type 0 is the add footer. On delete, the list shared
 * with the caller is changed in place. FeedBackActivity is called back to pick more media and to
 * drop a removed image's upload.
 */
package com.vellevan.laikeyi.view.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.mine.view.FeedBackActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationImgAdapter extends RecyclerView.Adapter {

    private FeedBackActivity activity;
    private List<MediaBean> mediaList;
    private String logTag = "QuestionImgAdapter";

    /**
     * The Context is cast, so it must be a FeedBackActivity or construction throws
     * ClassCastException.
     */
    public EvaluationImgAdapter(Context context) {
        this.activity = (FeedBackActivity) context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and redraws every row.
     */
    public void setMediaList(List<MediaBean> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    /**
     * Maps each bean to its original path, in list order, for the photo viewer.
     */
    public ArrayList<String> getOriginalPaths(List<MediaBean> list) {
        ArrayList<String> strs = new ArrayList<>();
        for (MediaBean mediaBean : list) {
            strs.add(mediaBean.getOriginalPath());
        }
        return strs;
    }

    @Override
    public int getItemCount() {
        // 不足6张时末尾多一个添加按钮
        if (mediaList != null && mediaList.size() > 0 && mediaList.size() < 6) {
            Log.d(logTag, "getItemCount = " + (mediaList.size() + 1));
            return mediaList.size() + 1;
        } else if (mediaList != null && mediaList.size() == 6)
            return 6;
        else {
            Log.d(logTag, "getItemCount = " + 1);
            return 1;
        }
    }



    @Override
    public int getItemViewType(int position) {
        Log.d(logTag, "getItemViewType position = " + position);
        // The footer is the row right after the last image, and it appears only when there are
        // fewer than six. With 3 images, positions 0 to 2 return 1 and position 3 returns 0. With
        // 6 images, every position returns 1.
        if (mediaList == null || mediaList.size() == 0)
            return 0;
        if (position != mediaList.size() || mediaList.size() >= 6) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).addPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the current list to the activity's picker.
                    activity.pickMedia(mediaList);
                }
            });
        } else if (holder instanceof PhotoViewHolder) {
            ((PhotoViewHolder) holder).deletePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size check stops a position captured at bind time from indexing past the
                    // end of the list.
                    if (mediaList != null && mediaList.size() > position) {
                        MediaBean remove = mediaList.remove(position);
                        activity.removeUpload(remove);
                        notifyItemRemoved(position);
                        // Six images had no add button: it comes back after the other five.
                        if (mediaList.size() == 5) {
                            notifyItemInserted(5);
                        }
                        // Rebinds the rows from the deleted position onward, so that the positions
                        // captured by their listeners match the shortened list.
                        notifyItemRangeChanged(position,mediaList.size() + 1);
                    }
                }
            });
            ((PhotoViewHolder) holder).showPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent lKintent = new Intent(activity, PhotoDetailActivity.class);
                    // Opens the viewer on the full list of original paths, starting at this row's
                    // position.
                    lKintent.putStringArrayListExtra("photos", getOriginalPaths(mediaList));
                    lKintent.putExtra("position", position);
                    activity.startActivity(lKintent);
                }
            });
            MediaBean mediaBean = mediaList.get(position);
            // Prefers the small thumbnail, and falls back to the original path when the thumbnail
            // path is null or empty.
            if (TextUtils.isEmpty(mediaBean.getThumbnailSmallPath())) {
                ImageLoader.load(mediaBean.getOriginalPath(),
                        ((PhotoViewHolder) holder).showPic);
            } else {
                ImageLoader.load(mediaBean.getThumbnailSmallPath(),
                        ((PhotoViewHolder) holder).showPic);

            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 inflates the photo row. Any other type, which in practice is 0, inflates the add
        // footer.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_question_default_img, parent, false);
            viewHolder = new PhotoViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_question_default_img_footerview, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.show_pic)
        ImageView showPic;
        @BindView(R.id.delete_pic)
        ImageView deletePic;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_pic)
        ImageView addPic;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
