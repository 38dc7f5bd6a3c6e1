/*
 * Handles the edit panel callbacks. Each one applies an edit to InputRes clips and then updates
 * the activity to match. Edits mark the project unsaved and have inputOperator recompute the total
 * duration where timing changes. They then seek the preview so the change shows and refresh the
 * thumbnail list. A reverse request instead frees the bitmap cache, suspends the preview and
 * starts VideoReverseActivity for a result. Done and cleared both clear busy and close the edit
 * view.
 */
package org.ixvoro.videoeditor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.ixvoro.cache.BitmapCache;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.videoeditor.edit.view.edit.BaseEditView;
import org.ixvoro.videoeditor.resouce.InputRes;

class VideoEditorEditViewListener implements BaseEditView.BaseEditViewListener {

	final VideoEditorActivity activity;

	VideoEditorEditViewListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSpeedChanged(List<InputRes> inputList,float ratioSpeed) {
		// Speed changes go straight to the activity together with the clip list and the ratio.
		activity.applyDurationToItems(inputList, ratioSpeed);
	}

	@Override
	public void onReverseRequested(InputRes reverseInput) {
		// Only clips of type 0 that have a file name are reversed. A missing file, or an existence
		// check that throws, ends the request without starting anything.
		if (reverseInput != null && reverseInput.type == 0 && reverseInput.fileName != null) {
			try {
				if (!new File(reverseInput.fileName).exists()) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			Intent intent = new Intent(activity, VideoReverseActivity.class);
			intent.putExtra("inputFile", reverseInput.fileName);
			intent.putExtra("outputPath", MediaStorage.dcimDir + File.separator + "Reverse");
			// The start time, end time and offset are each cast to int for the extras.
			intent.putExtra("mNowStartTime", (int) reverseInput.startTime2);
			intent.putExtra("mNowEndTime", (int) reverseInput.endTime);
			intent.putExtra("mTotalMaxTime", (int) reverseInput.offset);
			if (activity.inputOperator != null) {
				// mInsertPos is the index just after the clip, for example 3 for a clip at index
				// 2. Without an inputOperator it is -1.
				intent.putExtra("mInsertPos", activity.inputOperator.indexOfRes(reverseInput) + 1);
			} else {
				intent.putExtra("mInsertPos", -1);
			}

			// The bitmap cache is released before the launch. When a preview exists, it is
			// suspended and pausedForReverse records that.
			BitmapCache.getInstance().release();
			if (activity.videoShowView != null) {
				activity.pausedForReverse = true;
				activity.videoShowView.suspend();
				System.gc();
			}

			// Request code 769 identifies this result when the reverse activity returns.
			activity.startActivityForResult(intent, 769);
		}
	}

	@Override
	public InputRes getCurrentInput() {
		// Returns null when the preview or inputOperator is missing. Otherwise it returns the clip
		// under the current play time.
		if (activity.videoShowView == null || activity.inputOperator == null) {
			return null;
		}

		int curPlayMs = activity.videoShowView.getCurPlayMs();
		return activity.inputOperator.getResAtTime(curPlayMs);
	}

	@Override
	public void onEditClosed() {
		activity.projectSaved = false;
		if (activity.videoShowView != null) {
			activity.videoShowView.pause();
		}

		// The position is saved after the preview pauses and before the total duration is
		// recomputed. The progress and thumbnails are redrawn afterwards.
		activity.saveCurrentPlayPosition();
		if (activity.inputOperator != null) {
			activity.inputOperator.computeTotalDuration();
		}

		activity.refreshProgress();
		if (activity.imageListView != null) {
			activity.imageListView.refreshAdapter();
		}

	}

	@Override
	public void onVideoPause() {
		if (activity.videoShowView != null) {
			activity.videoShowView.pause();
		}

	}

	@Override
	public void onBatchApplied(List<InputRes> inputList, int rotation, boolean flipH, boolean flipV) {
		// current becomes the clip to seek to after the edit. It is the playing clip, or else the
		// last listed clip if the playing one is null or not in the list.
		InputRes current = null;
		activity.projectSaved = false;
		if (activity.videoShowView != null) {
			activity.videoShowView.pause();
			if (activity.inputOperator != null) {
				current = activity.inputOperator.getResAtIndex(activity.videoShowView.getCurPlayIndex());
			}
		}

		if (inputList != null) {
			if (current == null || !inputList.contains(current)) {
				if (inputList.size() > 0) {
					current = inputList.get(inputList.size() - 1);
				}
			}

			Iterator iterator = inputList.iterator();

			while (iterator.hasNext()) {
				InputRes input = (InputRes) iterator.next();
				// Rotation is brought into 0..359 by adding or removing whole turns. For example,
				// rotation2 of 270 plus a rotation of 180 gives 450, which reduces to 90.
				int newRotation = input.rotation2 + rotation;

				while (newRotation < 0) {
					newRotation += 360;
				}

				while (newRotation >= 360) {
					newRotation -= 360;
				}

				// Each flag toggles only when a flip is requested, so applying the same flip twice
				// returns the clip to its earlier state.
				boolean flipHorizontal = input.flipHorizontal;
				boolean flipVertical = input.flipVertical;
				int filterIndex = input.filterIndex;
				// At a quarter turn the horizontal and vertical flip axes swap
				if (newRotation + filterIndex != 90 && filterIndex + newRotation != 270) {
					if (flipH) {
						flipHorizontal = !flipHorizontal;
					}

					if (flipV) {
						flipVertical = !flipVertical;
					}
				} else {
					if (flipH) {
						flipVertical = !flipVertical;
					}

					if (flipV) {
						flipHorizontal = !flipHorizontal;
					}
				}

				input.rotation2 = newRotation;
				input.flipHorizontal = flipHorizontal;
				input.flipVertical = flipVertical;
			}
		}

		// Seeks to the chosen clip's start so the new orientation shows. With no clip or no
		// inputOperator, it seeks again to the current time.
		if (activity.videoShowView != null) {
			if (current != null && activity.inputOperator != null) {
				int startPosition = activity.inputOperator.getStartOffset(current);
				activity.videoShowView.seekTo(startPosition);
			} else {
				activity.videoShowView.seekTo(activity.videoShowView.getCurPlayMs());
			}
		}
	}

	@Override
	public void onEditDone() {
		activity.busy = false;
		if (activity.editView != null) {
			activity.closeEditView();
		}

	}

	@Override
	public void onCutChanged(InputRes input, int changedTime, int start, int end) {
		// Clips that inputOperator does not hold are ignored.
		if (input != null && activity.inputOperator != null && activity.inputOperator.containsRes(input)) {
			activity.projectSaved = false;
			input.startTime2 = start;
			input.endTime = end;
			int totalDuration = activity.inputOperator.computeTotalDuration();
			int startTime = activity.inputOperator.getStartOffset(input);
			// When the end was changed, seek close to the clip's new end
			if (changedTime == end) {
				// Example: a clip that starts at 4000 ms on the timeline, trimmed to start 1000
				// and end 3000 with changedTime 3000, seeks to 4000 - 10 + 2000 - 2 = 5988.
				startTime += -10;
				startTime = startTime + (end - start) - 2;
			}

			activity.progressBar.setMax(totalDuration);
			activity.progressBar.setProgress(startTime);
			TextView timeText = activity.currentTimeText;
			// Shows minutes and seconds, so 5988 ms displays as 00:05.
			Object[] timeArgs = new Object[]{startTime / 1000 / 60, startTime / 1000 % 60};
			timeText.setText(String.format("%02d:%02d", timeArgs));
			timeText = activity.totalTimeText;
			timeArgs = new Object[]{totalDuration / 1000 / 60, totalDuration / 1000 % 60};
			timeText.setText(String.format("%02d:%02d", timeArgs));
			if (activity.imageListView != null) {
				activity.imageListView.refreshAdapter();
			}

			if (activity.videoShowView != null) {
				// The preview gets the clip's new range before it seeks to the computed time.
				activity.videoShowView.updateInputRes(input);
				activity.videoShowView.seekTo(startTime);
			}

		}
	}

	@Override
	public void onDurationChanged(List<InputRes> inputList, int mode) {
		if (activity.inputOperator != null) {
			if (inputList != null) {
				if (inputList.size() > 0) {
					activity.projectSaved = false;
					Iterator iterator = inputList.iterator();

					while (iterator.hasNext()) {
						InputRes input = (InputRes) iterator.next();
						input.mode = mode;
						// The total is recomputed inside the loop, once after each clip's mode is
						// set.
						activity.inputOperator.computeTotalDuration();
					}

					if (activity.videoShowView != null) {
						activity.videoShowView.seekTo(activity.videoShowView.getCurPlayMs());
					}

					activity.uiHandler.postDelayed(new ImageListRefresher(this), 1000L);
				}
			}
		}
	}

	@Override
	public void onFilterChanged(List<InputRes> inputList, boolean blurEnabled, int blurSize, int bgColor) {

		if (activity.inputOperator != null) {
			if (inputList != null) {
				if (inputList.size() > 0) {
					activity.projectSaved = false;
					Iterator iterator = inputList.iterator();

					while (iterator.hasNext()) {
						InputRes input = (InputRes) iterator.next();
						input.blurEnabled = blurEnabled;
						// With blur on, blurSize is stored with a floor of 1, so 0 becomes 1. With
						// blur off, only the background color changes and the old blurSize stays.
						if (blurEnabled) {
							input.blurSize = blurSize;
							if (blurSize < 1) {
								input.blurSize = 1;
							}
						} else {
							input.backgroundColor = bgColor;
						}

						activity.inputOperator.computeTotalDuration();
					}

					if (activity.videoShowView != null) {
						// Looping is turned off before the preview seeks again to its current
						// time.
						activity.inputOperator.setPlayLoop(false);
						activity.videoShowView.seekTo(activity.videoShowView.getCurPlayMs());
					}

					activity.uiHandler.postDelayed(new ImageListUpdater(this), 1000L);
				}
			}
		}
	}

	@Override
	public void onLoadingChanged(boolean loading) {
		// The loading change is handled by a task posted to the UI handler rather than in this
		// call.
		activity.uiHandler.post(new DelayedActionRunner(this, loading));
	}

	@Override
	public void onInputSelected(InputRes input) {
		if (activity.videoShowView != null) {
			// The play icon hides while the chosen clip plays.
			activity.playIcon.setVisibility(View.INVISIBLE);
			activity.videoShowView.playFrom(input);
		}

	}

	@Override
	public void onEditCleared() {
		// Behaves the same as onEditDone.
		activity.busy = false;
		if (activity.editView != null) {
			activity.closeEditView();
		}

	}
}
