package com.elrilix.sdk.api.remote;

import json.JsonMark;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the marker can be read by reflection.
 */
@JsonMark
@Retention(RetentionPolicy.RUNTIME)
public @interface RawJson {
}
