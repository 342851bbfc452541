/*
 * Adapts an array of drawable ids to a grid, one ImageView per id, with the array index as the
 * item id. getItem returns the drawable id itself.
 */
package pops.game.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Thumbnails of the emotion popup's grid, one ImageView per drawable id.
 */
public class PopupImageAdapter extends BaseAdapter {

	private Context mContext;
	private int[] mThumbIds;

	public PopupImageAdapter(Context ctx, int[] drawableIds) {
		mContext = ctx;
		mThumbIds = drawableIds;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is and only its image is replaced. A new view is set up
		// once to fit inside its cell while keeping its aspect ratio.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setAdjustViewBounds(true);
		}
		imageView.setImageResource(mThumbIds[position]);
		return imageView;
	}
}
