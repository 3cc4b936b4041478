/*
 * Feeds a grid of image-only cells from a list of ItemLauncher entries. Each cell is inflated once
 * and reused afterwards, with a holder in the view's tag so the image view is looked up only when
 * the cell is inflated.
 */
package com.evrimex.sayler.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class LauncherAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The caller's list itself, not a copy, so every count and lookup reads it as it stands at the
	 * time of the call.
	 */
	private ArrayList<ItemLauncher> mList;

	public LauncherAdapter(Context context, ArrayList<ItemLauncher> data) {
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
		// The position doubles as the id, so ids stay stable only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ItemHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.gridview_item, parent, false);
			holder = new ItemHolder();
			holder.imgIcon = view.findViewById(R.id.grid_image);

			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}

		ItemLauncher item = (ItemLauncher) getItem(position);

		if (item != null) {
			holder.imgIcon.setImageResource(item.imgId);
		}

		return view;
	}

	static class ItemHolder {
		ImageView imgIcon;
	}
}
