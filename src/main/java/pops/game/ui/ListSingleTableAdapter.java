package pops.game.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Practice tables: the rows have no BET_MONEY, so table_row shows only name and players.
 */
public class ListSingleTableAdapter extends ListTableAdapter {

	public ListSingleTableAdapter(Context ctx, ArrayList<HashMap<String, String>> rows) {
		super(ctx, rows);
	}
}
