/*
 * Turns any CharSequence into a String by calling its toString.
 */
package app.address

private object TextExtractor : Function1<CharSequence, String> {
            override operator fun invoke(p1: CharSequence): String = p1.toString()
        }
