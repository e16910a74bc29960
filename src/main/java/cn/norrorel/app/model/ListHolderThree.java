/*
 * Wraps a raw List for ListBase; getItems returns null until setItems is called.
 */
package cn.norrorel.app.model;

import java.util.List;

public final class ListHolderThree extends ListBase
{
	private List items = null;

	public List getItems()
	{
		return items;
	}

	public void setItems(List items)
	{
		this.items = items;
	}
}
