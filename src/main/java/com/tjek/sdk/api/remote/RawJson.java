/*
 * Runtime-retained Moshi qualifier that lets a matching adapter be chosen for annotated values.
 */
package com.tjek.sdk.api.remote;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RawJson {
}
