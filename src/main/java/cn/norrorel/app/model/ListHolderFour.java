package cn.norrorel.app.model;

import java.util.List;

public final class ListHolderFour extends ListBase
{
	/**
	 * The list.
	 */
	private List items = null;

	/**
	 * Gets the list.
	 * 
	 * @return the list
	 */
	public List getItems()
	{
		// This returns null until setItems is called, unlike the holders that start empty.
		return items;
	}

	/**
	 * Set the values for list.
	 * 
	 * @param items
	 *            the new list
	 */
	public void setItems(List items)
	{
		this.items = items;
	}
}
