/*
 * Decides whether to show the rating dialog: it loads the rating settings from JSON, checks the
 * mode and user-entry gates in RateHelper, then a daily cap and a show interval, and on success
 * counts the showing and opens RateDialog. It also opens the app's Play Store page for the dialog.
 */
package org.ixvoro.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 评分界面显示控制管理类
 */
public class RateManager {

    /**
     * 配置参数
     */
    private RateConfig rateConfig;
    /**
     * When true, only mode two with user entry can show the dialog; otherwise mode one decides,
     * with group two also needing user entry.
     */
    private boolean showOnlyWhenRated = false;
    public RateManager(boolean showOnly){
        showOnlyWhenRated = showOnly;
    }
    //检查并显示评分窗口
    public void checkAndShowRate(Context context) {
        rateConfig = loadRateConfig(context);
        if (RateHelper.shouldShowRate(context, rateConfig)) {
            boolean canShowInternal = false;
            if (showOnlyWhenRated){
                canShowInternal = (RateHelper.isModeTwo(context,rateConfig)&&RateHelper.hasUserEntered(context));
            }else {
                //平时以模式1启动 命中小组2需要判断此时是否有进行操作，否则都就直接根据模式1确定值
                canShowInternal = (RateHelper.isRateModeOne(context,rateConfig)
                        &&(!RateHelper.isGroupTwo(rateConfig)||RateHelper.hasUserEntered(context)));
            }
            if (canShowInternal){

                boolean shouldShow;
                long maxTimesPerDay = RateHelper.getMaxTimesPerDay(context);
                // 0 never show, -1 unlimited
                if (maxTimesPerDay == -1L || RateHelper.getTodayShowCount(context) < maxTimesPerDay) {
                    shouldShow = true;
                } else {
                    RateHelper.incrementShowInterval(context, rateConfig);
                    shouldShow = false;
                }

                // The interval check is skipped until at least one showing has been counted, so
                // the first showing is not held back by it.
                if (shouldShow && RateHelper.getTotalShow(context) > 0L) {
                    long intervalAt = RateHelper.getDefaultGroup(rateConfig);
                    if (intervalAt > 0) {
                        if (RateHelper.getShowInterval(context) < intervalAt) {
                            RateHelper.updateShowInterval(context, false);
                            shouldShow = false;
                        } else {
                            RateHelper.updateShowInterval(context, true);
                        }
                    }
                }
                if (shouldShow) {
                    showRateDialog(context);
                }
            }
        }
    }
    /**
     * 打开应用市场的详情页
     */
    public static void openPlayStore(Context context) {
        try {
            // Builds a market URI from the package name; when no app handles it a short toast is
            // shown instead, and other exceptions propagate.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(
                    Uri.parse("market://details?id="
                            + context.getPackageName()));
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Play Store installed on device",
                    Toast.LENGTH_SHORT).show();
        }
    }
    private RateConfig loadRateConfig(Context context) {
        RateConfig result = new RateConfig();
        try {
            String jsonValue = RateHelper.getRateJson(context);
            // Fields are set in order, so if rate_rate is missing the first two keep their JSON
            // values and the last two keep defaults; any exception is swallowed.
            JSONObject jsonObject = new JSONObject(jsonValue);
            result.setRateInternal(jsonObject.getInt("rate_again_times"));
            result.setRatePosition(jsonObject.getInt("rate_positon"));
            result.setScoreRate(jsonObject.getInt("rate_rate"));
            result.setRateUser(jsonObject.getInt("rate_user"));
        }catch (Exception e){}
        return result;
    }

    //显示评分框
    public void showRateDialog(Context context) {
        RateHelper.incrementTodayShow(context);
        long maxTimesPerUser = RateHelper.getMaxTimesPerUser(context);
        // With a per-user limit of 3, showings at totals 0, 1 and 2 count up to 3, and the one at
        // total 2 also sets don't-show-again; -1 or below means no limit.
        if (maxTimesPerUser > -1L) {
            long totalShow = RateHelper.getTotalShow(context);
            if (totalShow < maxTimesPerUser) {
                RateHelper.incrementTotalShow(context);
            }
            if (totalShow >= maxTimesPerUser - 1) {
                RateHelper.setDontShowAgain(context);
            }
        }

        RateDialog rateDialog = new RateDialog(context);
        // The dialog is shown even on the call that reaches the limit.
        rateDialog.show();
    }

}
