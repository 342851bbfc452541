/*
 * Adapts a list of string maps to table rows, reusing recycled views and looking drawables up by
 * name at runtime. setTableData swaps in a new list and asks the attached list view to redraw.
 */
package pops.game.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pops.game.android.R;

/**
 * Online tables: each row (table_row) shows the table's name, an icon with its number of
 * players (icon_table_0..4) and its bet chip (bet_<thousands>, none for a free table).
 */
public class ListTableAdapter extends BaseAdapter {

	protected Context mContext;
	protected ArrayList<HashMap<String, String>> mRows;

	public ListTableAdapter(Context ctx, ArrayList<HashMap<String, String>> rows) {
		mContext = ctx;
		mRows = rows;
	}

	public void setTableData(ArrayList<HashMap<String, String>> rows) {
		mRows = rows;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mRows.size();
	}

	public Object getItem(int position) {
		return mRows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.table_row, parent, false);
		}
		HashMap<String, String> row = mRows.get(position);
		((TextView) convertView.findViewById(R.id.text_table)).setText(row.get("Name"));
		((ImageView) convertView.findViewById(R.id.table_icon)).setImageResource(
				drawable("icon_table_" + row.get("TOTAL_PLAYER")));
		String bet = row.get("BET_MONEY");
		((ImageView) convertView.findViewById(R.id.img_money)).setImageResource(
				bet == null ? 0 : drawable("bet_" + Integer.parseInt(bet) / 1000));
		return convertView;
	}

	private int drawable(String name) {
		// getIdentifier returns 0 when no drawable has that name.
		return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}
}
