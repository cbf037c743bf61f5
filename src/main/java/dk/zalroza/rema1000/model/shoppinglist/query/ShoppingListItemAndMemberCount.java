/*
 * Immutable pair holding an item count and a member count, both fixed at construction and only
 * read back.
 */
package dk.zalroza.rema1000.model.shoppinglist.query;

public class ShoppingListItemAndMemberCount
{
	private final int itemCount;
	private final int memberCount;

	public ShoppingListItemAndMemberCount(int itemCount, int memberCount)
	{
		this.itemCount = itemCount;
		this.memberCount = memberCount;
	}

	public int getItemCount()
	{
		return itemCount;
	}

	public int getMemberCount()
	{
		return memberCount;
	}
}
