/*
 * Room query result pairing a shopping list, embedded from its own columns, with its members.
 * Members are found through the ShoppingListMemberRelation join table, not by a column on either
 * side. Both values are fixed at construction and only read back.
 */
package dk.zalroza.rema1000.model.shoppinglist.query;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.shoppinglist.relation.ShoppingListMemberRelation;

import java.util.List;

public class ShoppingListWithMembers
{
	@Embedded
	private final ShoppingList shoppingList;
	/**
	 * The list id is matched to the join rows' shoppingListId, and each join row's memberId is
	 * then matched to a member's id.
	 */
	@Relation(parentColumn = "id", entityColumn = "id", associateBy = @Junction(value =
			ShoppingListMemberRelation.class, parentColumn = "shoppingListId", entityColumn =
			"memberId"))
	private final List<ShoppingListMember> members;

	public ShoppingListWithMembers(ShoppingList shoppingList, List<ShoppingListMember> members)
	{
		this.shoppingList = shoppingList;
		this.members = members;
	}

	@NonNull
	public List<ShoppingListMember> getMembers()
	{
		return members;
	}

	public ShoppingList getShoppingList()
	{
		return shoppingList;
	}
}
