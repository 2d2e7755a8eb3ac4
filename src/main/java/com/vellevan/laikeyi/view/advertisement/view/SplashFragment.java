/*
 * Shows a cached ad image with a skip countdown, and posts an ExitEvent on the default EventBus
 * when the countdown ends or when the skip label or the image is tapped. initView reads the ad
 * from AdRepository, wires both clicks and starts the timer held in skipTimer. cancelSkipTimer and
 * onDestroyView both cancel that timer and then clear the field.
 */
package com.vellevan.laikeyi.view.advertisement.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BaseFragment;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.event.ExitEvent;
import com.vellevan.laikeyi.view.advertisement.AdClickHandler;
import com.vellevan.laikeyi.view.advertisement.AdRepository;
import com.vellevan.laikeyi.view.advertisement.bean.AdBean;

import org.greenrobot.eventbus.EventBus;

public class SplashFragment extends BaseFragment {

    @BindView(R.id.iv_ads)
    ImageView ivAds;

    @BindView(R.id.tv_skip)
    TextView tvSkip;

    private SkipCountDownTimer skipTimer;
    private AdBean adBean;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

        AdRepository.adDismissed = true;
        adBean = AdRepository.getCachedAd();

        // With no cached ad, no listeners are set and no timer starts, so this fragment posts no
        // ExitEvent.
        if (adBean != null) {// 广告
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelSkipTimer();
                }
            });

            ivAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adBean != null) {
                        AdClickHandler.handleAdClick(context, adBean, 1);
                        cancelSkipTimer();
                    }
                }
            });

            ivAds.setImageBitmap(AdRepository.loadAdImage());

            // The ad's getDuration() is taken as seconds, so 5 gives 5000 ms, while zero or a
            // negative value keeps the 3000 ms default. The 1000L literal makes the product a
            // long.
            long duration = 3000;
            if (adBean.getDuration() > 0) {
                duration = adBean.getDuration() * 1000L;
            }
            skipTimer = new SkipCountDownTimer(duration, 1000);
            skipTimer.start();
        }
    }

    /**
     * onFinish is called by hand before cancel, because cancel alone stops the timer without
     * running onFinish. This way an early skip or ad tap posts the same ExitEvent as a natural
     * finish. Nulling the field makes a second call do nothing.
     */
    private void cancelSkipTimer() {
        if (skipTimer != null) {
            skipTimer.onFinish();
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    private void postSplashFinished() {
        EventBus.getDefault().post(new ExitEvent());
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onDestroyView() {
        // Cancels without calling onFinish, so leaving the view posts no ExitEvent and no later
        // tick writes to tvSkip.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        super.onDestroyView();
    }

    class SkipCountDownTimer extends CountDownTimer {

        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            postSplashFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, e.g. 2999 ms shows as 2s.
            tvSkip.setText("跳过" + (millisUntilFinished / 1000) + "s");
        }
    }
}
