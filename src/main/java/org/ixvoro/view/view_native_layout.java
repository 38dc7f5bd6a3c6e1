/*
 * Hosts a rotating set of native ad views inside a container inflated from a layout resource. On
 * construction it reads a rate configuration from CacheStore, or failing that from a file under
 * external storage, picks the entry for an ad position, and draws one random roll in 0..99 that
 * every rate check compares against. setAdManagers then filters the supplied views by those rates,
 * adds them to the container, starts their loads, hides them and links them into a ring.
 * refreshAds later shows one loaded view, and scheduleLoop posts a runnable to the handler with a
 * delay chosen from the current state. A view_fb_native_view entry, when present, is preferred for
 * display and has its own loop delay.
 */
package org.ixvoro.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.ixvoro.libnativemanager.AdRate.AdRateItem;
import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.libnativemanager.R;
import org.ixvoro.sys.io.UriPathResolver;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.marker.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class view_native_layout extends RelativeLayout {
	/**
	 * The view_fb_native_view found in the list by setAdManagers; refreshAds and scheduleLoop give
	 * it priority when it reports success.
	 */
	view_fb_native_view fbNativeView;
	/**
	 * Starting point for the ring walk in refreshAds; after each refresh that shows a view it is
	 * set back to fbNativeView, which may be null.
	 */
	NatvieAdManagerInterface currentAdManager;
	List<NatvieAdManagerInterface> adManagers=new ArrayList();
	private FrameLayout adContainer;
	boolean isBusy=false;
	LayoutListener layoutListener;
	String  TAG=view_native_layout.class.getSimpleName();
	Handler handler=new Handler();	
	/**
	 * Delay used for the next post, recomputed by scheduleLoop from fbLoopDelay, normalLoopDelay
	 * or a fixed 500 ms.
	 */
	int delayMillis=10000;
	/**
	 * Set once scheduleLoop posts the runnable; resumeLoop uses it to choose between scheduling
	 * and refreshing.
	 */
	boolean started=false;
	int   retryCount=0;
	Runnable loopRunnable=new AdManagerRefreshTask(this);
	/**
	 * Recomputed on each scheduleLoop call; false shortens the next delay to 500 ms.
	 */
	boolean  hasShowableAd=false;
    private Context context;
    private int normalLoopDelay=10000;
    private int fbLoopDelay=15000;
    /**
     * When false and view_fb_native_view has loaded, scheduleLoop and resumeLoop refresh directly
     * instead of posting the runnable.
     */
    boolean isLoop=true;
    private boolean bigImageLightShow = false;
    /**
     * Default item until loadAdRate replaces it with a parsed entry; every rate getter used here
     * reads from it.
     */
    AdRateItem adRateItem=new AdRateItem();
    /**
     * Drawn once per loadAdRate in 0..99; a view passes when the roll is at most its rate, so a
     * rate of 30 passes rolls 0 to 30, which is 31 of the 100 values, and a rate of 0 passes only
     * roll 0.
     */
    int randomRoll=0;

	/**
	 * Each constructor stores the context, which loadAdRate needs for the package name in its
	 * storage path, and then builds the view through initView.
	 */
	public view_native_layout(Context context) {
		super(context);
        this.context=context;
        initView();
	}

	public view_native_layout(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context=context;
        initView();

	}

	public view_native_layout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        this.context=context;
        initView();

	}

    public AdRateItem getAdRateItem() {
        return adRateItem;
    }

    public NatvieAdManagerInterface getCurrentNatvieManagerInterface(){
		return currentAdManager;
	}
	
	public NatvieAdManagerInterface getVisiableInterface(){
		// Returns the first entry in list order whose visibility is VISIBLE, or null; each entry
		// must be a View or the cast throws ClassCastException.
		for(NatvieAdManagerInterface adManager:adManagers){			
			if(((View)adManager).getVisibility()==View.VISIBLE){
				return adManager;				
			}
		}	
		return  null;
	}
	
	public void  setBigImageLightShow(boolean bigImageLightShow){
		this.bigImageLightShow=bigImageLightShow;

		// Pushes the flag only to views already in the list, so it reaches views passed to
		// setAdManagers only if called after it.
		if (adManagers!=null&&adManagers.size()>0) {
			for(int i=0;i<adManagers.size();i++){	 
				adManagers.get(i).setBigImageLightShow(this.bigImageLightShow);
			}
		}		 
	}
	  
	public void setFbLoopDelayed(int delayMillis){
		// Delay in milliseconds that scheduleLoop uses while view_fb_native_view has loaded or is
		// the current manager.
		this.fbLoopDelay=delayMillis;
	}
	
	public void setIsLoop(boolean isLoop){
		this.isLoop=isLoop;
	}
	
	 public  void setNatvieAdManagerlayoutInterface(LayoutListener listener){
		 layoutListener=listener;
	 }
	
	 public  void  setNatvieLoopDelayed(int delayMillis){
		 // Delay in milliseconds that scheduleLoop uses in the remaining cases, unless no view is
		 // showable.
		 this.normalLoopDelay=delayMillis;
	 }
	
	 // Hides all ad views and shows the facebook one if loaded, otherwise the next loaded one in the chain.
	 final void  refreshAds(){		
		 for(int i=0;i<adManagers.size();i++){
			 if (adManagers.get(i)==null) {
				 adManagers.remove(i);				
			}
		 }

		 if (adManagers.size()>0) {
			 // With no current manager yet, the walk starts from view_fb_native_view if one was
			 // registered, else from the first list entry.
			 if (currentAdManager==null) {
				 if (fbNativeView!=null) {
					 currentAdManager=fbNativeView;
				}else{
					currentAdManager=adManagers.get(0);
				}				
			}			 
			 
			 boolean hasSuccess=false;

			 // One loaded view is enough to notify the listener and show something; with none
			 // loaded, nothing is hidden or shown.
			 for(int i=0;i<adManagers.size();i++){
				if (adManagers.get(i)!=null&&adManagers.get(i).getIsSuccess()) {
					hasSuccess=true;
				}
			 }
				
			 if (hasSuccess) {				
				
				 if (layoutListener!=null) {
					 layoutListener.onAdsReady();
				}			

				 // A loaded view_fb_native_view wins regardless of ring position; every view is
				 // hidden first so only it remains shown.
				 if ((fbNativeView!=null)&&(fbNativeView.getIsSuccess())) {
					 currentAdManager=fbNativeView;					 
					 for(int i=0;i<adManagers.size();i++){	 
						 adManagers.get(i).hideAd();
					 }					 
					 currentAdManager.showAd();
					 currentAdManager=fbNativeView;
				}else{
					
					// Follows the next links set by setAdManagers until it reaches a loaded view;
					// with ring A to B to C to A, current A and only C loaded, it stops at C.
					while (!currentAdManager.getIsSuccess()) {
						currentAdManager=currentAdManager.getNextButtonAdManager();
					}					
					 for(int i=0;i<adManagers.size();i++){	 
						adManagers.get(i).hideAd();
					 }					 
					 currentAdManager.showAd();
					 // Resetting to fbNativeView makes the next refresh start from that view, or
					 // from the first entry if it is null.
					 currentAdManager=fbNativeView;
				}							
			 }			 
		 }
	 }
	 
	 public  void setAdManagers(List<NatvieAdManagerInterface> adManagerList){	
		
		 // The caller's list itself is kept and edited in place, so entries filtered out here are
		 // also gone from the caller's list.
		 this.adManagers=adManagerList;
		 
		 // First pass drops nulls and any view that fails its load rate for the current roll.
		 for(int i=0;i<adManagers.size();i++){
			 if (adManagers.get(i)==null) {

			    adManagers.remove(i);				
			 }else if (!isAdEnabled(adManagers.get(i))) {

				adManagers.remove(i);
			}
		 }
		 
		 for(int i=0;i<adManagers.size();i++){
			 if (adManagers.get(i)==null) {
				 adManagers.remove(i);				
			 	}else{
			 		
			 		// A view_fb_native_view whose rate the roll exceeds is hidden before it is
			 		// removed.
			 		if ((adManagers.get(i) instanceof view_fb_native_view)&&(this.randomRoll>this.adRateItem.getFbRate())) {			 			 
			 		  ((view_fb_native_view)adManagers.get(i)).hideAd();
			 		  adManagers.remove(i);
			 			
			 		}else {
			 			// The placement id from the rate item replaces the view's own only when it
			 			// is longer than five characters, so blank or short values are ignored.
			 			if ((adManagers.get(i) instanceof view_fb_native_view)&& (adRateItem.getFbPlacementId()!=null)&&(adRateItem.getFbPlacementId().length()>5)) {


			 			((view_fb_native_view)adManagers.get(i)).setPLACEMENT_ID(adRateItem.getFbPlacementId());
					}
			 		}

			 		// Only switches the all-view-click setting on; a false flag leaves the view's
			 		// setting unchanged.
			 		if ((adManagers.get(i) instanceof view_fb_native_view)&&(adRateItem.isFbCanAllViewClick())) {
			 			((view_fb_native_view)adManagers.get(i)).setIsCanAllViewClick(true);
					}
			 	}
		 	}
		
	 	// Each kept view is added to the container, asked to load when it passes its load rate,
	 	// and hidden until refreshAds picks one.
	 	for(int i=0;i<adManagers.size();i++){	 
	 	  adContainer.addView((View)adManagers.get(i));
	 	  
	 	 if (isAdEnabled(adManagers.get(i))) {	 		 
	 		adManagers.get(i).loadAd();
		 }
		
		  
	 	  adManagers.get(i).hideAd();	 
	 	  // Link the ad views into a ring
	 	  if(adManagers.size()>1){
	 		  // For three views A, B and C this links A to B, B to C and C to A; a single view
	 		  // gets no next link.
	 		  if (i < adManagers.size()-1) {
	 			 adManagers.get(i).setNextButtonAdManager(adManagers.get(i+1));
	 			 		 		  
	 		 }
	 		 else {
	 			 adManagers.get(i).setNextButtonAdManager(adManagers.get(0));	 			
	 		 }
	 		  
	 	  }
	 	  
	 	  // If the list holds more than one view_fb_native_view, the last one becomes
	 	  // fbNativeView; its load-success listener is a LayoutAdListener bound to this layout.
	 	  if (adManagers.get(i) instanceof view_fb_native_view) {	 		  
	 		 fbNativeView=((view_fb_native_view)adManagers.get(i));	
	 		 fbNativeView.setNativeAdLoadSuccessListener_forLayout(new LayoutAdListener(this));
	 	}
	}
	}

	// Whether the ad view passes its load rate for the current random roll.
	public boolean isAdEnabled(NatvieAdManagerInterface adManager){
		// Matching is by the string from getClassName, not by type; a null manager, a null name or
		// an unknown name yields false. With roll 42, a rate of 40 gives false and a rate of 42
		// gives true.
		if (adManager!=null&&adManager.getClassName()!=null) {
			if (adManager.getClassName().equals("view_fb_native_view") && (this.randomRoll<=this.adRateItem.getFbRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_dap_native_view") && (this.randomRoll<=this.adRateItem.getDapRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_kika_native_view") && (this.randomRoll<=this.adRateItem.getKikaRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_batmobi_native_view") && (this.randomRoll<=this.adRateItem.getBatmobiRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_pingstart_native_view") && (this.randomRoll<=this.adRateItem.getPingstartRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_altamob_native_view") && (this.randomRoll<=this.adRateItem.getAltamobRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_mobjoy_native_view") && (this.randomRoll<=this.adRateItem.getMobjoyRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_pubnative_native_view") && (this.randomRoll<=this.adRateItem.getPubnativeRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_mobvista_native_view") && (this.randomRoll<=this.adRateItem.getMobvistaRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_yeahmobi_native_view") && (this.randomRoll<=this.adRateItem.getYeahmobiRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_mobpower_native_view") && (this.randomRoll<=this.adRateItem.getMobpowerRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_self_native_view") && (this.randomRoll<=this.adRateItem.getSelfRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_admob_native_view") && (this.randomRoll<=this.adRateItem.getAdmobRate())) {
				return true;
			}else if (adManager.getClassName().equals("view_mopub_native_view") && (this.randomRoll<=this.adRateItem.getMopubRate())) {
				return true;
			}
		}			
		return false;
	}
	 
	 /**
	  * refreshAds calls onAdsReady on every refresh in which at least one view has loaded;
	  * onAdError is not called from this class.
	  */
	 public interface LayoutListener{
		 void onAdsReady();
		 void onAdError(String info);
	 }
	 
	 public void  scheduleLoop(){			  	 
		  try {
			  // The longer fbLoopDelay applies when view_fb_native_view has loaded or is the
			  // current manager; otherwise normalLoopDelay applies.
			  if (((fbNativeView!=null))&&(fbNativeView.getIsSuccess()||(this.currentAdManager==fbNativeView))) {
				  this.delayMillis=fbLoopDelay; 
			  }else{
				  this.delayMillis=normalLoopDelay;
		  }
			hasShowableAd=false;
			// A view counts as showable when it passes its loop rate and reports getIsShow; if
			// none does, the next post comes after 500 ms instead of the full delay.
			for(int i=0;i<this.adManagers.size();i++){
				if (isAdEnabledForLoop(adManagers.get(i))&&adManagers.get(i).getIsShow()) {
					hasShowableAd=true;
					}	
				}
			if (!hasShowableAd) {
					this.delayMillis=500;
			}
			// With looping off and view_fb_native_view loaded, the layout refreshes once at once,
			// posts nothing and leaves started unchanged.
			if ((!isLoop)&&(fbNativeView!=null)&&(fbNativeView.getIsSuccess())) {
				this.refreshAds();
					
			}else{
				started=true;
				  // Nothing here removes an earlier pending post of loopRunnable before adding
				  // this one.
				  this.handler.postDelayed(loopRunnable, this.delayMillis);
			  }
		  } catch (Exception e) {
			  // Failures are logged and not rethrown, so a caller cannot tell whether a post
			  // happened.
			  Logger.error(this.TAG,e.toString());
		} catch (Throwable e) {
			  Logger.error(this.TAG,e.toString());
		}			  
	  }

	    public void  resumeLoop(){			  
			  // Before the first post it schedules; after that it refreshes only when looping is
			  // off and otherwise does nothing.
			  if (!started) {
				  scheduleLoop();
			}else{
				
				if (!isLoop) {
					try {
						refreshAds();						 
					} catch (Exception e) {
						 Logger.error(this.TAG,e.toString());
					}catch (Throwable e) {
						 Logger.error(this.TAG,e.toString());
					}
				}
			} 
		  }

	 public void  reloadAds(){
		  try {
			  // Views are detached first because setAdManagers adds them again, and adding a View
			  // that still has a parent throws IllegalStateException.
			  for(int i=0;i<adManagers.size();i++){
				  adContainer.removeView((View)adManagers.get(i));
			  }
			  // Filtering reuses the current roll and rate item, since loadAdRate is not called
			  // here, so the same views pass as before.
			  setAdManagers(adManagers);  	
		  } catch (Exception e) {
			  Logger.error(this.TAG,e.toString());
		} catch (Throwable e) {
			  Logger.error(this.TAG,e.toString());
		}
		  
	 }

    // Whether the ad view passes its show rate for the current random roll.
    public boolean isAdEnabledForLoop(NatvieAdManagerInterface adManager){
        // Uses the same name matching as isAdEnabled but against the loop rates; the
        // view_fb_native_view entry is compared with getFbRate, the rate also used for loading.
        if (adManager!=null&&adManager.getClassName()!=null) {
            if (adManager.getClassName().equals("view_fb_native_view")) {
                if (this.randomRoll<=this.adRateItem.getFbRate()) {
                    return true;
                }

            }else if (adManager.getClassName().equals("view_dap_native_view")) {
                if (this.randomRoll<=this.adRateItem.getDapLoopRate()) {
                    return true;
                }
            }else if (adManager.getClassName().equals("view_kika_native_view")) {
                if (this.randomRoll<=this.adRateItem.getKikaLoopRate()) {
                    return true;
                }
            }else if (adManager.getClassName().equals("view_batmobi_native_view")) {
                if (this.randomRoll<=this.adRateItem.getBatmobiLoopRate()) {
                    return true;
                }
            }else if (adManager.getClassName().equals("view_pingstart_native_view")) {
                if (this.randomRoll<=this.adRateItem.getPingstartLoopRate()) {
                    return true;
                }
            }else if (adManager.getClassName().equals("view_altamob_native_view")) {
                if (this.randomRoll<=this.adRateItem.getAltamobLoopRate()) {
                    return true;
                }
            }
            else if (adManager.getClassName().equals("view_mobjoy_native_view")) {
                if (this.randomRoll<=this.adRateItem.getMobjoyLoopRate()) {
                    return true;
                }
            }
            else if (adManager.getClassName().equals("view_pubnative_native_view")) {
                if (this.randomRoll<=this.adRateItem.getPubnativeLoopRate()) {
                    return true;
                }
            }
            else if (adManager.getClassName().equals("view_mobvista_native_view")) {
                if (this.randomRoll<=this.adRateItem.getMobvistaLoopRate()) {
                    return true;
                }
            }
            else if (adManager.getClassName().equals("view_yeahmobi_native_view")) {
                if (this.randomRoll<=this.adRateItem.getYeahmobiLoopRate()) {
                    return true;
                }
            }
            else if (adManager.getClassName().equals("view_mobpower_native_view")) {
                if (this.randomRoll<=this.adRateItem.getMobpowerLoopRate()) {
                    return true;
                }
            }else if (adManager.getClassName().equals("view_self_native_view")) {
                if (this.randomRoll<=this.adRateItem.getSelfLoopRate()) {
                    return true;
                }
            }else if (adManager.getClassName().equals("view_mopub_native_view")) {
                if (this.randomRoll<=this.adRateItem.getMopubLoopRate()) {
                    return true;
                }
            }else if (adManager.getClassName().equals("view_admob_native_view")) {
                if (this.randomRoll<=this.adRateItem.getAdmobLoopRate()) {
                    return true;
                }
            }
        }
        return false;
    }

	private  void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the layout resource attached to this view, so native_layout is found among its
		// children and becomes the ad container.
		inflater.inflate(R.layout.b_view_home_native_layout, this, true);
		adContainer=(FrameLayout) findViewById(R.id.native_layout);
		this.adManagers.clear();
		isLoop=true;
        this.isBusy=false;
        // Rates load for the HOMETOP position; a failure is only logged, leaving the default
        // AdRateItem in place.
        try {
            loadAdRate(NatvieAdManagerInterface.ADState.HOMETOP);
        } catch(Exception e){
            Logger.error(this.TAG,e.toString());
        } catch (Throwable e) {
            Logger.error(this.TAG,e.toString());
        }

	}

    // Loads the rate config (cached, else from external storage) and picks the item for the given ad position.
    public void loadAdRate(NatvieAdManagerInterface.ADState location) {
	    String rdate_info_json_str=CacheStore.getString(getContext(), "ad_rate_info", "rate_info_json");
        retryCount=0;
		try {
            // The cached string comes first; the file is read only when the cache has no value.
            if (rdate_info_json_str==null) {
                // mkdirs creates a hidden directory under the package name that is itself named
                // rate_info_json, and the file read is rate_info_json inside that directory.
                File uploadfile = new File(Environment
                        .getExternalStorageDirectory().getPath() + "/."+context.getPackageName() +  "/rate_info_json");
                if (!uploadfile.exists()) {
                    uploadfile.mkdirs();
                }
                String rdate_info_json_file_path = uploadfile.getPath() + "/rate_info_json";
                rdate_info_json_str=new UriPathResolver(context).readFileAsString(rdate_info_json_file_path);
            }
        } catch (Exception e) {
		    Logger.error(TAG,e.toString());
        } catch (Throwable e) {
            Logger.error(this.TAG,e.toString());
        }
        try {
            Random random = new Random();
            // The roll is redrawn on every call even when parsing later fails, so later rate
            // checks pair the new roll with whatever item was last set.
            randomRoll = random.nextInt(100);
            // Strings shorter than five characters count as absent and keep the current
            // adRateItem.
            if (rdate_info_json_str!=null&&rdate_info_json_str.length()>=5) {						
                JSONObject rdate_info_json=new JSONObject(rdate_info_json_str);
                List<AdRateItem> adRateItemList=AdRateItem.parseList(rdate_info_json);
                if (adRateItemList!=null&&adRateItemList.size()>=1) {
                    // The first item is the fallback; the loop then keeps the last item whose
                    // position matches, so with matches at indexes 1 and 3 the item at 3 wins.
                    adRateItem=adRateItemList.get(0);
                    for(AdRateItem  item:adRateItemList){
                        if (location== NatvieAdManagerInterface.ADState.HOMETOP) {
                            if (item.getAdPosition()== AdRateItem.AdPosition.HomeTop) {
                                adRateItem=item;
                            }
                        }else if(location== NatvieAdManagerInterface.ADState.EXIT){
                            if (item.getAdPosition()== AdRateItem.AdPosition.ExitApp) {
                                adRateItem=item;
                            }
                        }else if(location== NatvieAdManagerInterface.ADState.SHARE){
                            if (item.getAdPosition()== AdRateItem.AdPosition.SharePage) {
                                adRateItem=item;
                            }
                        }else if(location== NatvieAdManagerInterface.ADState.BANNER){
                            if (item.getAdPosition()== AdRateItem.AdPosition.MainPage) {
                                adRateItem=item;
                            }
                        }else if(location== NatvieAdManagerInterface.ADState.CHARGE){
                            if (item.getAdPosition()== AdRateItem.AdPosition.MainPage) {
                                adRateItem=item;
                            }
                        }else if(location== NatvieAdManagerInterface.ADState.SAVE){
                            if (item.getAdPosition()== AdRateItem.AdPosition.SharePage) {
                                adRateItem=item;
                            }
                        }
                    }
                    Logger.debug("view_native_layout","getYeahmobRate2:"+this.adRateItem.getYeahmobiLoopRate());
                }
            }
            } catch (JSONException e) {
                Logger.error(this.TAG,e.toString());

            } catch(Exception e){
                Logger.error(this.TAG,e.toString());
            } catch (Throwable e) {
                Logger.error(this.TAG,e.toString());
            }

	}
}
