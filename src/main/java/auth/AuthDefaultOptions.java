/*
 * Implements a_2 with no members, so it adds no state or behavior.
 */
package auth;

import c0.a_2;

public final class AuthDefaultOptions implements a_2 {

}
