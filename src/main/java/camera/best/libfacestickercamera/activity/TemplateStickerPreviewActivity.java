/*
 * Abstract preview screen for a captured photo or recorded video, configured by Intent extras that
 * onCreate reads before initViews runs. initViews wires the save, delete, share and editor
 * controls, sizes the preview and may build a timestamp string. It then either prepares looping
 * VideoView playback for a video path, or loads the photo from the selected URI through
 * BitmapLoader or by decoding bitmapPath and hands it to a background runnable. previewBitmap is
 * the shared image that saveOrShare writes out as JPEG, and it is recycled before each reload and
 * in onDestroy; for video, saveOrShare launches a share activity by class name instead.
 */
package camera.best.libfacestickercamera.activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Attachable;
import camera.best.libfacestickercamera.utils.BitmapUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.ixvoro.sys.bitmap_output.save.BitmapSaver;
import org.ixvoro.sys.bitmap_output.save.SaveDIR;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;

public abstract class TemplateStickerPreviewActivity extends AppCompatActivity implements
		MediaPlayer.OnPreparedListener,Attachable{

	/**
	 * Target of returnToHome and of every back-key path that skips the exit dialog, so subclasses
	 * must supply it.
	 */
	public abstract Class getHomeActivityClass();

	public Class getShareActivityClass(){
		return null;
	}

	/**
	 * Defaults to null, but onActivityResult passes this to Intent.setClass on result 273, so a
	 * subclass that expects that result has to override it.
	 */
	public Class getBackHomeActivityClass(){
		return null;
	}

	String bitmapPath;
	/**
	 * Owned here: recycled and nulled before each reload and in onDestroy, and written out by
	 * saveOrShare when there is no video.
	 */
	Bitmap previewBitmap;
	/**
	 * When non-null, the image comes from this URI instead of bitmapPath, and the back key then
	 * returns home without a dialog.
	 */
	Uri selectPicturePath;
	private int screenHeight;
	private int screenWidth;
	ImageView previewImage;
	String shareActivityName;
	protected VideoView videoView;
	protected String videoPath;
	/**
	 * Fully qualified class name that saveOrShare resolves with Class.forName.
	 */
	private String shareVideoActivityName;
	PopupWindow popupWindow;
	String pendingPath;
	private LinearLayout bottomToolLayout;
	private View saveView, deleteView, shareView, editorView;
	/**
	 * "open" turns the timestamp on, any other non-null value turns it off, and null leaves
	 * timeOpen false.
	 */
	private String timeState;
	/**
	 * Index string from 0 to 4 that chooses a pattern in formatTimeText; it defaults to "1" when
	 * the timestamp is on and the extra is missing.
	 */
	private String timeFormat;

	Handler handler;

	/**
	 * Preview width is previewSize divided by this value, so the default 4/3 gives a width three
	 * quarters of the height.
	 */
	private float videoRatio;
	private boolean timeOpen = false;
	String timeText = "";
	
	/**
	 * Set once the video share activity has been launched; after that, the back key goes home
	 * directly instead of asking.
	 */
	protected Boolean shareStarted=false;
	
	
	/**
	 * Relies on previewSize from initViews. The view is given a null MediaController, so no
	 * controls are attached to it, and playback starts in onPrepared.
	 */
	private void setupVideoPlayer(){
		videoView.getLayoutParams().width= (int) (previewSize/videoRatio);
		videoView.getLayoutParams().height= previewSize;
		videoView.setVideoURI(Uri.parse(videoPath));
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(null);
		mediaController.setMediaPlayer(videoView);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(new PlayerErrorListener(this));
	}

	/**
	 * Stays zero until initViews computes it; the video branch and the image branch both size
	 * their view from it.
	 */
	private int previewSize = 0 ;
	private void initViews(){
		saveView = findViewById(R.id.ly_save);
		saveView.setOnClickListener(new SaveRequestClickListener(this));
		
		deleteView = findViewById(R.id.ly_delete);
		deleteView.setOnClickListener(new ActionClickListener(this));
		
		findViewById(R.id.camera_setting_back).setOnClickListener(new BackClickListener(this));
		
		shareView = findViewById(R.id.ly_share);
		shareView.setOnClickListener(new OptionClickListener(this));
		
		editorView = findViewById(R.id.ly_editor);
		editorView.setOnClickListener(new SaveClickListener(this));
		
		previewImage = (ImageView) findViewById(R.id.img_preview);
		videoView = (VideoView)findViewById(R.id.vv_main_vedio);
		bottomToolLayout = (LinearLayout) findViewById(R.id.bottom_tool);
		
		// Example: on a 1080 px wide screen where 50 dp is 150 px, this gives 930, so previewSize
		// is 697 and, with the default ratio, the width is 522.
		int titleHeight = screenWidth - ScreenUtils.dip2px(getApplicationContext(), 50.0f);
		previewSize = (int) (titleHeight * 3 / 4.0);
		
		if(timeState != null){
			if("open".equals(timeState)){
				this.timeOpen = true;
			}else{
				this.timeOpen = false;
			}
		}
		
		if(timeOpen){
			if(timeFormat == null){
				timeFormat = "1";
			}
			// The local variable shadows the field of the same name, which is why it is copied
			// explicitly.
			String timeText = formatTimeText(timeFormat);
			this.timeText = timeText;
		}


		// A video path takes precedence: the editor control is hidden and the photo is never
		// loaded. Otherwise the VideoView is hidden and the ImageView takes the same size.
		if(videoPath != null){
			editorView.setVisibility(View.GONE);
			setupVideoPlayer();
		}else{
			videoView.setVisibility(View.GONE);
			previewImage.getLayoutParams().width= (int) (previewSize/videoRatio);
			previewImage.getLayoutParams().height= previewSize;
			loadPreviewImage();
		}

		 handler = new PreviewHandler(this);
	}

	private void loadPreviewImage(){
		
		// Detach the bitmap first so the ImageView never draws the one recycled just below.
		previewImage.setImageBitmap(null);
		
		if(previewBitmap !=null && !previewBitmap.isRecycled()){
			previewBitmap.recycle();
		}
		previewBitmap = null;
		
		if(selectPicturePath!=null){
			// Loading is asynchronous and capped at three quarters of the screen width (810 px on
			// a 1080 px screen); BitmapLoadCallback receives the result.
			final int maxImageSize = (int) (ScreenUtils.getScreenWidth(this)*3/4.0f);
			BitmapLoader.loadBitmap(this, selectPicturePath, maxImageSize, new BitmapLoadCallback(this));
		}else{
			previewBitmap = BitmapUtil.decodeFile(bitmapPath);
			
			// A failed decode leaves the preview empty and starts no worker.
			if(previewBitmap == null || previewBitmap.isRecycled()){
				return;
			}
			// With the timestamp on, WatermarkRunnable runs on a new thread in place of
			// PreviewImageRunnable.
			if(timeOpen){
				loadPreviewInBackground();
				
			}else{
				new Thread(new PreviewImageRunnable(this)).start();
			}
		}
	}

	private void loadPreviewInBackground(){
		new Thread(new WatermarkRunnable(this)).start();
	}

	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(R.string.dialog_message);
		builder.setTitle(R.string.dialog_prompt);
		builder.setPositiveButton(R.string.dialog_ok,new ConfirmDialogListener(this));
		builder.setNegativeButton(R.string.dialog_cancel,new DismissDialogListener(this));
		builder.create().show();
	}

	protected void showDeleteDialog() {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_delete_message);
		builder.setPositiveButton(R.string.dialog_ok, new ExitToMainDialogListener(this));
		builder.setNegativeButton(R.string.dialog_cancel, new CancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * Notice with a single button, which sits in the negative slot and runs
	 * MediaScanDialogListener.
	 */
	protected  void showSaveDialog(){
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_save_message);
		builder.setNegativeButton(R.string.dialog_ok, new MediaScanDialogListener(this));
		builder.create().show();
	}
	
	
	/**
	 * Looks up an Images row whose DATA column equals filePath. If one is found, success means
	 * exactly one row was deleted through its content URI; if not, the raw file is deleted when it
	 * exists. Any exception, including a null cursor, yields false.
	 */
	final boolean deleteMediaByPath(String filePath){
        boolean result = false;
		try {
        final Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=?",
				new String[] { filePath }, null);

		if (cursor.moveToFirst()) {
			// ok we have it in the media store (do everything normal)
			final long id = cursor.getLong(0);
			final Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

			if (getContentResolver().delete(contentUri, null, null) == 1)
				result = true;

		} else {

			File f = new File(filePath);

			// MediaStore doesn't know it. does the file even exist?
			if (f.exists())
				result = f.delete();
		} 
		} catch (Exception e) {
		}
		
		return result;
    }
	
	
	/**
	 * Formats the current time with five 12-hour patterns and returns the one picked by index; any
	 * index outside 0 to 4 falls back to the first, dash-separated month-day-year pattern.
	 */
	private String formatTimeText(String timeFormat){
		final long currentTime = System.currentTimeMillis();
		
		String dateTime1 = null;
	    String dateTime2 = null;
	    String dateTime3 = null;
	    String dateTime4 = null;
	    String dateTime5 = null;
	    
	    SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yy hh:mm");
    	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    	SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yy hh:mm");
    	SimpleDateFormat sdf4 = new SimpleDateFormat("MM/dd/yyyy hh:mm");
    	SimpleDateFormat sdf5 = new SimpleDateFormat("MM.dd.yyyy hh:mm");    	
    	GregorianCalendar gCalendar = new GregorianCalendar();
    	String am = " AM";
    	// The hh patterns carry no AM/PM marker, so the suffix comes from the calendar, where
    	// AM_PM 0 means AM.
    	if(gCalendar.get(Calendar.AM_PM) ==  0){
    		am = " AM";
    	}else{
    		am = " PM";
    	}
    	 dateTime1 = sdf1.format(new Date(currentTime))+ am;
    	 dateTime2 = sdf2.format(new Date(currentTime))+ am;
    	 dateTime3 = sdf3.format(new Date(currentTime))+ am;
    	 dateTime4 = sdf4.format(new Date(currentTime))+ am;
    	 dateTime5 = sdf5.format(new Date(currentTime))+ am;
    	 
    	String timeText = dateTime1;
    	// A non-numeric string makes Integer.valueOf throw NumberFormatException. For example, "1"
    	// picks yyyy-MM-dd hh:mm plus the suffix.
    	int format = Integer.valueOf(timeFormat);
    	switch(format){
    	case 0:
    		timeText = dateTime1;
    		break;
    	case 1:
    		timeText = dateTime2;
    		break;
    	case 2:
    		timeText = dateTime3;
    		break;
    	case 3:
    		timeText = dateTime4;
    		break;
    	case 4:
    		timeText = dateTime5;
    		break;
    	}
    	return timeText;
	}
	
	
	/**
	 * Uses the same lookup as deleteMediaByPath, also against the Images table, but checks for a
	 * null cursor and catches no exceptions. Returns whether the row or the file was removed.
	 */
	protected boolean deleteVideoFile(String videoPath){
		boolean result = false;  
		
		Log.i("lucav", "videoPath:" + videoPath);
        final Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=?",
				new String[] { videoPath }, null);

        
		if (cursor != null && cursor.moveToFirst()) {  
	        // ok we have it in the media store (do everything normal)  
	        final long id = cursor.getLong(0);  
	        final Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);  
	  
	        if (getContentResolver().delete(contentUri, null, null) == 1)  
	            result = true;  
	        
	        Log.i("lucav", "videoPath:" + videoPath + "  1   result:" + result);
	        
	    } else {  
	  
	        File f = new File(videoPath);
	        
	        Log.i("lucav", "videoPath:" + videoPath + "  2");
	  
	        // MediaStore doesn't know it. does the file even exist?  
	        if (f.exists()){  
	        	Log.i("lucav", "videoPath:" + videoPath + "  3");
	            result = f.delete();  
	        }
	    } 
		
		

		// If the file survived the delete, it is rescanned by broadcast and through
		// MediaScannerConnection so the media index matches the disk.
		if (videoPath != null) {
			File file = new File(videoPath);
			if (file.exists()) {
				final Uri uri = Uri.fromFile(file);
				final Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				sendBroadcast(intent);
				
				MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{videoPath}, null, null);
			}
		}
		return result;
	}
	

	/**
	 * Clears the image and pauses any playback before leaving; overridePendingTransition(0, 0)
	 * after finish suppresses the exit animation.
	 */
	protected void returnToHome() {
		previewImage.setImageBitmap(null);
		if(videoView.isPlaying()){
			videoView.pause();
		}
		Intent intent = new Intent(TemplateStickerPreviewActivity.this,getHomeActivityClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	protected void saveOrShare(){
		
		if(videoPath != null){
			
			//scan file
			if (videoPath != null) {
				File file = new File(videoPath);
				if (file.exists()) {
					final Uri uri = Uri.fromFile(file);
					final Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					sendBroadcast(intent);
				}
			}
			
			
			
			// An unknown class name is only logged, and shareStarted stays false. The result
			// arrives in onActivityResult, which checks only the result code.
			try {
				Intent intent = new Intent(TemplateStickerPreviewActivity.this,
						Class.forName(shareVideoActivityName));
				intent.putExtra("uri", videoPath);
				startActivityForResult(intent,272);
				shareStarted = true;
				
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
			
		}else{
			// Photos are written as JPEG to the app pictures directory, and
			// LaunchClassSaveCallback handles what follows.
			BitmapSaver.save(getApplicationContext(), previewBitmap, SaveDIR.PICTURESAPPDIR,Bitmap.CompressFormat.JPEG, new LaunchClassSaveCallback(this));
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the share screen reports 273 when the user asks to go back home
		if (resultCode == 273) {
			// Any request code qualifies: this screen finishes and the back-home class starts with
			// CLEAR_TOP and the "backhome" extra.
			finish();
			Intent intent = new Intent();
			intent.setClass(this, getBackHomeActivityClass());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("backhome", true);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_stickerpreview);
		
		screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
		screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());

		// All extras are read before initViews, which branches on them.
		shareActivityName = getIntent().getStringExtra("ShareActivity");
		videoRatio = getIntent().getFloatExtra("video_ratio", 4/3.0f);
		shareVideoActivityName = getIntent().getStringExtra("ShareVideoActivity");
		bitmapPath = getIntent().getStringExtra("bitmapio");
		timeState = getIntent().getStringExtra("time_state");
		timeFormat = getIntent().getStringExtra("time_format");
		selectPicturePath = getIntent().getParcelableExtra("SelectPicturePath");
		videoPath = getIntent().getStringExtra("videopath");

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		previewImage.setImageBitmap(null);
		
		if(previewBitmap !=null && !previewBitmap.isRecycled()){
			previewBitmap.recycle();
		}
		previewBitmap = null;
	}

	/**
	 * With a selected picture, or after sharing has started, back goes home without animation.
	 * Otherwise a showing popup is dismissed first, and only a later press opens the exit dialog.
	 * The key is consumed in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectPicturePath != null) {
				
				previewImage.setImageBitmap(null);
				
				Intent intent = new Intent(
						TemplateStickerPreviewActivity.this,getHomeActivityClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}else {
				if (!shareStarted) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					} else {
						showExitDialog();
					}
				} else {
					previewImage.setImageBitmap(null);
					Intent intent = new Intent(
							TemplateStickerPreviewActivity.this,getHomeActivityClass());
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
			}
			return true;
		}
		// Other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This also runs in the photo case, where the VideoView is hidden but still present.
		videoView.pause();
	}

	/**
	 * Playback begins as soon as the video is ready and repeats until it is paused.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		  mp.setLooping(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
