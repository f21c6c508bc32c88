/*
 * Wraps whatever adapter is set in a row adapter that groups columnNumber consecutive items into
 * one horizontal LinearLayout. The inherited list then scrolls rows, while the caller's adapter
 * still builds each item view. Data-change observers pass straight through to the wrapped adapter.
 */
package com.velvemex.maiba.waterfollowtool;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Space;

import com.velvemex.maiba.rxlistview.BaseXListView;

/**
 * The pull list laid out as a grid: each list row holds columnNumber items side by side, two
 * unless setColumnNumber says otherwise.
 */
public class XListView extends BaseXListView {
	public interface IXListViewListener extends BaseXListView.IXListViewListener {
	}

	/**
	 * Read on every adapter call, so it must be at least 1.
	 */
	private int columnNumber = 2;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumnNumber(int number) {
		columnNumber = number;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new ColumnAdapter(adapter));
	}

	private class ColumnAdapter extends BaseAdapter {
		private final ListAdapter items;

		ColumnAdapter(ListAdapter items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Rounds up: 5 items in 2 columns give (5 + 1) / 2 = 3 rows, the last one half empty.
			return (items.getCount() + columnNumber - 1) / columnNumber;
		}

		@Override
		public Object getItem(int row) {
			// A row stands for its first item.
			return items.getItem(row * columnNumber);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			// Reuses a recycled row; each of its children is offered as the convertView for the
			// item in the same column.
			LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView
					: new LinearLayout(getContext());
			for (int i = 0; i < columnNumber; i++) {
				int position = row * columnNumber + i;
				// A Space child is never handed to the wrapped adapter, which expects only views
				// it built itself.
				View old = i < rowView.getChildCount() ? rowView.getChildAt(i) : null;
				// Cells past the last item are empty spaces that keep the columns' widths.
				View cell = position < items.getCount()
						? items.getView(position, old instanceof Space ? null : old, rowView)
						: old instanceof Space ? old : new Space(getContext());
				// Only a changed cell is swapped in, with width 0 and weight 1, so every column
				// takes an equal share.
				if (cell != old) {
					if (old != null) {
						rowView.removeViewAt(i);
					}
					rowView.addView(cell, i, new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				}
			}
			return rowView;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// The list listens on the wrapped adapter, so that adapter's notifyDataSetChanged
			// reaches the list directly.
			items.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			items.unregisterDataSetObserver(observer);
		}
	}
}
