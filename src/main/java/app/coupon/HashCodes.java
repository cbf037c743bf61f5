/*
 * Builds a hash from field values and a class: Arrays.hashCode(fields) times 31, plus the class's
 * hash.
 */
package app.coupon;

import java.util.Arrays;

public abstract class HashCodes {
	public static int hash(Class cls, Object[] fields) {
		return Arrays.hashCode(fields) * 31 + cls.hashCode();
	}
}
