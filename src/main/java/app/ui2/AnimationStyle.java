/*
 * Package-private enum of three animation style constants, with no fields.
 */
package app.ui2;

enum AnimationStyle {
    Thumb, View, Zoom
}
