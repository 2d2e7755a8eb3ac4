/*
 * Shows a swipeable, zoomable list of ImageBean pages, taken from the launch extras "pic_data" and
 * opened at "pic_position". Each page is a PhotoView filled from a local file or through the image
 * loader, depending on the image type. The toolbar title shows "current/total" and is refreshed on
 * every page change and deletion. The delete button, hidden when "block_image" is set, removes
 * entries from the received list in place. Every exit through the toolbar back icon, the hardware
 * back key or deleting the final image calls saveResult, which returns the surviving list under
 * "pic_data".
 */
package com.vellevan.laikeyi.appendplug.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vellevan.laikeyi.BaseAppCompatActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.config.AppPathConfig;
import com.vellevan.laikeyi.util.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片缩放的显示界面
 *
 */
public class ImageZoomActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;

    private ImagePagerAdapter adapter;

    private float scale = 0.0f;
    /**
     * Any pending callbacks are removed in onPause.
     */
    private Handler handler = new Handler();

    private ArrayList<ImageBean> imageList;

    private boolean active = true;

    // 为 true 时隐藏删除按钮
    private boolean blockImage = false;

    /**
     * A single listener shared by every network load that the adapter starts.
     */
    private ImageLoadingListener imageLoadListener = new ImageLoadCallback(this);

    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_page);
        MyApplication.getInstance().addActivity(this);
        //显示当前点击位置图片
        Bundle bundle = this.getIntent().getExtras();
        // getInt returns 0 when the key is missing, so the viewer then opens on the first image.
        // The extras bundle and "pic_data" must be present, because imageList.size() is called
        // right away.
        int position = bundle.getInt("pic_position");
        imageList = bundle.getParcelableArrayList("pic_data");
        // Must be read before the first updateTitle call, since that call decides once whether the
        // delete button is shown.
        blockImage = bundle.getBoolean("block_image", false);

        // The position is shown 1-based: position 2 in a list of 5 gives "3/5". This manual call
        // is needed because the page listener is attached only after setCurrentItem.
        updateTitle((position + 1) + "/" + imageList.size());

        adapter = new ImagePagerAdapter(imageList);
        pager = (ViewPager) this.findViewById(R.id.image_page);
        pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the visible one alive. Each of those pages was
        // built by instantiateItem.
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(this);
    }

    /**
     * Wiring happens only on the first call. It sets the toolbar as the action bar and binds the
     * back and delete clicks. When blockImage is set, the delete button is made INVISIBLE, so it
     * keeps its space, and gets no listener.
     */
    private void updateTitle(String title) {
        if (titleView == null) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.action_tool_bar);
            setSupportActionBar(toolbar);
            titleView = (TextView) (toolbar.findViewById(R.id.tv_title));
            toolbar.findViewById(R.id.iv_back).setOnClickListener(this);
            View deleteView = toolbar.findViewById(R.id.menu_image_delete);
            if (blockImage) {
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                deleteView.setOnClickListener(this);
            }
        }
        // A null or empty title falls back to the R.string.picture text.
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.picture);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_image_delete:  // 图片删除
                int currentIndex = pager.getCurrentItem();
                int pIndex = 0;
                if (imageList.size() > 1) {
                    // After a deletion the pager steps back one page, or stays at 0 if the first
                    // image was removed. Example: with 4 images, deleting index 2 leaves 3 images
                    // and shows index 1, titled "2/3".
                    pIndex = (currentIndex == 0) ? 0 : currentIndex - 1;
                    imageList.remove(currentIndex);
                    // The same list object is passed back in. The page refresh relies on
                    // getItemPosition returning POSITION_NONE.
                    adapter.setImages(imageList);
                    adapter.notifyDataSetChanged();
                    pager.setCurrentItem(pIndex);
                    updateTitle((pIndex + 1) + "/" + imageList.size());
                } else {
                    // Deleting the only image returns an empty list to the caller and closes the
                    // viewer without touching the pager.
                    imageList.clear();
                    saveResult();
                    this.finish();
                }
                break;
            case R.id.iv_back:
                saveResult();
                this.finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token makes the handler drop every pending callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the PhotoView that instantiateItem created most recently. With offscreen pages this
     * can be a neighbour of the page on screen.
     */
    public View getCurrentView() {
        return adapter.getCurrentView();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<ImageBean> images;
        private LayoutInflater inflater;
        private PhotoView currentPhoto;

        public ImagePagerAdapter(List<ImageBean> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        public void setImages(List<ImageBean> images) {
            this.images = images;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page. This is
            // needed because a deletion shifts the index of every later image.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        public View getCurrentView() {
            return this.currentPhoto;
        }

        public ImageBean getImage(int index) {
            return images.get(index);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching to the container, then added explicitly before returning.
            // The layout view itself is the page key.
            View imageLayout = inflater.inflate(R.layout.image_zoom_dark, container, false);
            currentPhoto = (PhotoView) imageLayout.findViewById(R.id.img_zoom_photo);
            // Limits pinch zoom to between 1x and 2x.
            currentPhoto.setMaximumScale(2.0f);
            currentPhoto.setMinimumScale(1f);

            ImageBean info = images.get(position);

            // Type 2 is loaded from local storage and type 0 from the network. Any other type
            // leaves the PhotoView empty.
            if (info.getImgType() == 2) { // 本地图片
                Uri urlImg = Uri.fromFile(new File(info.getImgUrl()));
                String path = urlImg.getPath();
                boolean isAbsolutePath = new File(info.getImgUrl()).isAbsolute();
                // An absolute path is used as is. A relative one is resolved through
                // AppPathConfig: names containing "uploadfile" go to toUploadFilePath and all
                // others to toLocalFilePath.
                if (!isAbsolutePath) {
                    if (info.getImgUrl() != null && info.getImgUrl().contains("uploadfile")) {
                        path = AppPathConfig.toUploadFilePath(info.getImgUrl());
                    } else {
                        path = AppPathConfig.toLocalFilePath(info.getImgUrl());
                    }
                }
                // The path is upper-cased so the extension check ignores case. BMP and GIF files
                // are not decoded and show the loading_fail drawable instead.
                String extName = path.toUpperCase();

                if (extName.endsWith(".BMP") || extName.endsWith(".GIF")) {
                    currentPhoto.setImageResource(R.drawable.loading_fail);
                } else {
                    Uri uri = Uri.parse(path);
                    currentPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    currentPhoto.setImageURI(uri);
                }
            } else if (info.getImgType() == 0) {
                //网络图片
                imageLoader.displayImage(info.getImgUrl(), currentPhoto, option, imageLoadListener);
            }

            container.addView(imageLayout, 0);
            return imageLayout;
        }

        /**
         * Runs the text through DateFormatter.prepare and then DateFormatter.format. The scroll
         * container is shown only when the description is non-empty; otherwise it is set to GONE
         * so it takes no space.
         */
        private void bindDescription(String imgDescription, TextView tvDescription, ScrollView parent) {
            if (imgDescription != null && imgDescription.length() > 0) {
                parent.setVisibility(View.VISIBLE);
                imgDescription = DateFormatter.prepare(imgDescription);
                imgDescription = DateFormatter.format(imgDescription);
                tvDescription.setText(imgDescription);
            } else {
                parent.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the inflated layout view itself.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * No adapter state is saved, and restoreState ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The index is 0-based, so selecting page 0 of 3 shows "1/3".
        updateTitle((arg0 + 1) + "/" + imageList.size());
    }

    private void saveResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the same "pic_data" key as the launch extras, so the caller reads back the possibly
        // shortened list. RESULT_OK is set even when nothing was deleted.
        bundle.putParcelableArrayList("pic_data", imageList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle;
        // Back goes through saveResult before finishing, and returning true consumes the key. All
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveResult();
            finish();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    /**
     * 设置标题
     */
    private void setTitleText(String title) {
        // Applies the same fallback as updateTitle but does not look up the toolbar. It needs
        // updateTitle to have run first so that titleView is set.
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.picture);
        }
    }
}
