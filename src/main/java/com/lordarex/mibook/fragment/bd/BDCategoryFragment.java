/*
 * Shows two category grids, the first filled from the genre items and the second from the theme
 * items held by the config singleton, and hands item taps to the host activity. The title comes
 * from a string resource at construction and can be replaced with setTitle or setTitleRes. Each
 * adapter is built once, on the first onCreateView, and kept in a field, so a view rebuilt later
 * reuses the same adapter and item list.
 */
package com.lordarex.mibook.fragment.bd;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.ui.MyGridView;
import com.lordarex.mibook.ui.adapter.ClassificationAdapter;

public class BDCategoryFragment extends Fragment {
	private MyGridView boyGridView;
	private MyGridView girlGridView;
	private ClassificationAdapter boyAdapter;
	private ClassificationAdapter girlAdapter;
	private String title;

	public void setTitleRes(int title) {
		this.title = MiConfigSingleton.getInstance().getString(title);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public BDCategoryFragment() {
		setTitleRes(R.string.bd_category);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.top_classification_fragment, null);
		
		boyGridView = (MyGridView) layout.findViewById(R.id.bs_boygridview);
		// AUTO_FIT with a 96 dp column width fits as many columns as the width allows; ignoring
		// padding and spacing, a 360 dp wide grid gets 3 columns (360 / 96 = 3.75, rounded down).
		boyGridView.setNumColumns(GridView.AUTO_FIT);
		boyGridView.setColumnWidth(MiConfigSingleton.dipToPixel(getActivity(), 96f));

		if (boyAdapter == null) {
			boyAdapter = new ClassificationAdapter(getHostContext());
			boyAdapter.setItems(java.util.Arrays.asList(MiConfigSingleton.getInstance().categories.genreItems));
		}
		// Each new view takes the kept adapter. The host activity must implement
		// OnItemClickListener, or this cast throws ClassCastException.
		boyGridView.setAdapter(boyAdapter);
		boyGridView.setOnItemClickListener((OnItemClickListener) getActivity());
		boyAdapter.notifyDataSetChanged();

		girlGridView = (MyGridView) layout.findViewById(R.id.bs_girlgridview);
		girlGridView.setNumColumns(GridView.AUTO_FIT);
		girlGridView.setColumnWidth(MiConfigSingleton.dipToPixel(getActivity(), 96f));

		if (girlAdapter == null) {
			girlAdapter = new ClassificationAdapter(getHostContext());
			girlAdapter.setItems(java.util.Arrays.asList(MiConfigSingleton.getInstance().categories.themeItems));
		}
		girlGridView.setAdapter(girlAdapter);
		// Both grids report to the same activity listener, which can tell them apart by the
		// AdapterView it receives.
		girlGridView.setOnItemClickListener((OnItemClickListener) getActivity());
		girlAdapter.notifyDataSetChanged();

		return layout;
	}

	public Context getHostContext() {
		return getActivity() != null ? getActivity() : null;
	}
}
