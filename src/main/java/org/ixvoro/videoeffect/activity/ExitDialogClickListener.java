/*
 * Dialog button handler that leaves the editor. If savedFlag is false and an interstitial manager
 * exists, it shows an ad and sets savedFlag, so the ad is not shown again on a later exit.
 */
package org.ixvoro.videoeffect.activity;

import android.content.DialogInterface;

import org.ixvoro.slideshow.ad.InterstitialAdManager;

class ExitDialogClickListener implements DialogInterface.OnClickListener{
    final VideoEffectActivity activity;
    ExitDialogClickListener(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // show ad
            if(!activity.savedFlag){
                if(InterstitialAdManager.getInstance() != null)	{
                    InterstitialAdManager.getInstance().showAd();
                    activity.savedFlag = true;
                }
            }
            activity.finish();
        }catch (Exception e){
            // Any Exception or other Throwable still finishes the activity, so an ad failure
            // cannot block the exit; the dialog is dismissed last on every path.
            activity.finish();
        }catch (Throwable e){
            activity.finish();
        }
        dialog.dismiss();
    }
}
