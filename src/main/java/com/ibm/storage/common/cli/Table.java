/*
 * Lays out a grid of strings as a fixed-width text table. The constructor stores the grid and
 * calls buildTable, which wraps each value in a Cell, builds it, and records the tallest cell of
 * each row and the widest cell of each column. toString then walks the visible rows one text line
 * at a time, asks every Cell for its lines at the row's height and the column's width, and
 * underlines row 0 with '='. Column widths found during the build can be overridden afterwards
 * with resizeColumn.
 */
package com.ibm.storage.common.cli;

import java.util.Observable;
import java.util.Observer;

public class Table implements Observer
{
	public static final int DEFAULT_COLUMN_PADDING = 1;
	public static final double COL_DEFAULT_THRESHOLD = 0.2;
	public static final int CELL_MAX_STUB_LENGTH = 2;

	private Cell m_table[][];
	private String m_tableAsString[][];
	private int m_dataTypes[];
	/**
	 * Widest built cell per column, used as the rendering width by toString and getTotalWidth.
	 */
	private int m_maxColCellWidth[];
	private int m_origCellWidth[];
	/**
	 * Tallest built cell per row, so every cell in a row is rendered to the same number of lines.
	 */
	private int m_rowMaxCellHeight[];
	private double m_availableColumnThreshold[];

	private boolean m_viewHeaders = true;
	private int m_columnPadding = DEFAULT_COLUMN_PADDING;
	private int m_defaultCellWidth;
	private int m_numColumns;
	private int m_numRows;

	/**
	 * Zero arguments constuctor. Initialises the threshold values, and builds an empty table.
	 * 
	 */
	public Table()
	{
		this.m_tableAsString = new String[0][0];
		this.m_origCellWidth = new int[getNumberOfColumns()];
		this.m_maxColCellWidth = new int[getNumberOfColumns()];
		this.m_availableColumnThreshold = new double[getNumberOfColumns()];
		initColumnThresholds();
		m_table = buildTable();
	}

	/**
	 * Constructor. Sets the column padding.
	 * 
	 * @param columnPadding
	 */
	public Table(String stringTable[][], int dataTypes[], int columnPadding, int defaultCellWidth, boolean headersOn)
	{
		this.m_tableAsString = stringTable;
		this.m_dataTypes = dataTypes;
		// Zero or negative padding falls back to the default, e.g. 0 becomes 1.
		m_columnPadding = (columnPadding > 0) ? columnPadding : DEFAULT_COLUMN_PADDING;
		// The column count comes from row 0 alone, so the grid needs at least one row and every
		// row is read as that long.
		this.m_numColumns = stringTable[0].length;
		this.m_numRows = stringTable.length;
		this.m_viewHeaders = headersOn;
		this.m_origCellWidth = new int[getNumberOfColumns()];
		this.m_maxColCellWidth = new int[getNumberOfColumns()];

		this.m_defaultCellWidth = defaultCellWidth;

		this.m_availableColumnThreshold = new double[getNumberOfColumns()];
		this.m_table = buildTable();
	}

	/**
	 * Type 9 is kept as it is; every other data type maps to cell type 10.
	 */
	public static int getCellType(String value, int dataType)
	{
		int nRetType = 9;
		if (dataType != 9)
			nRetType = 10;
		return nRetType;
	}

	public void setColumnThreshold(int col, double value) {m_availableColumnThreshold[col] = value;}

	public double getColumnThreshold(int col) {return m_availableColumnThreshold[col];}

	public int getColumnWidth(int col) {return m_maxColCellWidth[col];}

	public void setHeaders(boolean fswitch) {m_viewHeaders = fswitch;}

	public int getNumberOfColumns() {return m_numColumns;}

	public int getNumberOfRows() {return m_numRows;}

	public int getRowMaxHeight(int row) {return m_rowMaxCellHeight[row];}

	public Cell[][] getTable() {return m_table;}

	public int getTotalWidth()
	{
		String line = "";
		for (int i = 0; i < m_numColumns; i++)
		{
			// Measures only the first rendered line of row 1 in each column, so at least two rows
			// must exist.
			line += m_table[1][i].getCell(m_rowMaxCellHeight[0], m_maxColCellWidth[i])[0];
		}
		return line.length();
	}

