/*
 * Base class for the app's list adapters. It supplies empty defaults for the four adapter methods,
 * a public customFont field that subclasses fill in their constructors, a shared image loader with
 * default placeholder options, and logging and toast helpers. Subclasses override getCount,
 * getItem, getItemId and getView; a bare instance reports zero rows and no views.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class BaseAdapter extends android.widget.BaseAdapter {

	public Typeface customFont;
	
	public BaseAdapter() {
		
	}
	public BaseAdapter(Context context) {
		this.context = context;
	}
	protected Context context;
	private int mCurrentScrollState;
	/**
	 * Shows default_res_img while loading, for an empty URI and on failure, and caches loaded
	 * images in memory.
	 */
	DisplayImageOptions optionsDefault = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_res_img)
			.showImageForEmptyUri(R.drawable.default_res_img)
			.showImageOnFail(R.drawable.default_res_img).cacheInMemory(true)
			.cacheInMemory(true).build();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean isFirstLoad = true;
	private int DEFAULT_HEAD_RESOURCE = R.drawable.default_avatar;

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return null;
	}

	protected void printLog(String msg) {
		// Logs only when Constants.DEBUG_LOG is exactly "1".
		if (Constants.DEBUG_LOG.equals("1")) {
			Log.d("tag_log", msg);
		}
	}

	/**
	 * The URL comes from the image view's tag, which must be a String set before the call. A null
	 * options argument falls back to optionsDefault. The ViewAware override sets loaded bitmaps
	 * directly and does nothing with drawables.
	 */
	public void loadImage(DisplayImageOptions options, ImageView imageView) {
		String url = (String) imageView.getTag();
		if (options == null || options.equals(""))
			options = optionsDefault;

		imageLoader.displayImage(url, new ViewAware(imageView) {
			@Override
			protected void setImageBitmapInto(Bitmap loadedBitmap, View view) {
				((ImageView) view).setImageBitmap(loadedBitmap);
			}

			@Override
			protected void setImageDrawableInto(Drawable loadedDrawable,
					View view) {
			}
		}, options, null, null);
	}
	
	protected void showToast(String msg) {
		ToastUtil toast = new ToastUtil(context);
		toast.setText(msg);
		// Passes 2000 as the display duration to ToastUtil, built from this adapter's context
		// field.
		toast.showToast(2000);
	}
}
