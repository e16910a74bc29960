/*
 * Immutable cell, created only inside this package. Equality is by row and column, and hashCode
 * row × 3 + column gives the nine cells the values 0 to 8.
 */
package cn.norrorel.app.ui.widgets;

/**
 * 九宫格手势密码中的一个格子：行与列（0-2）。相同位置的格子相等，
 * 所以两次绘制的图案可以用 List.equals 比较。
 */
public final class WeightedItem {

	private final int row;
	private final int column;

	WeightedItem(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof WeightedItem && ((WeightedItem) o).row == row && ((WeightedItem) o).column == column;
	}

	@Override
	public int hashCode() {
		return row * 3 + column;
	}
}
