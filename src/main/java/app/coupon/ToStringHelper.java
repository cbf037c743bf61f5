/*
 * Builds text of the form Name[a=1, b=2] by pairing semicolon-separated field names with values by
 * position; for example, Point with "x;y" and {1, 2} gives "Point[x=1, y=2]".
 */
package app.coupon;

public abstract class ToStringHelper {
	public static String formatToString(Object[] contents, Class cls, String fieldNames) {
		String[] args;
		// An empty names string yields "Name[]".
		if (fieldNames.length() == 0) {
			args = new String[0];
		}
		else {
			args = fieldNames.split(";");
		}
		StringBuilder result = new StringBuilder();
		result.append(cls.getSimpleName()).append("[");
		
		for (int i = 0; i < args.length; i ++) {
			// contents needs at least one entry per name; extra values are ignored.
			result.append(args[i]).append("=").append(contents[i]);
			if (i != args.length - 1) {
				result.append(", ");
			}
		}
		result.append("]");
		
		return result.toString();
	}
	
}
