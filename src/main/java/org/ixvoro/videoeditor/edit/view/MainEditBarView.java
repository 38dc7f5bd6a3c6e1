/*
 * A horizontal bar of eleven edit buttons. initView inflates the layout, binds every button to one
 * shared ButtonClickListener, and sets each button to the screen width divided by 4.5, so about
 * four and a half buttons fit on screen. The middle bar is set to eleven button widths. A click is
 * mapped by view id to an EditBtnType and forwarded to the EditBarListener, and nothing happens
 * while no listener is set. The FitBg and AddRes buttons can be hidden at run time.
 */
package org.ixvoro.videoeditor.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.facebook.R;

import org.ixvoro.sys.marker.ScreenUtils;

public class MainEditBarView extends FrameLayout {

	
	/**
	 * One constant per bar button. ButtonClickListener maps each button id to its constant.
	 */
	public enum EditBtnType{Edit,Text,Filter,Sticker,MovieSticker,MutiMusic,RecordAudio,Trans,SpecialEffect,FitBg,AddRes}
	public interface EditBarListener{
		public void onEditBtnSelected(EditBtnType type);
	}	
	private EditBarListener listener;	
	private ButtonClickListener clickListener = new ButtonClickListener();
	
	public MainEditBarView(Context context) {
		super(context);
		initView(context);		
	}	

	
	public void reset(){
		
	}
	/**
	 * GONE removes the button from the layout. middle_bar keeps the fixed width set in initView.
	 */
	public void setFitBgVisible(boolean visible){
		if(visible)
			findViewById(R.id.fitbg_btn).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.fitbg_btn).setVisibility(View.GONE);	
	}
	
	public void setMainEditBarListener(EditBarListener listener){
		this.listener=listener;
	}	
	
	private void initView(Context context) {
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.main_edit_bar_view, this, true);
		findViewById(R.id.edit_btn).setOnClickListener(clickListener);
		findViewById(R.id.text).setOnClickListener(clickListener);
		findViewById(R.id.filter_btn).setOnClickListener(clickListener);
		findViewById(R.id.sticker_btn).setOnClickListener(clickListener);
		findViewById(R.id.gif_btn).setOnClickListener(clickListener);
		findViewById(R.id.music_btn).setOnClickListener(clickListener);
		findViewById(R.id.record_btn).setOnClickListener(clickListener);
		findViewById(R.id.trans_btn).setOnClickListener(clickListener);
		findViewById(R.id.effect_btn).setOnClickListener(clickListener);
		findViewById(R.id.fitbg_btn).setOnClickListener(clickListener);
		findViewById(R.id.addres_btn).setOnClickListener(clickListener);
		
		// For example, a 1080-pixel screen gives 240 pixels per button, and middle_bar becomes
		// 2640 pixels.
		int selWidth =(int) (1f * ScreenUtils.getScreenWidth(context) / 4.5f);
		findViewById(R.id.edit_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.text).getLayoutParams().width=selWidth;
		findViewById(R.id.filter_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.sticker_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.effect_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.gif_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.music_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.record_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.trans_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.fitbg_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.addres_btn).getLayoutParams().width=selWidth;
		findViewById(R.id.middle_bar).getLayoutParams().width=selWidth*11;
	}		
	/**
	 * The listener is checked first, so clicks are dropped while none is set. An id not listed
	 * below is ignored.
	 */
	class ButtonClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(listener==null)return;
			if(v!=null){
				int id = v.getId();
				if(id==R.id.edit_btn){
					listener.onEditBtnSelected(EditBtnType.Edit);
				}else if(id==R.id.text){
					listener.onEditBtnSelected(EditBtnType.Text);
				}else if(id==R.id.filter_btn){
					listener.onEditBtnSelected(EditBtnType.Filter);

				}else if(id==R.id.sticker_btn){
					listener.onEditBtnSelected(EditBtnType.Sticker);
				}else if(id==R.id.gif_btn){
					listener.onEditBtnSelected(EditBtnType.MovieSticker);
				}else if(id==R.id.music_btn){
					listener.onEditBtnSelected(EditBtnType.MutiMusic);
				}else if(id==R.id.record_btn){
					listener.onEditBtnSelected(EditBtnType.RecordAudio);
				}else if(id==R.id.trans_btn){
					listener.onEditBtnSelected(EditBtnType.Trans);
				}else if(id==R.id.effect_btn){
					listener.onEditBtnSelected(EditBtnType.SpecialEffect);
				}else if(id==R.id.fitbg_btn){
					listener.onEditBtnSelected(EditBtnType.FitBg);
				}else if(id==R.id.addres_btn){
					listener.onEditBtnSelected(EditBtnType.AddRes);
				}
			}			
		}
	}	
	public MainEditBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * Hides or shows the add-resource button the same way setFitBgVisible does.
	 */
	public void setAddResVisible(boolean visible){
		if(visible)
			findViewById(R.id.addres_btn).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.addres_btn).setVisibility(View.GONE);
	}

	/**
	 * Every constructor ends in initView, so inflation and button sizing happen however the view
	 * is created.
	 */
	public MainEditBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
}
