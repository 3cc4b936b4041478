/*
 * Adapts the shared ItemApps list to grid cells, each inflated from gridview_apps_item with an
 * icon and a title. Positions map one-to-one to list indices, and cells are recycled through an
 * ItemHolder kept in the view's tag.
 */
package com.evrimex.sayler.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

	private static final String TAG = "AppsAdapter";

	private LayoutInflater mInflater;
	private ArrayList<ItemApps> mList;

	public AppsAdapter(Context context, ArrayList<ItemApps> data) {
		super();
		mList = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to an item only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ItemHolder holder = null;
		// A view is inflated only when none is offered for reuse; the holder caches both child
		// lookups so later calls skip findViewById.
		if (view == null) {
			view = mInflater.inflate(R.layout.gridview_apps_item, parent, false);
			holder = new ItemHolder();
			holder.imgIcon = view.findViewById(R.id.apps_grid_image);
			holder.txtTitle = view.findViewById(R.id.apps_grid_title);

			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}

		ItemApps item = (ItemApps) getItem(position);

		// Null image or label fields are not applied to the cell.
		if (item != null) {
			if (item.image != null) {
				holder.imgIcon.setImageDrawable(item.image);
			}
			if (item.label != null) {
				holder.txtTitle.setText(item.label);
			}
		}

		return view;
	}

	static class ItemHolder {
		ImageView imgIcon;
		TextView txtTitle;
	}
}
