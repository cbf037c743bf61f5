/*
 * String constants that name error groups. The private constructor leaves INSTANCE as the only
 * instance.
 */
package dk.zalroza.rema1000.service.error;

public final class ErrorGroup
{
	public static final ErrorGroup INSTANCE = new ErrorGroup();

	public static final String BANK_INFORMATION = "bank_information";
	public static final String CHECKOUT = "checkout";
	public static final String DELIVERY = "delivery";
	public static final String DELIVERY_CUSTOMER = "delivery_customer";
	public static final String NEWSLETTER = "newsletter";
	public static final String SCANNER = "scanner";
	public static final String SELF_SCAN_LIST = "self_scan_list";

	private ErrorGroup() {}
}
