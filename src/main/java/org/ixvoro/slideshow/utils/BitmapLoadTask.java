/*
 * Runs one queued image load on an executor thread and posts the result to the request's
 * LoadHandler. A plain request decodes its file or asset path and caches the bitmap under that
 * path. A resource request picks the data file or a source file, and takes the bitmap cached under
 * the data path or builds a thumbnail. It then applies the resource's filter, caches both bitmaps
 * and posts the filtered one. While running, the request sits in the manager's loadingRequests, so
 * submitRequest will not start an equal request twice.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.ixvoro.slideshow.save.VideoParam;

class BitmapLoadTask implements Runnable
{
	final ImageRequest request;
	final BitmapManager manager;
	final BitmapManager.LoadHandler callback;

	BitmapLoadTask(BitmapManager manager, ImageRequest request,
			BitmapManager.LoadHandler callback)
	{
		this.manager = manager;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		try
		{
			VideoImageRes res = request.getRes();
			Bitmap bmp;
			if (res == null)
			{
				String path = request.getPath();
				// A null or empty path skips decoding, but a null message is still posted so the
				// handler runs its bookkeeping and the callback.
				if (path == null || "".equalsIgnoreCase(path))
				{
					bmp = null;
				} else
				{
					bmp = null;
					// loadingRequests is checked for null each time because release() nulls it
					// while tasks may still be running.
					if (manager.loadingRequests != null)
						manager.loadingRequests.add(request);
					try
					{
						if (request.isFromAssets())
						{
							bmp = BitmapFactory.decodeStream(request.getContext()
									.getAssets().open(path));
						} else
						{

							bmp = BitmapFactory.decodeFile(path);

						}
					} catch (Exception exc)
					{
						exc.printStackTrace();
						bmp = null;
					}

					// Only a live bitmap is cached, so later loadBitmapFromPath calls with the
					// same path are answered from the cache.
					if (bmp != null && !bmp.isRecycled())
					{
						manager.cacheBitmap(path, bmp);
					}
				}

				if (manager.loadingRequests != null)
					manager.loadingRequests.remove(request);
				Message msg = callback.obtainMessage();
				msg.obj = bmp;
				callback.sendMessage(msg);
			} else
			{

				if (manager.loadingRequests != null)
					manager.loadingRequests.add(request);
				// Source order is the data path if that file exists, then getSourcePath, and null
				// if that file is missing too.
				String src = request.getResPath();
				if (src != null)
				{
					if (!new File(src).exists())
					{
						src = null;
					}
				}

				if (src == null)
				{
					src = request.getSourcePath();
				}
				if (src != null && !new File(src).exists())
				{
					src = null;
				}

				if (src != null)
				{

					// A missing file was cleared to null above, so the else branch notifies the
					// callback.
					if (new File(src).exists())
					{
						String target = res.getDataPath();
						// The bitmap already cached under the data path is reused; a thumbnail is
						// built only on a miss.
						bmp = manager.getBitmap(target);

						boolean saveIt = false;
						if (bmp == null || bmp.isRecycled())
						{
							long begin = System.currentTimeMillis();
							bmp = manager.createThumbnail(request.getContext(),
									res);
							long end = System.currentTimeMillis();

							// saveIt is set only when the file used as source differs from the
							// data path, so an existing data file is never rewritten.
							if(!src.equalsIgnoreCase(target)){
								saveIt=true;
							}
						}

						if (manager.loadingRequests != null)
							manager.loadingRequests.remove(request);
						if (target != null)
						{
							manager.cacheBitmap(target, bmp);
						}
						// applyFilter hands back the same object when no filter applies, so only a
						// new object is cached, under applyFilterSuffix's key; the unfiltered one
						// stays under the data path.
						Bitmap filterBmp = manager.applyFilter(request.getContext(),
								bmp, res);
						if (filterBmp != bmp)
						{
							String finalTarget = res.applyFilterSuffix();
							{
								manager.cacheBitmap(finalTarget, filterBmp);
							}
						}

						// The result is posted before the icon and disk work below, so the
						// callback does not wait for them.
						Message msg = callback.obtainMessage();
						msg.obj = filterBmp;
						callback.sendMessage(msg);

						if (request.isCreateIcon())
						{

							if (!res.hasIcon())
							{
								// The icon is the unfiltered bitmap squeezed into an ImageIconSize
								// square, so the aspect ratio is not kept.
								Bitmap icon = Bitmap.createBitmap(
										VideoParam.ImageIconSize,
										VideoParam.ImageIconSize,
										Bitmap.Config.ARGB_4444);
								Canvas canvas = new Canvas(icon);
								canvas.drawBitmap(bmp, new Rect(0, 0,
										bmp.getWidth(), bmp.getHeight()),
										new Rect(0, 0, VideoParam.ImageIconSize,
												VideoParam.ImageIconSize), null);
								res.setIcon(icon);
							}

							if(saveIt){

								// This is the directory part of the data path, e.g. /a/b/c.png
								// gives /a/b, and it is created before the PNG is written.
								String targetDir = target.substring(0, target.lastIndexOf(File.separator));
								try
								{
									File file = new File(targetDir);
									if (!file.exists())
									{
										file.mkdirs();
									}
									if(bmp!=null && !bmp.isRecycled()){
										ByteArrayOutputStream os = new ByteArrayOutputStream();
										bmp.compress(Bitmap.CompressFormat.PNG,
												100, os);
										byte[] data = os.toByteArray();
										int len = data.length;
										FileOutputStream fos = new FileOutputStream(target);
										fos.write(data, 0, len);

										fos.close();
										os.close();
									}
								} catch (Exception e)
								{
									e.printStackTrace();
								}

							}
						}

					}
				} else
				{
					if (manager.loadingRequests != null)
						manager.loadingRequests.remove(request);
					Message msg = callback.obtainMessage();
					msg.obj = null;
					callback.sendMessage(msg);
				}
			}
		} catch (Exception e)
		{
			// A failure in either branch still clears the loading entry and posts null, so
			// onRequestFinished runs and the queue keeps moving.
			e.printStackTrace();


			if (manager.loadingRequests != null)
				manager.loadingRequests.remove(request);

			Message msg = callback.obtainMessage();
			msg.obj = null;
			callback.sendMessage(msg);
		}

	}

}
