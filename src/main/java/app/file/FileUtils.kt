/*
 * Gives the text after a File name's last dot, or empty without one.
 */
@file:JvmName("FileUtils")

package app.file

import java.io.File

val File.extension: String
    get() = name.substringAfterLast('.', "")
