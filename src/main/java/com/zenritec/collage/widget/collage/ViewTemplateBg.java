/*
 * Background picker panel with a horizontal list of nine entries. The first entry closes the
 * panel, the second opens a solid-colour dialog, the third a gradient dialog, and the rest open an
 * image-background view chosen by position. Dialogs and the image view are built on first use and
 * kept. Results come back through callback classes that receive this view. onKeyEvent lets a key
 * press close an open sub-view first. release recycles the list's icon bitmaps.
 */
package com.zenritec.collage.widget.collage;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zenritec.collage.R;
import com.zenritec.collage.resource.background.BackgroundResourceList;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.ResourceGridAdapter;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ViewTemplateBg extends FrameLayout implements AdapterView.OnItemClickListener, KeyEventListener{
    
    private WBHorizontalListView listView;
  
    /**
     * Holds the image and colour sub-views; onKeyEvent removes them again.
     */
    FrameLayout container;
    private ViewTemplateColorBg colorBgView;
    ViewTemplateImageBg imageBgView;
    ResourceGridAdapter resourceAdapter;
    AlertDialog gradientDialog;
    org.ixvoro.sys.widget.colorgradient.ColorGradientPicker gradientPicker;
    AlertDialog colorDialog;
    org.ixvoro.sys.widget.colorpicker.ColorPickerView colorPicker;
    /**
     * Seeds and resets the colour picker; setBackgroundColor only records it and does not paint
     * this view.
     */
    private int backgroundColor = Color.WHITE ;
    
    public interface TemplateBgSelectorListener {
  		public void onColorBgChanged(int color);
  		public void onGradientBgChanged(Drawable drawable);
  		public void onImageBgChanged(WBRes res);
  		public void onClose();
  	}
      
    TemplateBgSelectorListener listener;
  	
    public ViewTemplateBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_template_bg, this, true);
		container = (FrameLayout) findViewById(R.id.layout_pager);

		listView = (WBHorizontalListView) findViewById(R.id.bgList);
		// listView must be found before loadResources, which sets its adapter.
		loadResources();
    }

	/**
	 * Each entry is used only for its icon in the list. The first two take icons from drawable
	 * resources and the rest from asset files. The order of res fixes the positions handled by
	 * onItemClick, so reordering it changes which action each tap runs.
	 */
	private void loadResources(){
		WBImageRes colorPick = new WBImageRes();
		colorPick.setName("resColorPick");
		colorPick.setIconType(WBRes.LocationType.RES);
		colorPick.setIconID(R.drawable.bj_2);
		colorPick.setIconFileName("");
		colorPick.setImageType(WBRes.LocationType.ASSERT);
		
		WBImageRes none = new  WBImageRes();
		none.setName("resNone");
		none.setIconType(WBRes.LocationType.RES);
		none.setIconID(R.drawable.bj_1);
		none.setIconFileName("");
		none.setImageType(WBRes.LocationType.ASSERT);

		WBImageRes imgbg = new  WBImageRes();
		imgbg.setName("resImgBg");
		imgbg.setIconType(WBRes.LocationType.ASSERT);
		imgbg.setIconFileName("bg/total/gradient.png");
		imgbg.setImageType(WBRes.LocationType.ASSERT);

		WBImageRes grid = new  WBImageRes();
		grid.setName("resImgBg");
		grid.setIconType(WBRes.LocationType.ASSERT);
		grid.setIconFileName("bg/total/dot.png");
		grid.setImageType(WBRes.LocationType.ASSERT);

		WBImageRes line = new  WBImageRes();
		line.setName("resImgLine");
		line.setIconType(WBRes.LocationType.ASSERT);
		line.setIconFileName("bg/total/line.png");
		line.setImageType(WBRes.LocationType.ASSERT);

		WBImageRes grade = new  WBImageRes();
		grade.setName("resImgSimple");
		grade.setIconType(WBRes.LocationType.ASSERT);
		grade.setIconFileName("bg/total/simple.png");
		grade.setImageType(WBRes.LocationType.ASSERT);

		WBImageRes simple = new  WBImageRes();
		simple.setName("resImgGrid");
		simple.setIconType(WBRes.LocationType.ASSERT);
		simple.setIconFileName("bg/total/grid.png");
		simple.setImageType(WBRes.LocationType.ASSERT);

		WBImageRes graph = new  WBImageRes();
		graph.setName("resImgGraph");
		graph.setIconType(WBRes.LocationType.ASSERT);
		graph.setIconFileName("bg/total/graph.png");
		graph.setImageType(WBRes.LocationType.ASSERT);

		WBImageRes texture = new  WBImageRes();
		texture.setName("resImgTexture");
		texture.setIconType(WBRes.LocationType.ASSERT);
		texture.setIconFileName("bg/total/texture.png");
		texture.setImageType(WBRes.LocationType.ASSERT);

		WBRes[] res = {none, colorPick, imgbg, grid, line, grade, simple, graph, texture};

		// Bitmaps held by any previous adapter are recycled before it is replaced.
		if( resourceAdapter != null ) {
			resourceAdapter.recycleBitmaps();
		}
		resourceAdapter = null;
		resourceAdapter = new ResourceGridAdapter(getContext(), res);
		listView.setAdapter(resourceAdapter);
		listView.setOnItemClickListener(this);
	}

	protected void notifyClose(){
		if( listener != null ) {
			listener.onClose();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selection updates on every tap, including position 0, which then closes the panel.
		resourceAdapter.setSelectedPosition(position);
		if( position == 0 ) {
			notifyClose();
		}
		if( position == 1 ) {
			showColorDialog();
		}
		if( position == 2 ) {
			showGradientDialog();
		}
		// positions 3..8 open image backgrounds of the matching type id
		if( position == 3 ) {
			showImageBg(65282);
		}
		if( position == 4 ) {
			showImageBg(65285);
		}
		if( position == 5 ) {
			showImageBg(65283);
		}
		if( position == 6 ) {
			showImageBg(65281);
		}
		if( position == 7 ) {
			showImageBg(65284);
		}
		if( position == 8 ) {
			showImageBg(65286);
		}
	}
	
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

    public void setOnTemplateBgSeletorListener(TemplateBgSelectorListener l) {
    	listener = l;
    }
    
    /**
     * The first call builds a picker seeded with backgroundColor, hides its alpha slider and hex
     * entry, and wraps it in a dialog with OK and Cancel handlers; later calls reuse the dialog
     * and only reset the picker to backgroundColor.
     */
    protected void showColorDialog(){
    	if( colorDialog == null ) {
    		colorPicker = new org.ixvoro.sys.widget.colorpicker.ColorPickerView(getContext(), backgroundColor);
    		colorPicker.setOnColorChangedListener(new BgColorCallback(this));
    		colorPicker.setAlphaSliderVisible(false);
    		colorPicker.setHexValueEnabled(false);
    		colorDialog = new AlertDialog.Builder(getContext()).setTitle(null).setView(colorPicker).
    				setPositiveButton(R.string.alert_dialog_ok, new BgDialogConfirmListener(this)).
    				setNegativeButton(R.string.alert_dialog_cancel, new BgDialogDismissListener(this)).create();
    	} else {
    		colorPicker.setColor(backgroundColor);
    	}
		colorDialog.show();
    }
        
    /**
     * Built once with start and end colours from resources; later calls reset the existing picker
     * instead of rebuilding it.
     */
    protected void showGradientDialog(){
    	if( gradientDialog == null ) {
			int primary = getResources().getColor(R.color.collage_gradient_start_color);
			int accent = getResources().getColor(R.color.collage_gradient_end_color);
			gradientPicker = new org.ixvoro.sys.widget.colorgradient.ColorGradientPicker(getContext(), new int[]{primary, accent});
			gradientDialog = new AlertDialog.Builder(getContext()).setTitle(null).setView(gradientPicker).
					setPositiveButton(R.string.alert_dialog_ok, new BgGradientConfirmListener(this)).
					setNegativeButton(R.string.alert_dialog_cancel, new BgDialogCancelListener(this)).create();
    	} else {
    		gradientPicker.reset();
    	}
		gradientDialog.show();
    }
    
    /**
     * Builds and adds the image view only when none is shown. While one exists, further calls do
     * nothing, so type matters only on the first call after onKeyEvent has removed the view.
     */
    protected void showImageBg(int type) {
    	if( imageBgView == null ) {
    		imageBgView = new ViewTemplateImageBg(getContext(), null);
    		BackgroundResourceList bgResManager = new BackgroundResourceList(getContext(), type);
			imageBgView.setBgImageManager( bgResManager);
			imageBgView.setOnTemplateImageBgSeletorListener(new ImageBgCallback(this));
			container.addView(imageBgView);
    	}
    }
   
	/**
	 * An open image view is removed first, then a colour view, and each removal returns true to
	 * consume the event. With neither open it returns false so the host can handle it. keyCode is
	 * not checked, so any key that reaches here closes the sub-view.
	 */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {

		if( imageBgView != null ){
			container.removeView(imageBgView);
			imageBgView = null;
			return true;
		}

		if( colorBgView != null ){
			container.removeView(colorBgView);
			colorBgView = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Releases open sub-views, detaches and drops the list, then recycles the icon bitmaps. After
	 * this, loadResources would dereference the null listView, so the panel must not be reloaded.
	 */
	public void release(){
		
		if( imageBgView != null ) {
			imageBgView.release();
		}

		if( colorBgView != null ) {
			colorBgView.release();
		}

		if( listView != null ){
			listView.setAdapter(null);
			listView = null;
		}

		if( resourceAdapter != null ) {
			resourceAdapter.recycleBitmaps();
		}
		
		resourceAdapter = null;
		
	}
}
