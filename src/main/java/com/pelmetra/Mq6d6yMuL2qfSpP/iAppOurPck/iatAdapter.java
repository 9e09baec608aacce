package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

/*
 * List adapter of the table of contents and of the RSS list: each row shows its item's icon and text.
 */
public class iatAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayAdapter<iatListItemData> items;

	public iatAdapter(Activity activity,ArrayAdapter<iatListItemData> items) {
		this.activity=activity;
		this.items=items;
	}

	public int getCount() {
		return(items.getCount());
	}

	public iatListItemData getItem(int position) {
		return(items.getItem(position));
	}

	public long getItemId(int position) {
		return(position);
	}

	// =========================================================================================
	public View getView(int position,View convertView,ViewGroup parent) {
		TextView row=(TextView)convertView;
		if(row==null) {
			row=new TextView(activity);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(10,10,10,10);
			row.setCompoundDrawablePadding(10);
			row.setTextSize(18);
			row.setTextColor(Color.BLACK);
		}
		iatListItemData item=getItem(position);
		row.setText(item.text);
		row.setCompoundDrawablesWithIntrinsicBounds(item.image,0,0,0);
		return(row);
	}
}
