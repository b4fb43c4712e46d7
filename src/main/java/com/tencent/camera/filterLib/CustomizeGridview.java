/*
 * Lays out a fixed grid of rows and columns as a TableLayout and fills each cell from a
 * BaseAdapter. The grid size comes from the view's tag as "rows,columns" and defaults to 3 by 3.
 * The setters can change the size, but setAdapter rebuilds every row from scratch, so a new size
 * shows only after setAdapter is called again. In layout preview tools the grid is filled with
 * buttons instead.
 */
package com.tencent.camera.filterLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

public class CustomizeGridview extends TableLayout {
    private BaseAdapter adapter = null;
    private int columnCount = 0;
    private Context context = null;
    private int rowCount = 0;

    public CustomizeGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        if (getTag() != null) {
            // The tag holds "rows,columns"
            String tag = (String) getTag();
            // 44 is the comma character. The comma must follow at least one character: a tag such
            // as ",4" or "5" leaves both counts at zero, and they fall back to 3 below. A
            // non-numeric part makes parseInt throw NumberFormatException.
            int commaIndex = tag.indexOf(44);
            if (commaIndex > 0) {
                this.rowCount = Integer.parseInt(tag.substring(0, commaIndex));
                this.columnCount = Integer.parseInt(tag.substring(commaIndex + 1, tag.length()));
            }
        }
        if (this.rowCount <= 0) {
            this.rowCount = 3;
        }
        if (this.columnCount <= 0) {
            this.columnCount = 3;
        }
        // isInEditMode is true only inside layout preview tools, where no adapter is set, so the
        // buttons show the grid's shape.
        if (isInEditMode()) {
            removeAllViews();
            for (int j = 0; j < this.rowCount; j++) {
                TableRow row = new TableRow(context);
                // Weight 1 on each row and each cell shares the height among the rows and the
                // width among the cells in a row.
                row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));
                for (int k = 0; k < this.columnCount; k++) {
                    Button button = new Button(context);
                    TableRow.LayoutParams cellParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F);
                    row.addView(button, cellParams);
                }
                addView(row);
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // A null adapter leaves the current rows in place but still replaces the stored adapter
        // with null.
        if (adapter != null) {
            removeAllViews();
            int i = 0;
            while (i < this.rowCount) {
                TableRow row = new TableRow(this.context);
                row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));
                for (int j = 0; j < this.columnCount; j++) {
                    // Positions run row by row: with 4 columns, row 1 column 2 asks for item 6.
                    // Every cell of the grid is requested whatever the adapter's count is, and a
                    // null view leaves that cell out of its row.
                    View cell = adapter.getView(i * this.columnCount + j, this, row);
                    if (cell != null) {
                        row.addView(cell, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));
                    }
                }
                addView(row);
                i++;
            }
        }
        this.adapter = adapter;
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    public void setRowCount(int count) {
        this.rowCount = count;
    }
}
