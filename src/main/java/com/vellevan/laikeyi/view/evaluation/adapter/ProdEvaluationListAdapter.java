/*
 * Binds one buyer review in a product's review list: avatar, smart-formatted date, text, reply
 * count, a read-only five-star rating, seller replies, the review photos and, when present, a
 * follow-up review with its own photos. Each photo area switches on count. Two or more photos go
 * into a three-column AdapterPhotoList grid cut to the first three, exactly one goes into a single
 * large ImageView, and none hides the area. A photo tap opens EvaluationPhotoDetailActivity with
 * the whole review and the tapped position, plus an 'addition' flag of true for follow-up photos.
 */
package com.vellevan.laikeyi.view.evaluation.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;
import com.vellevan.laikeyi.view.evaluation.view.activity.EvaluationPhotoDetailActivity;

import java.util.List;

public class ProdEvaluationListAdapter extends BaseQuickAdapter<CommentProduct, BaseViewHolder> {

    public ProdEvaluationListAdapter(@Nullable List<CommentProduct> data) {
        super(R.layout.item_prod_evaluation_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final CommentProduct item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        ImageLoader.load(UrlBuilder.getImageUrl(item.getAddUserLogo()), imageView, R.mipmap.ic_launcher);

        helper.setText(R.id.tv_date, DateUtil.formatSmart(item.getCommentTime()));
        helper.setText(R.id.tv_content, item.getComment());
        helper.setText(R.id.tv_username, item.getAddUserName());
        helper.setText(R.id.comment_num, item.getReplyNum()+"");
        // The reply button's tap is delivered to this adapter's OnItemChildClickListener, which
        // the host sets.
        helper.addOnClickListener(R.id.btn_reply);

        RatingBar bar = helper.getView(R.id.rating_bar);

        FrameLayout evaluationLayout = helper.getView(R.id.layout_evaluation);

        RecyclerView photoRecycler = helper.getView(R.id.photo_recycler);
        Button btn_reply = helper.getView(R.id.btn_reply);

        ImageView  ivPhoto = helper.getView(R.id.iv_photo);
        ImageView  ivSubPhoto = helper.getView(R.id.iv_sub_photo);

        bar.setIsIndicator(true);
        bar.setNumStars(5);
        bar.setRating(item.getRate());

        // The reply button shows while the latest part of the review lacks a seller answer.
        // Without a follow-up, it shows if sellerReply is empty. With a follow-up ('1'), it shows
        // if sellerReplyAddComment is empty. getHasAddtionalComment() is dereferenced here, so it
        // must not be null.
        if(!item.getHasAddtionalComment().equals("1") && TextUtils.isEmpty(item.getSellerReply()))
            btn_reply.setVisibility(View.VISIBLE);
        else if(item.getHasAddtionalComment().equals("1") && TextUtils.isEmpty(item.getSellerReplyAddComment()))
            btn_reply.setVisibility(View.VISIBLE);
        else btn_reply.setVisibility(View.GONE);

        LinearLayout merchantReply = helper.getView(R.id.merchant_reply);
        if(!TextUtils.isEmpty(item.getSellerReply())) {
            merchantReply.setVisibility(View.VISIBLE);
            // formatPrice is applied to indices 0 to 5, which cover exactly the five-character
            // '卖家回复：' label and not the reply text.
            helper.setText(R.id.merchant_reply_content, SpannableUtils.formatPrice("卖家回复："+item.getSellerReply(), 0, 5));
        }else {
            merchantReply.setVisibility(View.GONE);
        }


        // This block depends only on sellerReplyAddComment being non-empty, not on whether a
        // follow-up exists.
        LinearLayout merchantAddReply = helper.getView(R.id.merchant_add_reply);
        if(!TextUtils.isEmpty(item.getSellerReplyAddComment())) {
            merchantAddReply.setVisibility(View.VISIBLE);
            helper.setText(R.id.merchant_add_reply_content, SpannableUtils.formatPrice("卖家回复："+item.getSellerReplyAddComment(), 0, 5));
        }else {
            merchantAddReply.setVisibility(View.GONE);
        }

        // With two or more photos the grid is used. For example, a review with five photos shows
        // only the first three here.
        if (item.getPhotoList() != null && item.getPhotoList().size() > 1) {
            evaluationLayout.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.VISIBLE);
            ivPhoto.setVisibility(View.GONE);

            // A new layout manager and child adapter are created on every bind, replacing whatever
            // the recycled RecyclerView held.
            photoRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            AdapterPhotoList adapter = new AdapterPhotoList(item.getPhotoList());
            // showFirstThreePhotos gives the child adapter a new list, so the review's own photo
            // list keeps every photo for the detail screen.
            adapter.showFirstThreePhotos();
            photoRecycler.setAdapter(adapter);

            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        // position is the index within the child adapter. It equals the index in
                        // the full photo list because the shown items are its first three.
                        case R.id.iv_media_image: {
                            Intent in = new Intent(mContext, EvaluationPhotoDetailActivity.class);
                            in.putExtra("CommentProduct", item);
                            in.putExtra("position", position);
                            mContext.startActivity(in);
                        }
                            break;
                    }
                }
            });
        }else if(item.getPhotoList() != null && item.getPhotoList().size() == 1) {
            evaluationLayout.setVisibility(View.VISIBLE);
            ivPhoto.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.GONE);
            // A single photo loads the full picture from getPictrue() rather than the thumbnail,
            // with 710 and 464 passed to the loader.
            ImageLoader.load(UrlBuilder.getImageUrl(item.getPhotoList().get(0).getPictrue()), 710, 464, ivPhoto, R.drawable.no_image_homepage);
        }else {
            ivPhoto.setVisibility(View.GONE);
            photoRecycler.setVisibility(View.GONE);
            evaluationLayout.setVisibility(View.GONE);
        }

        // This listener is attached whatever the photo count, but a GONE view receives no taps. It
        // fires only in the single-photo case, so position 0 is always that photo.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, EvaluationPhotoDetailActivity.class);
                in.putExtra("CommentProduct", item);
                in.putExtra("position", 0);
                mContext.startActivity(in);
            }
        });

        LinearLayout subEvaluationLayout = helper.getView(R.id.sub_evaluation);
        // equalsIgnoreCase against '1' gives the same result as the equals checks above.
        if(item.getHasAddtionalComment().equalsIgnoreCase("1")) {

            FrameLayout subPhotoLayout = helper.getView(R.id.layout_sub_evaluation);
            RecyclerView addRecycler = helper.getView(R.id.photo_sub_recycler);
            subEvaluationLayout.setVisibility(View.VISIBLE);

            // The day gap between the review time and the follow-up time fills the placeholder in
            // add_sub_evaluation_date.
            String gap = DateUtil.describeDayGap(item.getCommentTime(), item.getAddtionalCommentAddTime());
            helper.setText(R.id.add_sub_date, mContext.getResources().getString(R.string.add_sub_evaluation_date, gap));
            helper.setText(R.id.sub_content, item.getAddtionalComment());

            if (item.getAddPhotoList() != null && item.getAddPhotoList().size() > 1) {
                subPhotoLayout.setVisibility(View.VISIBLE);
                addRecycler.setVisibility(View.VISIBLE);
                ivSubPhoto.setVisibility(View.GONE);

                GridLayoutManager addLayoutManager = new GridLayoutManager(mContext, 3);

                // The follow-up photos get their own AdapterPhotoList, also cut to three, from
                // getAddPhotoList().
                AdapterPhotoList sub_adapter = new AdapterPhotoList(item.getAddPhotoList());
                sub_adapter.showFirstThreePhotos();
                addRecycler.setAdapter(sub_adapter);
                addRecycler.setLayoutManager(addLayoutManager);

                sub_adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()){
                            // Mirrors the main grid's handler and adds 'addition' = true, so the
                            // tap is marked as coming from the follow-up photos.
                            case R.id.iv_media_image: {
                                Intent in = new Intent(mContext, EvaluationPhotoDetailActivity.class);
                                in.putExtra("CommentProduct", item);
                                in.putExtra("position", position);
                                in.putExtra("addition", true);
                                mContext.startActivity(in);
                            }
                                break;
                        }
                    }
                });

            } else if(item.getAddPhotoList() != null && item.getAddPhotoList().size() == 1) {
                subPhotoLayout.setVisibility(View.VISIBLE);
                ivSubPhoto.setVisibility(View.VISIBLE);
                addRecycler.setVisibility(View.GONE);
                // Loads the single follow-up photo the same way as the main single photo, from its
                // full picture.
                ImageLoader.load(UrlBuilder.getImageUrl(item.getAddPhotoList().get(0).getPictrue()), 710, 464, ivSubPhoto, R.drawable.no_image_homepage);
            }else {
                ivSubPhoto.setVisibility(View.GONE);
                addRecycler.setVisibility(View.GONE);
                subPhotoLayout.setVisibility(View.GONE);
            }
        }else subEvaluationLayout.setVisibility(View.GONE);

        // Like ivPhoto, this listener is set unconditionally and fires only when the single
        // follow-up photo is visible, hence position 0 with 'addition' true.
        ivSubPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, EvaluationPhotoDetailActivity.class);
                in.putExtra("CommentProduct", item);
                in.putExtra("position", 0);
                in.putExtra("addition", true);
                mContext.startActivity(in);
            }
        });
    }

}
