/*
 * Wraps a raw List for ListBase. The list starts empty, not null, until setItems replaces it.
 */
package cn.norrorel.app.model;

import java.util.ArrayList;
import java.util.List;

public final class ListHolderOne extends ListBase
{
	private List items = new ArrayList();

	public List getItems()
	{
		return items;
	}

	public void setItems(List items)
	{
		this.items = items;
	}
}
