/*
 * Room join table linking shopping lists to members, one row per link between a list and a member.
 */
package dk.zalroza.rema1000.model.shoppinglist.relation;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;

/**
 * The composite primary key allows each list and member pair only once. Because of the cascading
 * foreign keys, deleting a list or a member also removes its link rows. The separate indexes let
 * lookups run from either side.
 */
@Entity(primaryKeys = {"shoppingListId", "memberId"}, indices = {
		@Index("shoppingListId"),
		@Index("memberId")}, foreignKeys = {
		@ForeignKey(parentColumns = "id", childColumns = "shoppingListId", entity =
				ShoppingList.class, onDelete = ForeignKey.CASCADE),
		@ForeignKey(parentColumns = "id", childColumns = "memberId", entity =
				ShoppingListMember.class, onDelete = ForeignKey.CASCADE)})
public class ShoppingListMemberRelation
{
	private final long shoppingListId;
	private final int memberId;

	public ShoppingListMemberRelation(long shoppingListId, int memberId)
	{
		this.shoppingListId = shoppingListId;
		this.memberId = memberId;
	}

	public int getMemberId()
	{
		return memberId;
	}

	public long getShoppingListId()
	{
		return shoppingListId;
	}
}