	public static String createDivider(String string, char character, int width)
	{
		if (string.length() >= width - 1)
			return string;
		// Example: "ab" with '-' and width 7 gives pre 2 and post 3, so "--ab---"; an odd leftover
		// goes after the text.
		int pre = (width - string.length()) / 2;
		int post = width - string.length() - pre;
		String divider = "";

		for (int i = 0; i < pre; i++)
		{
			divider += character;
		}
		divider += string;
		for (int i = 0; i < post; i++)
		{
			divider += character;
		}
		return divider;
	}

	public void resizeColumn(int col, int newWidth)
	{
		this.m_maxColCellWidth[col] = newWidth;
	}

	@Override
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		int startingRow = m_viewHeaders ? 0 : 1;
		int totalLength = 0;
		for (int r = startingRow; r < m_numRows; r++)
		{
			int cellHeight = m_rowMaxCellHeight[r];
			for (int cellRow = 0; cellRow < cellHeight; cellRow++)
			{
				StringBuffer line = new StringBuffer();
				for (int c = 0; c < m_numColumns; c++)
				{
					// Each cell is rendered at the row's full height and the column's width, and
					// line cellRow is taken, so the columns line up.
					String o = m_table[r][c].getCell(m_rowMaxCellHeight[r], m_maxColCellWidth[c])[cellRow];
					line.append(o);
				}
				if (r == 0)
				{
					// Appended after every text line of row 0, and shorter than that line by the
					// column padding.
					line.append("\n" + Util.createBuffer("=", line.length() - m_columnPadding));
				}
				output.append(line + "\n");
			}
		}
		return output.toString();
	}

	/**
	 * Observer callback from the cells; no action is taken.
	 */
	public void update(Observable obs, Object obj)
	{

	}

	private Cell[][] buildTable()
	{
		String output = "";
		Cell[][] table = new Cell[m_numRows][m_numColumns];
		m_rowMaxCellHeight = new int[m_numRows];
		//traverse each column in row.
		int cellType = 0;
		int startingRow = 0;
		if (m_viewHeaders == false)
			startingRow = 1;
		for (int c = 0; c < m_origCellWidth.length; c++)
		{
			// Seeds each column from the text length of the first visible row, with null counted
			// as 0, before any cell is built.
			m_origCellWidth[c] = (m_tableAsString[startingRow][c] == null) ? 0 : m_tableAsString[startingRow][c].length();
			m_maxColCellWidth[c] = 0;
		}
		for (int r = startingRow; r < m_tableAsString.length; r++)
		{
			for (int c = 0; c < m_tableAsString[0].length; c++)
			{
				String value = m_tableAsString[r][c];
				if (value == null)
					value = "";
				// Row 0 always gets cell type 0; other rows map through getCellType, and a missing
				// or too short dataTypes array counts as type 10.
				if (r == 0)
				{
					cellType = 0;
				}
				else
				{
					if (m_dataTypes == null)
					{
						cellType = getCellType(value, 10);
					}
					else
					{
						try
						{
							cellType = getCellType(value, m_dataTypes[c]);
						}
						catch (ArrayIndexOutOfBoundsException aib)
						{
							cellType = getCellType(value, 10);
						}
					}
				}
				Cell cell = new Cell(value, m_origCellWidth[c], m_defaultCellWidth, r, c, m_columnPadding, cellType);
				// The table observes each cell, though update takes no action.
				cell.addObserver(this);
				cell.buildCell();
				table[r][c] = cell;
				int cellHeight = table[r][c].getHeight();
				if (cellHeight > m_rowMaxCellHeight[r])
					m_rowMaxCellHeight[r] = cellHeight;
				// The first visible row sets both widths to its built cell width; later rows can
				// only widen m_maxColCellWidth, while m_origCellWidth keeps that first width and
				// is handed to every later cell in the column.
				if (r == startingRow)
				{
					m_origCellWidth[c] = table[r][c].getWidth();
					m_maxColCellWidth[c] = table[r][c].getWidth();
				}
				else
				{
					if (m_maxColCellWidth[c] < table[r][c].getWidth())
						m_maxColCellWidth[c] = table[r][c].getWidth();
				}
			}
		}
		return table;
	}

	private void initColumnThresholds()
	{
		// Sets every column to COL_DEFAULT_THRESHOLD; with no columns the loop does nothing.
		for (int i = 0; i < m_availableColumnThreshold.length; i++)
		{
			m_availableColumnThreshold[i] = COL_DEFAULT_THRESHOLD;
		}
	}

}
