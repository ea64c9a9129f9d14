/*
 * Names the log levels, each carrying its own name as the string written into a LoggerRequest's
 * type field.
 */
package com.zenmeto.doblogger.library.entities

enum class LogType(val value: String) {
    DEBUG("DEBUG"),
    ERROR("ERROR"),
    WARNING("WARNING"),
    VERBOSE("VERBOSE"),
    ASSERT("ASSERT"),
    INFO("INFO");
}
