/*
 * Lists the parent goods categories as groups of an ExpandableListView, with each one's child
 * categories under it, read straight from the models. Group and child ids are plain positions,
 * which is why hasStableIds returns false.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.module.model.GoodsTypeModel;
import com.u1city.module.model.GoodsTypeModel.SubGoodsTypeModel;

import java.util.List;

/**
 * The shop's goods categories in the search drawer: the parent categories, each opening onto its
 * child categories.
 */
public class BrandItemCategoryAdapter extends BaseExpandableListAdapter {

	private List<GoodsTypeModel> types;

	public BrandItemCategoryAdapter(Context context, List<GoodsTypeModel> types) {
		this.types = types;
	}

	@Override
	public int getGroupCount() {
		// A null list gives no groups, so no group is ever asked for. The other methods assume the
		// list is not null.
		return types == null ? 0 : types.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<SubGoodsTypeModel> subs = types.get(groupPosition).getSubGoodsTypes();
		// A parent with no child list counts as having none, so getChild is only reached when the
		// list exists.
		return subs == null ? 0 : subs.size();
	}

	@Override
	public GoodsTypeModel getGroup(int groupPosition) {
		return types.get(groupPosition);
	}

	@Override
	public SubGoodsTypeModel getChild(int groupPosition, int childPosition) {
		return types.get(groupPosition).getSubGoodsTypes().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_category_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_brand_category_group_tv)).setText(getGroup(groupPosition).getName());
		ImageView arrow = (ImageView) convertView.findViewById(R.id.item_brand_category_group_iv);
		// The arrow is shown only when the group can open. It points up while expanded and down
		// while closed.
		arrow.setVisibility(getChildrenCount(groupPosition) > 0 ? View.VISIBLE : View.GONE);
		arrow.setImageResource(isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_category_child, parent, false);
		}
		((TextView) convertView).setText(getChild(groupPosition, childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
