package com.zenritec.collage.customseekbar;

/**
 * Applies a value once the slider has been laid out.
 */
class SliderValueTask implements Runnable {

	final Slider slider;
	
	final int value;

	/**
	 * run calls setValue again, which posts another task if the slider is still uninitialized.
	 */
	SliderValueTask(Slider slider, int value){
		this.slider = slider;
		this.value = value;
	}

	@Override
	public void run() {
        slider.setValue(value);
	}

}
