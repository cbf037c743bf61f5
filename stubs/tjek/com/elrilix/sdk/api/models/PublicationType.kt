// Stand-in for the catalogue SDK's publication types.
package com.elrilix.sdk.api.models

enum class PublicationType { PAGED, INCITO }
