package com.rp.repai.myfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rp.repai.adapter.RexunFenleiAdapter;
import com.rp.repai.vo.ZhutiBean;
import com.ixmerex.tiantiantejia.R;

import java.util.List;

/**
 * Shows the categories after the first in a grid. The list is the caller's own list and is left
 * unchanged.
 */
public class RexunFenLeiFragment extends Fragment {

	private List<ZhutiBean> categoryList;
	private Activity mContext;

	public RexunFenLeiFragment(List<ZhutiBean> categoryList,Activity mContext) {
		this.categoryList = categoryList;
		this.mContext=mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_rexunfenleigridview, null);
		GridView gridView = (GridView) view.findViewById(R.id.GridView);
		// Skips the first element, which the caller already used for the header image.
		RexunFenleiAdapter rexunFenleiAdapter = new RexunFenleiAdapter(
				categoryList.subList(1, categoryList.size()), mContext);
		gridView.setAdapter(rexunFenleiAdapter);
		return view;
	}

}
