/*
 * MainScreen base that holds one int, fixed at construction.
 */
package app.base2;

import app.base.MainScreen;

public abstract class NumberedItem implements MainScreen {
	private final int value;

	public NumberedItem(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
