/*
 * Shows a full-screen pager over photo paths from the launching intent. It starts at a given index
 * and titles each page with its one-based number out of the total. Taps on a photo or on the pager
 * toggle the top bar. In delete mode, the save action is hidden and the delete button returns the
 * current index to the caller as the activity result. Otherwise, save downloads the current photo
 * on an I/O thread and shows a toast on the main thread.
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.ui.adapter.PhotoDetailAdapter;
import cn.finalteam.rxgalleryfinal.ui.widget.ClickableViewPager;
import cn.finalteam.rxgalleryfinal.utils.ImageSaveUtils;
import cn.finalteam.rxgalleryfinal.utils.StatusBarUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDetailActivity extends AppCompatActivity
    implements ViewPager.OnPageChangeListener, ClickableViewPager.OnItemClickListener {

  ClickableViewPager viewPager;

  private RelativeLayout topBar;
  private TextView titleText;
  private TextView saveText;
  private ImageView deleteButton;
  private PhotoDetailAdapter adapter;
  private ArrayList<String> photos;

  private int position;
  private boolean canDelete;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_detail);
    applyStatusBarColor();

    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    // Callers must pass the photos extra: the title, the adapter and the page count all read this
    // list, and only saveCurrentPhoto checks it for null.
    photos = getIntent().getStringArrayListExtra("photos");
    // The starting index defaults to 0, the first photo.
    position = getIntent().getIntExtra("position", 0);
    canDelete = getIntent().getBooleanExtra("can_delete", false);

    viewPager = (ClickableViewPager) findViewById(R.id.view_pager);
    topBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
    titleText = (TextView) findViewById(R.id.tv_title);
    saveText = (TextView) findViewById(R.id.tv_save);
    deleteButton = (ImageView) findViewById(R.id.iv_delete);
    // Without the can_delete extra, the delete button keeps its layout visibility and has no click
    // handler, and saving stays available.
    if (canDelete) {
      deleteButton.setVisibility(View.VISIBLE);
      saveText.setVisibility(View.GONE);
      // Report the current page back to the caller so it can delete that photo
      deleteButton.setOnClickListener(v -> {
        Intent intent = new Intent();
        intent.putExtra("position", viewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        finish();
      });
    }

    findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    saveText.setOnClickListener(v -> saveCurrentPhoto());

    adapter = new PhotoDetailAdapter(this, photos);
    // Taps that land on the photo itself come through PhotoView and toggle the top bar here, just
    // as onItemClick does for taps the pager detects.
    adapter.setPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
      @Override public void onPhotoTap(View view, float x, float y) {
        if (topBar.isShown()) {
          topBar.setVisibility(View.GONE);
        } else {
          topBar.setVisibility(View.VISIBLE);
        }
      }

      public void onOutsidePhotoTap() {

      }
    });
    viewPager.setAdapter(adapter);
    viewPager.setOnItemClickListener(this);
    viewPager.setOnPageChangeListener(this);

    // The start page is set only after the adapter is attached, so the index refers to pages that
    // exist.
    viewPager.setCurrentItem(position);
    // The title for the start page is written directly: for example, position 2 of 5 photos is
    // shown as page 3 of 5.
    titleText.setText(getString(R.string.gallery_page_title, position + 1, photos.size()));
  }

  /**
   * Resolves the status bar colour from the gallery_color_statusbar theme attribute, together with
   * a default colour resource, and applies it to this window.
   */
  protected void applyStatusBarColor() {
    int color = StatusBarUtils.resolveColor(this, R.attr.gallery_color_statusbar,
        R.color.gallery_default_ucrop_color_widget);
    StatusBarUtils.setStatusBarColor(color, getWindow());
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // The pager reports a zero-based index, so one is added: the last of 5 photos shows as 5 of 5.
    titleText.setText(getString(R.string.gallery_page_title, position + 1, photos.size()));
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  /**
   * Called for taps confirmed by the pager's gesture detector; it flips the top bar between shown
   * and gone.
   */
  @Override public void onItemClick(int position) {
    if (topBar.isShown()) {
      topBar.setVisibility(View.GONE);
    } else {
      topBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Does nothing when no photo list was passed. The current path is read on the calling thread
   * when just is evaluated, the download and the store run on the I/O scheduler, and the toast is
   * posted on the main thread. An exception from either step goes to the error callback.
   */
  final void saveCurrentPhoto() {
    if (photos != null) {
      io.reactivex.Flowable.just(photos.get(viewPager.getCurrentItem()))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .map(path -> {
            // Download the image at its original size, then store it
            File file = (File) Glide.with(this).load(path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // The downloaded file is stored through ImageSaveUtils and then passed on, so the
            // success callback runs only after the store returns.
            ImageSaveUtils.saveImage(this, file);
            return file;
          })
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(file -> Toast.makeText(this, "图片已保存", Toast.LENGTH_SHORT).show(),
              throwable -> Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show());
    }
  }

}
