/*
 * Carries the message of a failure while opening a connection.
 */
package com.zenmeto.dobbackend.library.exceptions

class OpenConnException(msg: String?) : Exception(msg)
