package org.ixvoro.sys.activity;

/**
 * Base of the full-screen editors and pickers: FragmentActivityTemplate whose loading indicator
 * a screen can replace (showLoadingGif / hideLoadingGif; the plain "please wait" dialog by
 * default).
 */
public class FragmentActivityTemplate_two extends FragmentActivityTemplate {

    public void showLoadingGif() {
        showProcessDialog();
    }

    public void hideLoadingGif() {
        dismissProcessDialog();
    }

    public void showLoadingDialog() {
        showLoadingGif();
    }

    public void dismissLoadingDialog() {
        hideLoadingGif();
    }

    /**
     * showLoading and hideLoading go through the dialog and gif methods, so a screen that
     * overrides showLoadingGif or hideLoadingGif changes every path to the indicator.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void setActionBarMode(int mode) {
        setupWindow(mode);
    }
}
