/*
 * Backs a photo strip where each chosen photo is a cell with a preview and a delete button,
 * followed by one add cell while fewer than six are chosen. setPhotos stores the caller's list
 * without copying it, so deleting here removes from that same list, and each removed item is
 * passed to the activity's removeUpload. Tapping the add cell hands the current list to the
 * activity's onPhotosSelected. Tapping a preview opens a full-screen viewer over all original
 * paths, starting at that index.
 */
package com.vellevan.laikeyi.view.question.adapter;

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
import com.vellevan.laikeyi.view.question.view.QuestionCommentAddActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionPhotoAddAdapter extends RecyclerView.Adapter {


    private String logTag = "QuestionImgAdapter";

    /**
     * The constructor's context must be a QuestionCommentAddActivity, or the cast throws
     * ClassCastException. It is used for inflating, starting the viewer and the callbacks.
     */
    private QuestionCommentAddActivity activity;
    /**
     * Null until setPhotos is called; a null list and an empty list both show only the add cell.
     */
    private List<MediaBean> photos;

    public QuestionPhotoAddAdapter(Context context) {
        this.activity = (QuestionCommentAddActivity) context;
    }

    public void setPhotos(List<MediaBean> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Maps each photo to its original file path, keeping list order so the viewer's index matches
     * the tapped cell.
     */
    public ArrayList<String> getPhotoPaths(List<MediaBean> photos){
        ArrayList<String> paths = new ArrayList<>();
        for (MediaBean mediaBean : photos){
            paths.add(mediaBean.getOriginalPath());
        }
        return paths;
    }

    /**
     * 三个状态：
     * 1.有图，可删除，可添加
     * 2.有图，可删除，不可添加
     * 3.无图，不可删除，可添加
     */
    @Override
    public int getItemCount() {
        // Examples: 0 photos gives 1 (add cell only), 3 gives 4 (three photos plus the add cell),
        // and 6 gives 6 (no add cell).
        if (photos != null && photos.size() > 0 && photos.size() < 6) {
            Log.d(logTag, "getItemCount = " + (photos.size() + 1));
            return photos.size() + 1;
        } else if (photos != null && photos.size() == 6) {
            return 6;
        } else {
            Log.d(logTag, "getItemCount = 1");
            return 1;
        }
    }

    /**
     * 1.有图片的条目为普通item
     * 2.前面无图片不可删除，最后一个为footerView，有最后一个没有底部可添加图片按钮
     */

    @Override
    public int getItemViewType(int position) {
        Log.d(logTag, "getItemViewType position = " + position);
        // Type 0 is the add cell and type 1 is a photo. With 3 photos, positions 0 to 2 are type 1
        // and position 3 is type 0; with 6 photos, every position from 0 to 5 is type 1.
        return photos == null || photos.size() == 0 || (position == photos.size() && photos.size() < 6) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).addPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onPhotosSelected(photos);
                }
            });
        } else if (holder instanceof PhotoViewHolder) {
            ((PhotoViewHolder) holder).deletePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check ignores a tap whose captured position is no longer inside the
                    // list.
                    if (photos != null && photos.size() > position) {
                        MediaBean mediaBean = photos.remove(position);
                        activity.removeUpload(mediaBean);
                        notifyItemRemoved(position);
                        // Six photos had no add slot: it comes back after the other five.
                        if (photos.size() == 5) {
                            notifyItemInserted(5);
                        }
                        // Rebinds from the removed position onward so later cells get their
                        // shifted positions, since each click handler captures the position it was
                        // bound with.
                        notifyItemRangeChanged(position, photos.size() + 1);
                    }
                }
            });

            ((PhotoViewHolder) holder).showPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoDetailActivity.class);
                    intent.putStringArrayListExtra("photos",getPhotoPaths(photos));
                    intent.putExtra("position",position);
                    activity.startActivity(intent);
                }
            });
            // Prefers the small thumbnail path and falls back to the original path when the
            // thumbnail is null or empty.
            MediaBean mediaBean = photos.get(position);
            if (TextUtils.isEmpty(mediaBean.getThumbnailSmallPath())){
                ImageLoader.load(mediaBean.getOriginalPath(), ((PhotoViewHolder) holder).showPic);
            }else {
                ImageLoader.load(mediaBean.getThumbnailSmallPath(), ((PhotoViewHolder) holder).showPic);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType 1 inflates a photo cell; any other value, which here is 0, inflates the add
        // cell.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_question_default_img, parent, false);
            holder = new PhotoViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_question_default_img_footerview, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    /**
     * Holds the preview and delete views, which ButterKnife.bind fills through the matching
     * ViewBinding class.
     */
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

    /**
     * Holds the single add button, bound the same way.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_pic)
        ImageView addPic;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
