/*
 * Three access levels; their ordinals follow the declaration order.
 */
package app.config2;

public enum AccessLevel {
	None,
	Basic,
	Full;
}
