// Stand-in for the catalogue SDK's publication types.
package com.tjek.sdk.api.models

enum class PublicationType { PAGED, INCITO }
