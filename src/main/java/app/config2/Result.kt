/*
 * A sealed outcome that is either a success holding data or an error with an optional code,
 * message and exception. Both subclasses compare their fields by value and keep hash codes
 * consistent with equals.
 */
package app.config2

sealed class Result {

    /**
     * Data is non-null, so hashCode and equals here never dereference null.
     */
    class Success(val data: Any) : Result() {

        override fun hashCode(): Int = data.hashCode()

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Success -> false
            data != other.data -> false
            else -> true
        }

        override fun toString(): String = "Success(data=$data)"
    }

    class Error(
        val code: Int? = null,
        val message: String?,
        val exception: Exception? = null
    ) : Result() {

        override fun hashCode(): Int {
            // Each null field contributes 0 to the 31-multiplier combination, so an error whose
            // fields are all null hashes to 0.
            var result = code?.hashCode() ?: 0
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (exception?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Error -> false
            code != other.code -> false
            message != other.message -> false
            exception != other.exception -> false
            else -> true
        }

        override fun toString(): String = "Error with code = $code. Message = $message (Exception = $exception)"
    }
}
