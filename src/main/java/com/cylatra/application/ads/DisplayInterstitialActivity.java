/*
 * Shows an ad between screens, picking the ad from the "source" extra of the launching intent.
 * After a one-second delay it shows the "customize" or "image" interstitial, falls back to the
 * shared rewarded ad, or closes if neither is ready. Listeners on the shared ad objects are
 * registered synchronously in onCreate, so they exist before the delayed show runs. The customize
 * path ends by opening CustomizePreviewActivity, the image path by posting a styled toast, and
 * onDestroy clears all the listeners.
 */
package com.cylatra.application.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.cylatra.app.R;
import com.cylatra.application.CustomizePreviewActivity;
import com.cylatra.application.TornadoUtilApplication;
import com.cylatra.application.ads.interstitial.AdsDisplayInterstitial;
import com.cylatra.application.ads.interstitial.AdsDisplayReward;
import com.cylatra.lib.CallbackTrackingActivity;
import com.cylatra.lib.dialogs.TornadoDlgAlert;

public class DisplayInterstitialActivity extends CallbackTrackingActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interstitial_display);

        // With no intent there is no source to act on, so the else branch closes the screen.
        if(getIntent()!=null){
            Log.d("test","onresume not null");
            String source = getIntent().getStringExtra("source");
            Log.d("test","onresume src"+source);

            // Calling equals on the literal avoids a null check when the extra is missing.
            if("customize".equals(source)){
                Log.d("test","show");
                // The show is deferred by 1000 ms through a Handler on the current thread. The
                // interstitial wins when AdMob reports it loaded, then the rewarded ad if
                // available, and with neither the screen closes without opening the preview.
                new Handler().postDelayed(()->{

                    if (AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.isLoadedAdmob(DisplayInterstitialActivity.this)) {
                        AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.show(DisplayInterstitialActivity.this);
                    } else {
                        if (AdsDisplayReward.AD_REWARD.isAdAvailable()){
                            AdsDisplayReward.AD_REWARD.showRewardedVideo(DisplayInterstitialActivity.this);
                        } else {
                            finish();
                        }
                    }
                },1000);

                // These callbacks are attached right after posting, so they are in place well
                // before the delayed show can fire.
                AdsDisplayReward.AD_REWARD.setCallbacks(new AdsDisplayReward.OnRewardCallback() {
                    @Override
                    public void onFinishLoading() {

                    }

                    @Override
                    public void onEarnReward() {
                        // Only after the user confirms the success dialog does the flow open the
                        // preview and close this screen, so the preview is gated on the earned
                        // reward.
                        TornadoDlgAlert.rewardDialogSuccess(DisplayInterstitialActivity.this, view -> {
                            Intent intent = new Intent(
                                    DisplayInterstitialActivity.this, CustomizePreviewActivity.class);
                            startActivity(intent);
                            finish();
                        });
                    }

                    @Override
                    public void onUserDismiss() {

                    }

                    // A failed rewarded ad leads to no preview, because the dialog's action only
                    // closes the screen.
                    @Override
                    public void onAdFailed() {
                        TornadoDlgAlert.rewardDialogAdFailed(DisplayInterstitialActivity.this, view -> {
                            finish();
                        });

                        }
                });
                // When the interstitial finishes, the flow goes straight to the preview with no
                // dialog, and the adNetwork argument is not used.
                AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.setOnInterstitialFinished(adNetwork -> {

                    startActivity(new Intent(DisplayInterstitialActivity.this, CustomizePreviewActivity.class));
                    finish();
                });
            } else if("image".equals(source)){

                // resultFor picks the toast text: 1 gives the wallpaper message and 2 the gallery
                // message. Any other value, including the default 0 when the extra is absent,
                // leaves msg empty.
                int resId = getIntent().getIntExtra("resultFor",0);
                String msg = "";
                if(resId == 1){
                    msg = "Wallpaper applied!";
                } else if(resId==2){
                    msg = "Image saved to gallery";

                }
                // 308 dp is converted to pixels for the current density, for example 616 px at
                // density 2.0. It is added to spacing_tst_ad and truncated to an int for
                // makeStyledTst.
                float tstSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 308, getResources().getDisplayMetrics());
                // msg is reassigned above, so this effectively final copy is what the lambdas
                // below capture.
                String finalMsg = msg;

                // This uses the same one-second delay and fallback order as the customize branch,
                // but with the image interstitial.
                new Handler().postDelayed(()-> {
                        if (AdsDisplayInterstitial.AD_INTERSTITIAL_IMAGE.isLoadedAdmob(DisplayInterstitialActivity.this)) {
                            AdsDisplayInterstitial.AD_INTERSTITIAL_IMAGE.show(DisplayInterstitialActivity.this);
                        } else {
                            if (AdsDisplayReward.AD_REWARD.isAdAvailable()) {
                                AdsDisplayReward.AD_REWARD.showRewardedVideo(DisplayInterstitialActivity.this);
                            } else {
                                finish();
                            }
                        }
                    }
                ,1000);
                AdsDisplayReward.AD_REWARD.setCallbacks(new AdsDisplayReward.OnRewardCallback() {
                    @Override
                    public void onFinishLoading() {

                    }

                    @Override
                    public void onEarnReward() {
                        TornadoDlgAlert.rewardDialogSuccess(DisplayInterstitialActivity.this, view -> {
                            // The toast is posted instead of shown directly, so it runs after this
                            // click handler has called finish().
                            new Handler().post(()->{
                                TornadoUtilApplication.makeStyledTst(
                                        DisplayInterstitialActivity.this, finalMsg, Toast.LENGTH_SHORT, (int)(
                                                tstSize+ getResources().getDimension(R.dimen.spacing_tst_ad)));
                            });

                            finish();
                        });
                    }

                    @Override
                    public void onUserDismiss() {

                    }

                    @Override
                    public void onAdFailed() {
                        TornadoDlgAlert.rewardDialogAdFailed(DisplayInterstitialActivity.this, view -> {
                            finish();
                        });
                    }
                });
                // When the interstitial finishes, the result toast is posted and the screen
                // closes, with no dialog.
                AdsDisplayInterstitial.AD_INTERSTITIAL_IMAGE.setOnInterstitialFinished(adNetwork -> {
                    new Handler().post(()->{
                        TornadoUtilApplication.makeStyledTst(
                                this, finalMsg, Toast.LENGTH_SHORT,(int)(
                                        tstSize+ getResources().getDimension(R.dimen.spacing_tst_ad)));
                        });
                    finish();

                });

            }
        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("test","onresume");
    }

    @Override
    protected void onPause() {

        if(getIntent()!=null){
            String source = getIntent().getStringExtra("source");

            if("customize".equals(source)){
            }else if("image".equals(source)){
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ads outlive this screen: they no longer call back into it
        AdsDisplayReward.AD_REWARD.setCallbacks(null);
        // Both interstitial listeners are cleared whichever source was used.
        AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.setOnInterstitialFinished(null);
        AdsDisplayInterstitial.AD_INTERSTITIAL_IMAGE.setOnInterstitialFinished(null);
        super.onDestroy();
    }
}
