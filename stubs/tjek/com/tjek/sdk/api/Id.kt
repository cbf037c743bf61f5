// Stand-in for the catalogue SDK's id type.
package com.tjek.sdk.api

typealias Id = String
