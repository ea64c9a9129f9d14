package com.zenmeto.doblogger.library.exceptions

/**
 * OpenConnException error oprning conection with server
 */

class OpenConnException(msg: String?) : Exception(msg)
