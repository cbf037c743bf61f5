// Stand-in for the catalogue SDK's id type.
package com.elrilix.sdk.api

typealias Id = String
